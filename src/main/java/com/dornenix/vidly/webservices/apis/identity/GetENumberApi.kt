/*
 * Requests a number from the getENumber endpoint and relays the response unchanged to the optional
 * listener. Unlike the other identity calls, it builds its service from getNumberApiClient instead
 * of getApiClient, and callServer runs the call.
 */
package com.dornenix.vidly.webservices.apis.identity

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GetENumberResponse
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET

class GetENumberApi(context: Context) : RetroFitCaller<GetENumberResponse>(context) {
    fun getNumber(listener: ICallBackListener<GetENumberResponse?>?) {
        // The request has no headers or parameters; when listener is null, both success and
        // failure are dropped.
        val getENumberResponseCall = RetroAPIClient.getNumberApiClient().create(
            IGetENumber::class.java
        ).getENumber()
        callServer(getENumberResponseCall, object : ICallBackListener<GetENumberResponse?> {
            override fun onSuccess(response: GetENumberResponse?) {
                listener?.onSuccess(response)
            }


            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGetENumber {
        @GET("getENumber")
        fun getENumber(): Call<GetENumberResponse?>?
    }
}
