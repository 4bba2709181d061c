package com.dornenix.vidly.webservices.apis.mylist

import android.content.Context
import com.dornenix.vidly.models.ContentByTypeResponseDo
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetMyListContentApi(context: Context?) : RetroFitCaller<ContentByTypeResponseDo?>(context) {
    /**
     * A page of the items in the user's list.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getMyListContent(
        userId: String?,
        start: Int,
        limit: Int,
        listener: ICallBackListener<in ContentByTypeResponseDo>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetMyListContent::class.java
        ).getMyList(userId, start, limit)
        callServer(call, object : ICallBackListener<ContentByTypeResponseDo?> {
            override fun onSuccess(dto: ContentByTypeResponseDo?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetMyListContent {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/user/myList")
        fun getMyList(
            @Header("userId") userId: String?,
            @Header("start") start: Int,
            @Header("limit") limit: Int
        ): Call<ContentByTypeResponseDo?>
    }
}
