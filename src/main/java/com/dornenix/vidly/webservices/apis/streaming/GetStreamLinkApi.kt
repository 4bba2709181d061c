package com.dornenix.vidly.webservices.apis.streaming

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.StreamLinkResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetStreamLinkApi(context: Context?) : RetroFitCaller<StreamLinkResponseDto?>(context) {
    /**
     * A content item with its stream links and whether this user may watch it (userId "" for a
     * guest).
     * The listener gets the reply or the failure, unchanged.
     */
    fun getStreamLinkApi(
        contentId: String?,
        userId: String?,
        listener: ICallBackListener<in StreamLinkResponseDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetStreamLink::class.java
        ).getStreamLink(contentId, userId)
        callServer(call, object : ICallBackListener<StreamLinkResponseDto?> {
            override fun onSuccess(dto: StreamLinkResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetStreamLink {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/stream/content")
        fun getStreamLink(
            @Header("contentId") contentId: String?,
            @Header("userId") userId: String?
        ): Call<StreamLinkResponseDto?>
    }
}
