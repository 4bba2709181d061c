package com.dornenix.vidly.webservices.apis.qrlogin

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class QrLoginApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Logs a TV in as the signed-in phone user: socketId is the id the TV shows as a QR code, and
     * the server pushes the user and a token to that TV's socket. The listener gets a UserDto.
     */
    fun loginUsingQr(
        userNameType: String?,
        userName: String?,
        socketId: String?,
        authToken: String?,
        listener: ICallBackListener<UserDto>?
    ) {
        val qrLoginCall = RetroAPIClient.getApiClient().create(
            IQrLogin::class.java
        ).loginUsingQr(userNameType, userName, socketId, authToken)
        callServer(qrLoginCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IQrLogin {
        @POST("v2/user/qrLogin")
        fun loginUsingQr(
            @Header("userNameType") userNameType: String?,
            @Header("userName") userName: String?,
            @Header("socketId") socketId: String?,
            @Header("authToken") authToken: String?,
        ): Call<UserDto?>
    }
}
