/*
 * Requests a verification PIN from the API server. generatePin creates a Retrofit proxy of
 * IGeneratePin on the shared API client, and callServer enqueues the call and calls back on the
 * main thread. The anonymous listener forwards to the caller's typed listener, whose
 * GeneratePinResponseDto may be null when a 2xx answer has no body.
 */
package com.dornenix.vidly.webservices.apis.verificationcode

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GeneratePinResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class GeneratePinWithTokenApi(context: Context?) : RetroFitCaller<GeneratePinResponseDto?>(context) {
    /**
     * Has the server send a PIN to userName (a mobile number by SMS or an email, as userNameType
     * says), creating the pending user on first request. isResend marks a repeated request.
     */
    fun generatePin(
        userName: String?,
        countryId: Int,
        isResend: Boolean,
        operatorId: Int,
        userNameType: String?,
        preAuthToken: String?,
        listener: ICallBackListener<GeneratePinResponseDto>?
    ) {
        // All six values go as headers, with isResend sent as the text "true" or "false"; Retrofit
        // omits the userName, userNameType or preAuthToken header when its value is null.
        val generatePinCall = RetroAPIClient.getApiClient().create(
            IGeneratePin::class.java
        ).generatePin(userName, countryId, isResend, operatorId, userNameType, preAuthToken)
        callServer(generatePinCall, object : ICallBackListener<GeneratePinResponseDto?> {
            override fun onSuccess(dto: GeneratePinResponseDto?) {
                listener?.onSuccess(dto)
            }

            // With a null listener, failures are dropped as silently as successes.
            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGeneratePin {
        @POST("v2/user/pin/generate")
        fun generatePin(
            @Header("userName") userName: String?,
            @Header("countryId") countryId: Int,
            @Header("isResend") isResend: Boolean,
            @Header("operatorId") operatorId: Int,
            @Header("userNameType") userNameType: String?,
            @Header("preAuthToken") preAuthToken: String?,
        ): Call<GeneratePinResponseDto?>
    }
}
