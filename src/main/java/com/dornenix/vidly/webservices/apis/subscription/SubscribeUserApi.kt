/*
 * Sends the older subscribe request and relays the reply or error to the caller's listener.
 * subscribeUser builds one POST carrying eight header values and the card as its body, then hands
 * it to the inherited callServer; nothing is stored here.
 */
package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.CardDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class SubscribeUserApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * The older subscribe call (operator billing from the older sheet). The scalar values go as
     * headers and the card as the JSON body; the app sends cardType, cardToken and the card empty.
     * The listener gets a UserDto.
     */
    fun subscribeUser(
        deviceId: String?,
        cardType: String?,
        msisdn: String?,
        packageId: String?,
        paymentMethodId: String?,
        operatorId: String?,
        cardToken: String?,
        userId: String?,
        card: CardDto?,
        listener: ICallBackListener<Any>?
    ) {
        // Arguments are passed in the interface's order, and each header's name is fixed by its
        // annotation. Swapping two String arguments here would send each value under the other's
        // name with no compile error.
        val subscribeCall = RetroAPIClient.getApiClient().create(
            ISubscribeUser::class.java
        ).subscribeUser(
            deviceId, cardType, msisdn, packageId, paymentMethodId, operatorId, cardToken, userId, card
        )
        callServer(subscribeCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ISubscribeUser {
        @POST("v2/user/subscription/subscribe")
        fun subscribeUser(
            @Header("deviceId") deviceId: String?,
            @Header("cardType") cardType: String?,
            @Header("msisdn") msisdn: String?,
            @Header("packageId") packageId: String?,
            @Header("paymentMethodId") paymentMethodId: String?,
            @Header("operatorId") operatorId: String?,
            @Header("cardToken") cardToken: String?,
            @Header("userId") userId: String?,
            @Body card: CardDto?,
        ): Call<UserDto?>
    }
}
