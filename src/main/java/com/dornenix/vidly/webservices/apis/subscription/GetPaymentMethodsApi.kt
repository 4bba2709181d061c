/*
 * Fetches the payment-method list for the older subscription sheet with a parameterless GET, then
 * relays the reply or the error to the caller's listener without storing anything.
 */
package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.PaymentMethodResponseDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET

class GetPaymentMethodsApi(context: Context?) : RetroFitCaller<PaymentMethodResponseDto?>(context) {
    /**
     * The payment methods of the older subscription sheet. The listener gets a
     * PaymentMethodResponseDto.
     */
    fun getPaymentMethods(listener: ICallBackListener<Any>?) {
        // No user or operator is sent, so every caller makes the same request.
        // GetPaymentMethodsLatestApi, by contrast, adds both as headers.
        val paymentMethodsCall = RetroAPIClient.getApiClient().create(
            IGetPaymentMethods::class.java
        ).getPaymentMethods()
        // The reply, possibly null, reaches a listener typed for Any, so the caller casts it back.
        callServer(paymentMethodsCall, object : ICallBackListener<PaymentMethodResponseDto?> {
            override fun onSuccess(dto: PaymentMethodResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGetPaymentMethods {
        @GET("v2/user/subscription/paymentMethods")
        fun getPaymentMethods(): Call<PaymentMethodResponseDto?>
    }
}
