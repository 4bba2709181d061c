/*
 * Fetches the home screen's sections with one GET request. getHomeContentApi builds a Retrofit
 * call from the shared client, hands it to the inherited callServer and passes the outcome on to
 * the caller's listener.
 */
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

/**
 * The type argument of RetroFitCaller matches the reply type of the call given to callServer.
 */
class GetHomeContentApi(context: Context?) : RetroFitCaller<SectionsApiResponseDto?>(context) {
    /**
     * The home screen's sections, each with up to contentSize items of its first playlist.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getHomeContentApi(
        channelId: String?,
        countryId: Int,
        deviceId: String?,
        page: Int,
        sectionSize: Int,
        sectionPageNumber: Int,
        contentSize: Int,
        contentPageNumber: Int,
        userId: String?,
        listener: ICallBackListener<in SectionsApiResponseDto>?
    ) {
        // The arguments are passed in the interface's parameter order, so a new parameter must be
        // added to both lists at the same position, or values land under the wrong header names.
        val call = RetroAPIClient.getApiClient().create(
            IGetHomeContent::class.java
        ).getHomeContent(channelId, countryId, deviceId, page, sectionSize, sectionPageNumber, contentSize, contentPageNumber, userId)
        // The listener may be null, and then both the reply and the failure are dropped.
        callServer(call, object : ICallBackListener<SectionsApiResponseDto?> {
            override fun onSuccess(dto: SectionsApiResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    /**
     * Retrofit turns each Int argument into its decimal text as the header value; for example a
     * contentSize of 10 is sent as the header value "10".
     */
    private interface IGetHomeContent {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/home")
        fun getHomeContent(
            @Header("channelId") channelId: String?,
            @Header("countryId") countryId: Int,
            @Header("deviceId") deviceId: String?,
            @Header("page") page: Int,
            @Header("sectionSize") sectionSize: Int,
            @Header("sectionPageNumber") sectionPageNumber: Int,
            @Header("contentSize") contentSize: Int,
            @Header("contentPageNumber") contentPageNumber: Int,
            @Header("userId") userId: String?
        ): Call<SectionsApiResponseDto?>
    }
}
