package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.livestreaming.LiveChannelsDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class LiveChannelsApi(context: Context?) : RetroFitCaller<LiveChannelsDto?>(context) {
    /**
     * The live TV channels of a category (444 is the live TV category).
     * The listener gets the reply or the failure, unchanged.
     */
    fun getLiveChannelsApi(
        categoryId: Int,
        countryId: Int,
        userId: String?,
        listener: ICallBackListener<in LiveChannelsDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            ILiveChannels::class.java
        ).getLiveChannels(categoryId, countryId, userId)
        callServer(call, object : ICallBackListener<LiveChannelsDto?> {
            override fun onSuccess(dto: LiveChannelsDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface ILiveChannels {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/liveChannels")
        fun getLiveChannels(
            @Header("categoryId") categoryId: Int,
            @Header("countryId") countryId: Int,
            @Header("userId") userId: String?
        ): Call<LiveChannelsDto?>
    }
}
