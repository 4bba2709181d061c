/*
 * Sends the final sign-up step and relays the server's reply or error to the caller's listener.
 * userSignUp builds a POST whose four values all go as headers, then hands it to the inherited
 * callServer. Unlike LoginUserLatestApi, it writes nothing to ProfileSharedPref.
 */
package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class SignUpLatestApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Finishes sign-up: sets the password of the user whose PIN was verified. userId comes from
     * the PIN request and preAuthToken from the pre-auth step. The callers store the user.
     */
    fun userSignUp(
        userName: String?,
        password: String?,
        userId: String?,
        preAuthToken: String?,
        listener: ICallBackListener<Any>?
    ) {
        // The POST has no body. Retrofit leaves out the header of any null value, e.g. a missing
        // preAuthToken.
        val signUpCall = RetroAPIClient.getApiClient().create(
            ISignUp::class.java
        ).signUp(userName, password, userId, preAuthToken)
        // The reply reaches a listener typed for Any and may be null.
        callServer(signUpCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISignUp {
        @POST("v2/user/auth/signUp")
        fun signUp(
            @Header("userName") userName: String?,
            @Header("password") password: String?,
            @Header("userId") userId: String?,
            @Header("preAuthToken") preAuthToken: String?,
        ): Call<UserDto?>
    }
}
