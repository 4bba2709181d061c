/*
 * Runs a catalog search and relays the reply. searchContent builds the GET from the interface
 * below, hands it to the inherited callServer, and forwards success or failure unchanged to the
 * caller's listener.
 */
package com.dornenix.vidly.webservices.apis.search

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.search.SearchResponse
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class SearchContentApi(context: Context?) : RetroFitCaller<SearchResponse?>(context) {
    /**
     * Searches the catalog of a country for the typed text. The listener gets the SearchResponse,
     * whose "top" list holds the matches.
     */
    fun searchContent(keyword: String?, countryId: Int, listener: ICallBackListener<Any>?) {
        // keyword goes in a header, not the query string, and a null keyword drops that header.
        // countryId is sent as its decimal text, e.g. 5 becomes "5".
        val searchCall = RetroAPIClient.getApiClient().create(
            ISearchContent::class.java
        ).searchContent(keyword, countryId)
        // Relays without filtering, and the reply may be null.
        callServer(searchCall, object : ICallBackListener<SearchResponse?> {
            override fun onSuccess(dto: SearchResponse?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISearchContent {
        @GET("v2/content/search")
        fun searchContent(
            @Header("keyword") keyword: String?,
            @Header("countryId") countryId: Int
        ): Call<SearchResponse?>
    }
}
