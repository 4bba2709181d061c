package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.KeepWatchingResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetKeepListeningApi(context: Context?) : RetroFitCaller<KeepWatchingResponseDto?>(context) {
    /**
     * The user's keep-watching list (items started and not finished) as one playlist, a page of
     * limit items from start.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getKeepWatching(
        contentType: String?,
        countryId: Int,
        deviceId: String?,
        limit: Int,
        isKeepWatching: Int,
        start: Int,
        userId: String?,
        listener: ICallBackListener<in KeepWatchingResponseDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetKeepListening::class.java
        ).getKeepWatching(contentType, countryId, deviceId, limit, isKeepWatching, start, userId)
        callServer(call, object : ICallBackListener<KeepWatchingResponseDto?> {
            override fun onSuccess(dto: KeepWatchingResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetKeepListening {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/keepWatching")
        fun getKeepWatching(
            @Header("contentType") contentType: String?,
            @Header("countryId") countryId: Int,
            @Header("deviceId") deviceId: String?,
            @Header("limit") limit: Int,
            @Header("isKeepWatching") isKeepWatching: Int,
            @Header("start") start: Int,
            @Header("userId") userId: String?
        ): Call<KeepWatchingResponseDto?>
    }
}
