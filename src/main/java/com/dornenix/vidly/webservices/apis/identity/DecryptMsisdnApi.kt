/*
 * Sends an encrypted identifier to the decrypt endpoint and relays the server's answer. A Retrofit
 * call is built from the shared API client and handed to the inherited callServer, and an inline
 * listener forwards success or failure unchanged to the caller's optional listener.
 */
package com.dornenix.vidly.webservices.apis.identity

import android.content.Context
import com.dornenix.vidly.models.DecryptMsisdnResponse
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class DecryptMsisdnApi(context: Context) : RetroFitCaller<DecryptMsisdnResponse>(context) {
    fun decrpytMsisdn(
        encryptedId: String,
        listener: ICallBackListener<DecryptMsisdnResponse?>?
    ) {
        // A new service proxy is created on every call, and the identifier travels in the
        // encryptedId request header rather than in the query or body.
        val decryptMsisdnResponseCall =
            RetroAPIClient.getApiClient().create(
                IDecryptMsisdn::class.java
            ).decrypt(encryptedId)
        // When listener is null both branches do nothing, so the result is discarded.
        callServer(decryptMsisdnResponseCall, object : ICallBackListener<DecryptMsisdnResponse?> {
            override fun onSuccess(response: DecryptMsisdnResponse?) {
                listener?.onSuccess(response)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IDecryptMsisdn {
        @GET("v2/user/integration/decryptHeaderMsisdn")
        fun decrypt(@Header("encryptedId") encryptedId: String?): Call<DecryptMsisdnResponse?>?
    }
}
