/*
 * Submits a sign-up PIN for checking and relays the answer. verifyPin builds an IVerifyPin proxy
 * on the shared API client and callServer enqueues it. The forwarding listener then hands the
 * UserDto or the ErrorDto to the caller's listener on the main thread.
 */
package com.dornenix.vidly.webservices.apis.verificationcode

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class PinVerificationLatestApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Checks the sign-up PIN of the user from the PIN request. The listener gets a UserDto.
     */
    fun verifyPin(
        pin: String?,
        userId: String?,
        preAuthToken: String?,
        listener: ICallBackListener<UserDto>?
    ) {
        val verifyPinCall = RetroAPIClient.getApiClient().create(
            IVerifyPin::class.java
        ).verifyPin(pin, userId, preAuthToken)
        // The result keeps its UserDto type all the way through, so callers need no cast.
        callServer(verifyPinCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IVerifyPin {
        /**
         * It sends the same three headers as the forgot-password check, but to its own path.
         */
        @POST("v2/user/pin/verify")
        fun verifyPin(
            @Header("pin") pin: String?,
            @Header("userId") userId: String?,
            @Header("preAuthToken") preAuthToken: String?,
        ): Call<UserDto?>
    }
}
