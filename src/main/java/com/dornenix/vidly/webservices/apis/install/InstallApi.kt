/*
 * Reports install-attribution details for a device to the install endpoint. Each argument, from
 * deviceId through the utm fields, gclid and app, is sent as a request header, and callServer runs
 * the call. The response is typed as MainSubCategoriesDto, but the caller's listener receives it
 * as Any.
 */
package com.dornenix.vidly.webservices.apis.install

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.MainSubCategoriesDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class InstallApi(context: Context?) : RetroFitCaller<MainSubCategoriesDto?>(context) {
    fun logInstallCampaign(
            deviceId:String?,
            referer:String?,
            utmCampaign:String?,
            utmSource:String?,
            utmMedium:String?,
            utmTerm:String?,
            utmContent:String?,
            gclid:String?,
            app:String?,
            listener: ICallBackListener<Any?>?
    ) {
        // Arguments are passed by position, so their order must match installApp's parameters;
        // swapping two String? values would still compile but send each value under the wrong
        // header.
        val installCall = RetroAPIClient.getApiClient().create(
                IInstall::class.java
        ).installApp(deviceId,  referer, utmCampaign, utmSource, utmMedium, utmTerm,utmContent,gclid, app
        )
        callServer(installCall, object : ICallBackListener<MainSubCategoriesDto?> {
            override fun onSuccess(dto: MainSubCategoriesDto?) {
                // A null dto reaches no listener, so a success with an empty body is silently
                // dropped, while failures are still forwarded.
                dto?.let { listener?.onSuccess(it) }
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IInstall {
        @GET("v2/user/integration/install")
        fun installApp(
                @Header("deviceId") deviceId: String?,
                @Header("referer") referer: String?,
                @Header("utm_campaign") utmCampaign: String?,
                @Header("utm_source") utmSource: String?,
                @Header("utm_medium") utmMedium: String?,
                @Header("utm_term") utmTerm: String?,
                @Header("utm_content") utmContent: String?,
                @Header("gclid") gclid: String?,
                @Header("app") app: String?,
        ): Call<MainSubCategoriesDto?>?
    }
}
