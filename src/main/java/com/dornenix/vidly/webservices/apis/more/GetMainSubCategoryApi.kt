package com.dornenix.vidly.webservices.apis.more

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.MainSubCategoriesDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetMainSubCategoryApi(context: Context?) : RetroFitCaller<MainSubCategoriesDto?>(context) {
    /**
     * The sub-categories of a category for one content type.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getMainSubCategories(
        contentType: String?,
        categoryId: String?,
        listener: ICallBackListener<in MainSubCategoriesDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetMainSubCategory::class.java
        ).getSubCategories(contentType, categoryId)
        callServer(call, object : ICallBackListener<MainSubCategoriesDto?> {
            override fun onSuccess(dto: MainSubCategoriesDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetMainSubCategory {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/subCategories")
        fun getSubCategories(
            @Header("contentType") contentType: String?,
            @Header("categoryId") categoryId: String?
        ): Call<MainSubCategoriesDto?>
    }
}
