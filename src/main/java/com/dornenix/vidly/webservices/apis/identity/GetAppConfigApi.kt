/*
 * Fetches the app configuration for a user and caches it in profile preferences before passing the
 * result on. The request carries userId plus app and countryId headers taken from the interface
 * defaults. callServer runs it, and the inline listener saves respData only on a flagged success,
 * then forwards the dto in every success case.
 */
package com.dornenix.vidly.webservices.apis.identity

import android.content.Context
import com.dornenix.vidly.models.AppConfigsDto
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetAppConfigApi(private val context: Context) :
    RetroFitCaller<GetAllOperatorsResponseDto?>(context) {

    fun getAppConfig(userId: String?, listener: ICallBackListener<AppConfigsDto?>?) {
        val appConfigService = RetroAPIClient.getApiClient().create(
            IGetAppConfig::class.java
        )
        callServer(appConfigService.getAppConfig(userId),
            object : ICallBackListener<AppConfigsDto?> {
                override fun onSuccess(dto: AppConfigsDto?) {
                    // The save needs both success == true and non-null respData; a null dto, a
                    // false or null flag, or missing data skip the save, but the listener still
                    // receives the dto, even when it is null.
                    if (dto?.success == true && dto.respData != null) {
                        ProfileSharedPref.saveAppConfig(dto.respData)
                    }

                    listener?.onSuccess(dto)
                }

                override fun onFailure(t: ErrorDto) {
                    listener?.onFailure(t)
                }
            })
    }

    private interface IGetAppConfig {
        /**
         * When callers pass only userId, Kotlin fills app and countryId from these default values,
         * so every request sends all three headers.
         */
        @GET("v2/user/config/appConfig")
        fun getAppConfig(
                @Header("userId") userId: String?,
                @Header("app") app: String? = "ANDROID",
                @Header("countryId") countryID: Int = Constants.COUNTRYID,
        ): Call<AppConfigsDto?>?
    }
}
