package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.SectionsApiResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetHomeNavigationContentApi(context: Context?) : RetroFitCaller<SectionsApiResponseDto?>(context) {
    /**
     * The sections of one category (a navigation menu entry), narrowed by sub-category and genre when
     * those are not 0. pageNumber is the offset of the first item, pageSize the page length.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getHomeNavigationContentApi(
        categoryId: String?,
        sectionType: String?,
        countryId: Int,
        pageSize: Int,
        pageNumber: Int,
        subCategoryId: Int,
        genreId: Int,
        userId: String?,
        listener: ICallBackListener<in SectionsApiResponseDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetHomeNavigationContent::class.java
        ).getCategoryContent(categoryId, sectionType, countryId, pageSize, pageNumber, subCategoryId, genreId, userId)
        callServer(call, object : ICallBackListener<SectionsApiResponseDto?> {
            override fun onSuccess(dto: SectionsApiResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetHomeNavigationContent {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/category")
        fun getCategoryContent(
            @Header("categoryId") categoryId: String?,
            @Header("sectionType") sectionType: String?,
            @Header("countryId") countryId: Int,
            @Header("pageSize") pageSize: Int,
            @Header("pageNumber") pageNumber: Int,
            @Header("subCategoryId") subCategoryId: Int,
            @Header("genreId") genreId: Int,
            @Header("userId") userId: String?
        ): Call<SectionsApiResponseDto?>
    }
}
