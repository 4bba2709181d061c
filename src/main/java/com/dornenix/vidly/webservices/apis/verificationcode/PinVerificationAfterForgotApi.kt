/*
 * Submits a forgot-password PIN for checking and relays the answer. verifyPin builds an
 * IVerifyPinAfterForgot proxy on the shared API client and hands the call to callServer, which
 * enqueues it. The forwarding listener passes the body, which may be null, or an ErrorDto to the
 * caller on the main thread.
 */
package com.dornenix.vidly.webservices.apis.verificationcode

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.PinVerificationResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class PinVerificationAfterForgotApi(context: Context?) : RetroFitCaller<PinVerificationResponseDto?>(context) {
    /**
     * Checks the PIN sent by "forgot password". The listener gets a PinVerificationResponseDto
     * whose respData is the verified value for the next step.
     */
    fun verifyPin(
        pin: String?,
        userId: String?,
        preAuthToken: String?,
        listener: ICallBackListener<Any>?
    ) {
        // The PIN, user id and pre-auth token all go as request headers, and Retrofit leaves out
        // any of them that is null rather than sending it empty.
        val verifyPinCall = RetroAPIClient.getApiClient().create(
            IVerifyPinAfterForgot::class.java
        ).verifyPin(pin, userId, preAuthToken)
        callServer(verifyPinCall, object : ICallBackListener<PinVerificationResponseDto?> {
            override fun onSuccess(dto: PinVerificationResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IVerifyPinAfterForgot {
        @POST("v2/user/pin/verifyAfterForgot")
        fun verifyPin(
            @Header("pin") pin: String?,
            @Header("userId") userId: String?,
            @Header("preAuthToken") preAuthToken: String?,
        ): Call<PinVerificationResponseDto?>
    }
}
