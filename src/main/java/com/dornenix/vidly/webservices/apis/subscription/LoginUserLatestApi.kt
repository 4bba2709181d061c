package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

class LoginUserLatestApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Signs in with a username (email or mobile number, as userNameType says) and password. On
     * respCode "00" the user, the logged-in flag and the auth token are stored before the listener
     * runs, since the callers go straight on to ProfileSharedPref.isSubscribed().
     */
    fun loginUser(
        userName: String?,
        password: String?,
        userNameType: String?,
        listener: ICallBackListener<Any>?
    ) {
        val loginCall = RetroAPIClient.getApiClient().create(
            ILoginUser::class.java
        ).loginUser(userName, password, userNameType)
        callServer(loginCall, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                val respData = dto?.respData
                if (dto != null && dto.respCode.equals("00", true) && respData != null) {
                    ProfileSharedPref.saveUserData(respData.user)
                    ProfileSharedPref.setIsLogedin(true)
                    ProfileSharedPref.setAuthenticationToken(respData.userAuthToken?.token)
                }
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface ILoginUser {
        @POST("v2/user/auth/login")
        fun loginUser(
            @Header("userName") userName: String?,
            @Header("password") password: String?,
            @Header("userNameType") userNameType: String?,
        ): Call<UserDto?>
    }
}
