/*
 * Fetches a pre-auth token for a country from the API server. getPreAuthToken builds a proxy of
 * IGetPreAuthToken on the shared client and lets callServer enqueue it. The outcome comes back on
 * the main thread to the caller's listener, typed only as Any, so callers cast it themselves.
 */
package com.dornenix.vidly.webservices.apis.verificationcode

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.PreAuthResponse
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class GetPreAuthTokenApi(context: Context?) : RetroFitCaller<PreAuthResponse?>(context) {
    /**
     * Gets a pre-auth token for a signed-out user; the PIN, sign-up and forgot-password calls send
     * it back. The listener gets a PreAuthResponse.
     */
    fun getPreAuthToken(countryId: Int, listener: ICallBackListener<Any>?) {
        val preAuthCall = RetroAPIClient.getApiClient().create(
            IGetPreAuthToken::class.java
        ).getPreAuthToken(countryId)
        callServer(preAuthCall, object : ICallBackListener<PreAuthResponse?> {
            override fun onSuccess(dto: PreAuthResponse?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGetPreAuthToken {
        /**
         * This is a POST with no body: the only input is countryId, sent as a header such as
         * "countryId: 2".
         */
        @POST("v2/user/auth/preAuthToken")
        fun getPreAuthToken(@Header("countryId") countryId: Int): Call<PreAuthResponse?>
    }
}
