package com.dornenix.vidly.webservices.apis.identity

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.IPLookUpResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET

class GetCountryCodeApi(context: Context?) : RetroFitCaller<IPLookUpResponseDto?>(context) {
    /**
     * Asks the IP-lookup service for this device's country code and public IP. The listener gets
     * the IPLookUpResponseDto (possibly null).
     */
    fun getCountryCode(listener: ICallBackListener<Any>?) {
        // The IP-lookup client has its own base URL, so "json" resolves against that service.
        val countryCodeCall = RetroAPIClient.getIpLookUpClient().create(
            IGetCountryCode::class.java
        ).getCountryCode()
        callServer(countryCodeCall, object : ICallBackListener<IPLookUpResponseDto?> {
            override fun onSuccess(dto: IPLookUpResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGetCountryCode {
        @GET("json")
        fun getCountryCode(): Call<IPLookUpResponseDto?>
    }
}
