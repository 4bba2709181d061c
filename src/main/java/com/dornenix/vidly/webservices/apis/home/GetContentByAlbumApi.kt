package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.AlbumApiResponse
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetContentByAlbumApi(context: Context?) : RetroFitCaller<AlbumApiResponse?>(context) {
    /**
     * A page of an album's or season's items.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getContentByAlbumId(
        albumId: String?,
        start: Int,
        limit: Int,
        listener: ICallBackListener<in AlbumApiResponse>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetContentByAlbum::class.java
        ).getAlbumContent(albumId, start, limit)
        callServer(call, object : ICallBackListener<AlbumApiResponse?> {
            override fun onSuccess(dto: AlbumApiResponse?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetContentByAlbum {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/album")
        fun getAlbumContent(
            @Header("albumId") albumId: String?,
            @Header("start") start: Int,
            @Header("limit") limit: Int
        ): Call<AlbumApiResponse?>
    }
}
