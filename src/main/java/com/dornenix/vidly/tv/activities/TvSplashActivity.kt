package com.dornenix.vidly.tv.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dornenix.vidly.launchTvHomeIntent
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.models.IPLookUpResponseDto
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.identity.GetAllOperatorsApi
import com.dornenix.vidly.webservices.apis.identity.GetCountryCodeApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * TV start: looks up the country (public IP and "iso", read by the TV details and sign-up screens)
 * and stores the country's operators, then opens the TV home.
 */
class TvSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As on the phone, the splash shows no layout.
        setContentView(View(this))
        countryCodeApi()
    }

    private fun countryCodeApi() {
        GetCountryCodeApi(this).getCountryCode(object : ICallBackListener<Any> {
            override fun onSuccess(data: Any?) {
                val iPLookUpResponseDto = data as IPLookUpResponseDto?

                val code = iPLookUpResponseDto?.countryCode ?: "PK"
                val ip = iPLookUpResponseDto?.query ?: ""

                Constants.IP = ip
                SharedPref.set("iso", code)

                getOperatorsApi(code)
            }

            override fun onFailure(dto: ErrorDto) {
                when (dto.serverCode) {
                    500, 502 -> {
                        AlertOP.showInternetAlert(this@TvSplashActivity) {
                            countryCodeApi()
                        }
                    }
                }
            }
        })
    }

    private fun getOperatorsApi(code: String) {
        GetAllOperatorsApi(this).getAllOperators(code, object : ICallBackListener<Any> {
            override fun onSuccess(data: Any?) {
                val response = data as GetAllOperatorsResponseDto
                // As on the phone, the start goes on only when the operator list reports success.
                if (response.success) {
                    launchNextScreen()
                }
            }

            override fun onFailure(dto: ErrorDto) {
                when (dto.serverCode) {
                    500, 502 -> {
                        AlertOP.showInternetAlert(this@TvSplashActivity) {
                            getOperatorsApi(code)
                        }
                    }
                }
            }
        })
    }

    private fun launchNextScreen() {
        // Clears the task, so the home is the only activity; its login-only items open the login.
        launchTvHomeIntent()
        finish()
    }
}
