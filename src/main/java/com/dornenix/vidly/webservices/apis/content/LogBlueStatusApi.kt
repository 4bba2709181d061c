package com.dornenix.vidly.webservices.apis.content

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

class LogBlueStatusApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
    /**
     * Records the consent to the bluTv add-on. key is the user id when logged in, else the device id.
     * The listener gets the reply or the failure, unchanged.
     */
    fun logBlueStatusApi(
        key: String?,
        contentId: String?,
        deviceId: String?,
        listener: ICallBackListener<in UserDto>?
    ) {
        val call = RetroAPIClient.getApiClient().create(
            ILogBlueStatus::class.java
        ).logBlueStatus(mapOf("key" to key, "contentId" to contentId, "deviceId" to deviceId))
        callServer(call, object : ICallBackListener<UserDto?> {
            override fun onSuccess(dto: UserDto?) {
                listener?.onSuccess(dto)
            }

            override fun onFailure(errorDto: ErrorDto) {
                listener?.onFailure(errorDto)
            }
        })
    }

    private interface ILogBlueStatus {
        /**
         * The arguments are sent as one JSON object; a null one is left out.
         */
        @POST("v2/content/blueTvConsent")
        fun logBlueStatus(
            @Body body: Map<String, String?>
        ): Call<UserDto?>
    }
}
