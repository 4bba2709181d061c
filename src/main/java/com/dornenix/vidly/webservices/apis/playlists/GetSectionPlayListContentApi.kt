package com.dornenix.vidly.webservices.apis.playlists

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.KeepWatchingResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetSectionPlayListContentApi(context: Context?) : RetroFitCaller<KeepWatchingResponseDto?>(context) {
    /**
     * A page of a playlist's items, answered as one playlist.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getPlayListContent(
        playlistId: String?,
        start: Int,
        limit: Int,
        listener: ICallBackListener<in KeepWatchingResponseDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetSectionPlayListContent::class.java
        ).getPlaylistContent(playlistId, start, limit)
        callServer(call, object : ICallBackListener<KeepWatchingResponseDto?> {
            override fun onSuccess(dto: KeepWatchingResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetSectionPlayListContent {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/playlist")
        fun getPlaylistContent(
            @Header("playlistId") playlistId: String?,
            @Header("start") start: Int,
            @Header("limit") limit: Int
        ): Call<KeepWatchingResponseDto?>
    }
}
