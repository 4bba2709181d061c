package com.dornenix.vidly.webservices.apis.streaming

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.livestreaming.LiveChannelStreamDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetLiveChannelStreamLinkApi(context: Context?) : RetroFitCaller<LiveChannelStreamDto?>(context) {
    /**
     * A live channel's stream URL and whether this user may watch it (userId "" for a guest).
     * The listener gets the reply or the failure, unchanged.
     */
    fun getLiveChannelStreamLinkApi(
        channelId: Int,
        userId: String?,
        listener: ICallBackListener<in LiveChannelStreamDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetLiveChannelStreamLink::class.java
        ).getLiveChannelStreamLink(channelId, userId)
        callServer(call, object : ICallBackListener<LiveChannelStreamDto?> {
            override fun onSuccess(dto: LiveChannelStreamDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetLiveChannelStreamLink {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/stream/liveChannel")
        fun getLiveChannelStreamLink(
            @Header("channelId") channelId: Int,
            @Header("userId") userId: String?
        ): Call<LiveChannelStreamDto?>
    }
}
