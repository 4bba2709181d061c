/*
 * Sends the forgot-password request and hands the server's reply back to the caller.
 * forgotPassword builds a Retrofit call from the interface below, passes it to the inherited
 * callServer, and relays both outcomes to the caller's listener through an adapter; nothing is
 * stored here.
 */
package com.dornenix.vidly.webservices.apis.password

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.ForgotPasswordDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class ForgotPasswordLatestApi(context: Context?) : RetroFitCaller<ForgotPasswordDto?>(context) {
    /**
     * Starts "forgot password": the server sends a PIN to the user's mobile number or email.
     * isResend marks a repeated request. The listener gets a ForgotPasswordDto.
     */
    fun forgotPassword(
        userName: String?,
        isResend: Boolean,
        preAuthToken: String?,
        userNameType: String?,
        listener: ICallBackListener<Any>?
    ) {
        // Each argument becomes a request header. Retrofit writes isResend as "true" or "false"
        // and leaves out any header whose value is null.
        val forgotPasswordCall = RetroAPIClient.getApiClient().create(
            IForgotPassword::class.java
        ).forgotPassword(userName, isResend, preAuthToken, userNameType)
        // The reply is passed on as is, null included, to a listener typed for Any, so the caller
        // must cast it and handle null.
        callServer(forgotPasswordCall, object : ICallBackListener<ForgotPasswordDto?> {
            override fun onSuccess(dto: ForgotPasswordDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IForgotPassword {
        @POST("v2/user/password/forgot")
        fun forgotPassword(
            @Header("userName") userName: String?,
            @Header("isResend") isResend: Boolean,
            @Header("preAuthToken") preAuthToken: String?,
            @Header("userNameType") userNameType: String?,
        ): Call<ForgotPasswordDto?>
    }
}
