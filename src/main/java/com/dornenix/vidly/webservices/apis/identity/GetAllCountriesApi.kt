package com.dornenix.vidly.webservices.apis.identity

import android.content.Context
import com.dornenix.vidly.models.GetAllCountriesResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET

class GetAllCountriesApi(context: Context?) : RetroFitCaller<GetAllCountriesResponseDto?>(context) {
    /**
     * The countries the app serves, for the update location sheet. The listener gets the reply or
     * the failure, unchanged.
     */
    fun getAllCountries(listener: ICallBackListener<GetAllCountriesResponseDto?>) {
        val call = RetroAPIClient.getApiClient().create(IGetAllCountries::class.java).getAllCountries()
        callServer(call, listener)
    }

    private interface IGetAllCountries {
        @GET("v2/user/countries")
        fun getAllCountries(): Call<GetAllCountriesResponseDto?>
    }
}
