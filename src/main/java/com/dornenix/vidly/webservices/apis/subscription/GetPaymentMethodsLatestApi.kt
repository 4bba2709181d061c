/*
 * Fetches the payment methods for one user and operator and relays the reply or error to the
 * caller's listener. getPaymentMethods builds the call from the interface below and hands it to
 * the inherited callServer.
 */
package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.AllPaymentResponseDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetPaymentMethodsLatestApi(context: Context?) : RetroFitCaller<AllPaymentResponseDto?>(context) {
    /**
     * The payment methods open to this user and operator, grouped by type. The listener gets an
     * AllPaymentResponseDto.
     */
    fun getPaymentMethods(userId: String?, operatorId: Int, listener: ICallBackListener<Any>?) {
        // userId and operatorId travel as headers. A null userId is left out, while operatorId, an
        // Int, is always sent, so 0 goes out as "0" rather than being omitted.
        val paymentMethodsCall = RetroAPIClient.getApiClient().create(
            IGetPaymentMethodsLatest::class.java
        ).getPaymentMethods(userId, operatorId)
        // Nothing is cached here, and the caller casts the Any-typed reply back.
        callServer(paymentMethodsCall, object : ICallBackListener<AllPaymentResponseDto?> {
            override fun onSuccess(dto: AllPaymentResponseDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGetPaymentMethodsLatest {
        @GET("v2/user/subscription/paymentMethodsLatest")
        fun getPaymentMethods(
            @Header("userId") userId: String?,
            @Header("operatorId") operatorId: Int,
        ): Call<AllPaymentResponseDto?>
    }
}
