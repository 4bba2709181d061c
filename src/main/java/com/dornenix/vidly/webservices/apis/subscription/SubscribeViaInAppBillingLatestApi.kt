package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class SubscribeViaInAppBillingLatestApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Reports a Google Play subscription purchase so that the server can check it and subscribe
     * the user. The purchase token is the one the subscription sheet stored under
     * "INAPPBILLING_TOKEN" just before calling. The listener gets a UserDto.
     */
    fun subscribeUser(
        userId: String?,
        packageId: Int,
        paymentMethodId: Int,
        operatorId: Int,
        listener: ICallBackListener<Any>?
    ) {
        val purchaseToken = SharedPref.get("INAPPBILLING_TOKEN", "")
        val subscribeCall = RetroAPIClient.getApiClient().create(
            ISubscribeViaInAppBilling::class.java
        ).subscribeUser(userId, packageId, paymentMethodId, operatorId, purchaseToken)
        callServer(subscribeCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISubscribeViaInAppBilling {
        @POST("v2/user/subscription/inAppBilling")
        fun subscribeUser(
            @Header("userId") userId: String?,
            @Header("packageId") packageId: Int,
            @Header("paymentMethodId") paymentMethodId: Int,
            @Header("operatorId") operatorId: Int,
            @Header("purchaseToken") purchaseToken: String?,
        ): Call<UserDto?>
    }
}
