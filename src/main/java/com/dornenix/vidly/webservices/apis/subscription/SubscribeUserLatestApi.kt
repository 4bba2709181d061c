/*
 * Sends the newer subscribe request, for operator billing or a voucher code, and relays the reply
 * or error to the caller's listener. subscribeUser builds a body-less POST whose five values are
 * all headers and hands it to the inherited callServer; nothing is stored here.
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

class SubscribeUserLatestApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Subscribes the user to a package through operator billing or, with a voucher code (Daraz),
     * by voucher; the operator-billing sheet sends an empty code. The listener gets a UserDto.
     */
    fun subscribeUser(
        userId: String?,
        packageId: Int,
        paymentMethodId: Int,
        operatorId: Int,
        voucherCode: String?,
        listener: ICallBackListener<Any>?
    ) {
        // The three ids are Ints and always go out as decimal text, e.g. packageId 12 becomes
        // "12". Only a null userId or voucherCode is left out; an empty voucherCode is still sent,
        // as an empty header.
        val subscribeCall = RetroAPIClient.getApiClient().create(
            ISubscribeUserLatest::class.java
        ).subscribeUser(userId, packageId, paymentMethodId, operatorId, voucherCode)
        // The reply reaches a listener typed for Any and may be null.
        callServer(subscribeCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISubscribeUserLatest {
        @POST("v2/user/subscription/subscribeLatest")
        fun subscribeUser(
            @Header("userId") userId: String?,
            @Header("packageId") packageId: Int,
            @Header("paymentMethodId") paymentMethodId: Int,
            @Header("operatorId") operatorId: Int,
            @Header("voucherCode") voucherCode: String?,
        ): Call<UserDto?>
    }
}
