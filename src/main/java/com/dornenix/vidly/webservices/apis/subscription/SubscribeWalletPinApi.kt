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

class SubscribeWalletPinApi(context: Context?) : RetroFitCaller<SubscribeWalletDto?>(context) {
    /**
     * Completes a wallet payment that answered "0000": sends the OTP the wallet gave the user.
     * userId is the respData of that answer and msisdn the wallet's mobile number. The listener
     * gets a SubscribeWalletDto ("00" = subscribed).
     */
    fun verifyPin(
        userId: String?,
        msisdn: String?,
        pin: String?,
        listener: ICallBackListener<Any>?
    ) {
        val verifyPinCall = RetroAPIClient.getApiClient().create(
            ISubscribeWalletPin::class.java
        ).verifyPin(userId, msisdn, pin)
        callServer(verifyPinCall, object : ICallBackListener<SubscribeWalletDto?> {
            override fun onSuccess(dto: SubscribeWalletDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISubscribeWalletPin {
        @POST("v2/user/subscription/wallet/verifyPin")
        fun verifyPin(
            @Header("userId") userId: String?,
            @Header("msisdn") msisdn: String?,
            @Header("pin") pin: String?,
        ): Call<SubscribeWalletDto?>
    }
}
