package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.CastApiResponseDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetCastContentApi(context: Context?) : RetroFitCaller<CastApiResponseDto?>(context) {
    /**
     * The cast (artists) of one content item.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getGetArtistContent(
        contentId: String?,
        listener: ICallBackListener<in CastApiResponseDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetCastContent::class.java
        ).getCast(contentId)
        callServer(call, object : ICallBackListener<CastApiResponseDto?> {
            override fun onSuccess(dto: CastApiResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetCastContent {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/cast")
        fun getCast(
            @Header("contentId") contentId: String?
        ): Call<CastApiResponseDto?>
    }
}
