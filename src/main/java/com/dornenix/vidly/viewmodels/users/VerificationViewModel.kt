package com.dornenix.vidly.viewmodels.users

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.repos.users.VerificationRepo
import com.dornenix.vidly.webservices.Resource

/**
 * PIN verification of the verify-PIN sheet: the sign-up PIN and the forgot-password PIN, and their
 * resends. Each call forwards to VerificationRepo; its outcome is read through the matching
 * LiveData getter.
 */
class VerificationViewModel(application: Application) : AndroidViewModel(application) {

    private val verificationRepo = VerificationRepo(application)

    fun isLoading(): LiveData<Boolean> = verificationRepo.isLoading

    fun verifyPinApi(pinCode: String, userId: String, token: String) {
        verificationRepo.verifyPinApiCall(pinCode, userId, token)
    }

    fun verifyPinApiResponse(): LiveData<Resource<UserDto>> = verificationRepo.verificationPinResponse

    fun verifyPinForgotPass(pinCode: String, userId: String, token: String) {
        verificationRepo.verifyPinAfterForgotPasswordApiCall(pinCode, userId, token)
    }

    /** The data of a success is the verified value that the new password is set with. */
    fun verifyPinApiForgotPassResponse(): LiveData<Resource<Int>> =
        verificationRepo.verificationPinAfterForgotResponse

    /** operatorId goes to the PIN request as its operator. */
    fun resendPin(mobileNumber: String, operatorId: Int, token: String, userType: String) {
        verificationRepo.resendPin(mobileNumber, operatorId, token, userType)
    }

    fun resendPinResponse(): LiveData<Resource<String>> = verificationRepo.resendPinResponse

    fun resendPinForgotPass(mobileNumber: String, token: String, userType: String) {
        verificationRepo.forgotPasswordResendPinApi(mobileNumber, token, userType)
    }

    fun resendPinForgotPassResponse(): LiveData<Resource<String>> =
        verificationRepo.resendPinForgotPassResponse
}
