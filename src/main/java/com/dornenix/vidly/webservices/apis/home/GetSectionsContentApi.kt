package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.playlist.GetPlayListsResponse
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetSectionsContentApi(context: Context?) : RetroFitCaller<GetPlayListsResponse?>(context) {
    /**
     * One section's playlists for the view-all screens. For a content section the first playlist holds
     * the page of items (start, limit); for a PLAYLIST section the page is of playlists.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getSectionsContentApi(
        sectionId: Int,
        categoryId: String?,
        countryId: Int,
        operatorId: Int,
        pageType: String?,
        sectionType: String?,
        deviceId: String?,
        msisdn: String?,
        start: Int,
        limit: Int,
        listener: ICallBackListener<in GetPlayListsResponse>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetSectionsContent::class.java
        ).getSectionContent(sectionId, categoryId, countryId, operatorId, pageType, sectionType, deviceId, msisdn, start, limit)
        callServer(call, object : ICallBackListener<GetPlayListsResponse?> {
            override fun onSuccess(dto: GetPlayListsResponse?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetSectionsContent {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/section")
        fun getSectionContent(
            @Header("sectionId") sectionId: Int,
            @Header("categoryId") categoryId: String?,
            @Header("countryId") countryId: Int,
            @Header("operatorId") operatorId: Int,
            @Header("pageType") pageType: String?,
            @Header("sectionType") sectionType: String?,
            @Header("deviceId") deviceId: String?,
            @Header("msisdn") msisdn: String?,
            @Header("start") start: Int,
            @Header("limit") limit: Int
        ): Call<GetPlayListsResponse?>
    }
}
