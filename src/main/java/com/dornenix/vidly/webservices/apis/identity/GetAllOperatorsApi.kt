package com.dornenix.vidly.webservices.apis.identity

import android.content.Context
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

class GetAllOperatorsApi(context: Context?) : RetroFitCaller<GetAllOperatorsResponseDto?>(context) {
    /**
     * Fetches the mobile operators of the country. A successful answer is stored whole, because the
     * sign-in and sign-up screens read it later from ProfileSharedPref.getAllOperatorsData().
     */
    fun getAllOperators(countryCode: String?, listener: ICallBackListener<Any>?) {
        val getOperatorsCall = RetroAPIClient.getApiClient().create(
            IGetAllOperators::class.java
        ).getAllOperators(countryCode)
        callServer(getOperatorsCall, object : ICallBackListener<GetAllOperatorsResponseDto?> {
            override fun onSuccess(dto: GetAllOperatorsResponseDto?) {
                // Only a successful answer replaces the stored list.
                if (dto != null && dto.success) {
                    ProfileSharedPref.saveAllOperatorsData(dto)
                }
                listener?.onSuccess(dto)
            }

            override fun onFailure(t: ErrorDto) {
                listener?.onFailure(t)
            }
        })
    }

    private interface IGetAllOperators {
        /**
         * countryCode is the two-letter code from the IP lookup, e.g. "PK".
         */
        @GET("v2/user/operators")
        fun getAllOperators(@Header("countryCode") countryCode: String?): Call<GetAllOperatorsResponseDto?>
    }
}
