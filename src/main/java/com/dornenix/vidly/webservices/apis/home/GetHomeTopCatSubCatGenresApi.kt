package com.dornenix.vidly.webservices.apis.home

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.genres.UpdatedCatSubCatGenresDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetHomeTopCatSubCatGenresApi(context: Context?) : RetroFitCaller<UpdatedCatSubCatGenresDto?>(context) {
    /**
     * The navigation menu's server categories for a country and operator.
     * The listener gets the reply or the failure, unchanged.
     */
    fun getHomeNavigationTitlesApi(
        countryId: Int,
        operatorId: Int,
        listener: ICallBackListener<in UpdatedCatSubCatGenresDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            IGetHomeTopCatSubCatGenres::class.java
        ).getNavigationTitles(countryId, operatorId)
        callServer(call, object : ICallBackListener<UpdatedCatSubCatGenresDto?> {
            override fun onSuccess(dto: UpdatedCatSubCatGenresDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface IGetHomeTopCatSubCatGenres {
        /**
         * Every argument is sent as a request header; a null one is left out.
         */
        @GET("v2/content/navigation")
        fun getNavigationTitles(
            @Header("countryId") countryId: Int,
            @Header("operatorId") operatorId: Int
        ): Call<UpdatedCatSubCatGenresDto?>
    }
}
