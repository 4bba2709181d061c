package com.dornenix.vidly.webservices.apis.subscription

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDetailsDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class UserDetailsApi(context: Context?) : RetroFitCaller<UserDetailsDto?>(context) {
    /**
     * Reloads the user's profile (subscription, My List ids) and, on respCode "00", replaces the
     * stored one. The callers only wait for it before loading content, so the listener gets the
     * UserDetailsDto; a null body is not passed on, because a Kotlin caller takes a non-null value.
     */
    fun getUserData(userId: String?, listener: ICallBackListener<Any>?) {
        val userDetailsCall = RetroAPIClient.getApiClient().create(
            IUserDetails::class.java
        ).getUserDetails(userId)
        callServer(userDetailsCall, object : ICallBackListener<UserDetailsDto?> {
            override fun onSuccess(dto: UserDetailsDto?) {
                if (dto == null) return
                if (dto.respCode.equals("00", true) && dto.respData != null) {
                    ProfileSharedPref.saveUserData(dto.respData)
                }
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IUserDetails {
        @GET("v2/user/details")
        fun getUserDetails(@Header("userId") userId: String?): Call<UserDetailsDto?>
    }
}
