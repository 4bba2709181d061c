/*
 * Sends a PIN-based subscription request and relays the result. subscribeUser builds a Retrofit
 * proxy of IThurayaSubscribeUser on the shared API client and passes the call to the inherited
 * callServer. Its answer reaches the caller's listener on the main thread through a forwarding
 * listener.
 */
package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.SubscribeWalletDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class ThurayaSubscribeUserApi(context: Context?) : RetroFitCaller<SubscribeWalletDto?>(context) {
    /**
     * Subscribes with the PIN the user got by calling the Thuraya number. The listener gets a
     * SubscribeWalletDto.
     */
    fun subscribeUser(
        userId: String?,
        packageId: Int,
        paymentMethodId: Int,
        operatorId: Int,
        pin: String?,
        listener: ICallBackListener<Any>?
    ) {
        val subscribeCall = RetroAPIClient.getApiClient().create(
            IThurayaSubscribeUser::class.java
        ).subscribeUser(userId, packageId, paymentMethodId, operatorId, pin)
        callServer(subscribeCall, object : ICallBackListener<SubscribeWalletDto?> {
            override fun onSuccess(dto: SubscribeWalletDto?) {
                listener?.onSuccess(dto)
            }

            // Non-2xx answers and network errors both arrive here as an ErrorDto built by
            // callServer.
            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IThurayaSubscribeUser {
        @POST("v2/user/subscription/thuraya")
        fun subscribeUser(
            @Header("userId") userId: String?,
            @Header("packageId") packageId: Int,
            @Header("paymentMethodId") paymentMethodId: Int,
            @Header("operatorId") operatorId: Int,
            @Header("pin") pin: String?,
        ): Call<SubscribeWalletDto?>
    }
}
