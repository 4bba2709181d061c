/*
 * Sends one wallet payment request to the API server and relays its outcome. subscribeUser builds
 * a Retrofit proxy of the private ISubscribeWallet interface on the shared client. It then hands
 * the call to the inherited callServer, which enqueues it and reports back on the main thread. The
 * anonymous listener only forwards the body or the ErrorDto to the caller's listener.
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

class SubscribeWalletApi(context: Context?) : RetroFitCaller<SubscribeWalletDto?>(context) {
    /**
     * Pays for a package from a mobile wallet (JazzCash, EasyPaisa, Finja). paymentMethodId picks
     * the wallet; email is sent for EasyPaisa and cnic (the last 6 CNIC digits) for JazzCash, else
     * "" and 0. The listener gets a SubscribeWalletDto.
     */
    fun subscribeUser(
        userId: String?,
        packageId: Int,
        paymentMethodId: Int,
        msisdn: String?,
        email: String?,
        cnic: Int,
        listener: ICallBackListener<Any>?
    ) {
        // Every argument travels as an HTTP header, not a body: Retrofit turns a packageId of 3
        // into the text "3", and it leaves out a header whose value is null.
        val subscribeCall = RetroAPIClient.getApiClient().create(
            ISubscribeWallet::class.java
        ).subscribeUser(userId, packageId, paymentMethodId, msisdn, email, cnic)
        callServer(subscribeCall, object : ICallBackListener<SubscribeWalletDto?> {
            override fun onSuccess(dto: SubscribeWalletDto?) {
                // A null listener drops the result, and a 2xx answer without a body arrives here
                // as null.
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISubscribeWallet {
        @POST("v2/user/subscription/wallet")
        fun subscribeUser(
            @Header("userId") userId: String?,
            @Header("packageId") packageId: Int,
            @Header("paymentMethodId") paymentMethodId: Int,
            @Header("msisdn") msisdn: String?,
            @Header("email") email: String?,
            @Header("cnic") cnic: Int,
        ): Call<SubscribeWalletDto?>
    }
}
