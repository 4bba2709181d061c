package com.dornenix.vidly.webservices.apis.content

import android.content.Context
import com.dornenix.vidly.models.ContentByTypeResponseDo
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetContentByTypeApi(context: Context?) : RetroFitCaller<ContentByTypeResponseDo?>(context) {
    /**
     * A page of catalog items of one content type, narrowed to a category when categoryId is not empty
     * and to a genre when genreId is not -1.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getContentByType(
        categoryId: String?,
        countryId: Int,
        limit: Int,
        genreId: Int,
        operatorId: Int,
        start: Int,
        contentType: String?,
        listener: ICallBackListener<in ContentByTypeResponseDo>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetContentByType::class.java
        ).getContentByType(categoryId, countryId, limit, genreId, operatorId, start, contentType)
        callServer(call, object : ICallBackListener<ContentByTypeResponseDo?> {
            override fun onSuccess(dto: ContentByTypeResponseDo?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetContentByType {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/byType")
        fun getContentByType(
            @Header("categoryId") categoryId: String?,
            @Header("countryId") countryId: Int,
            @Header("limit") limit: Int,
            @Header("genreId") genreId: Int,
            @Header("operatorId") operatorId: Int,
            @Header("start") start: Int,
            @Header("contentType") contentType: String?
        ): Call<ContentByTypeResponseDo?>
    }
}
