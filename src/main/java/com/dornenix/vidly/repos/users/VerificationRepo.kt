/*
 * Runs the four PIN web calls: sign-up PIN check, PIN check after a forgotten password, resend of
 * the forgotten-password PIN, and a general PIN resend. Each method builds a new API object from
 * the Application and passes an anonymous ICallBackListener. That listener turns the reply into a
 * Resource and posts it on the call's own LiveData. A reply counts as success only when its
 * response code equals "00", ignoring case. Failures with server code 500 or 502 become
 * internalServerError, and all other failures carry their message. postValue is used throughout,
 * so the callbacks may run on any thread.
 */
package com.dornenix.vidly.repos.users

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.ForgotPasswordDto
import com.dornenix.vidly.models.GeneratePinResponseDto
import com.dornenix.vidly.models.PinVerificationResponseDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.webservices.Resource
import com.dornenix.vidly.webservices.apis.password.ForgotPasswordLatestApi
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi
import com.dornenix.vidly.webservices.apis.verificationcode.PinVerificationAfterForgotApi
import com.dornenix.vidly.webservices.apis.verificationcode.PinVerificationLatestApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

class VerificationRepo(private var application: Application) {
    /**
     * One loading flag shared by all four calls. Only the two verify methods set it true, and
     * every failure callback sets it false.
     */
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Receives the whole UserDto when the sign-up PIN is accepted.
     */
    val verificationPinResponse = MutableLiveData<Resource<UserDto>>()
    /**
     * On success this holds the userId from respData of the general PIN resend, not the whole
     * reply.
     */
    val resendPinResponse = MutableLiveData<Resource<String>>()
    val resendPinForgotPassResponse = MutableLiveData<Resource<String>>()
    /**
     * Holds only respData from the forgotten-password PIN check, not the whole DTO.
     */
    val verificationPinAfterForgotResponse = MutableLiveData<Resource<Int>>()

    fun verifyPinApiCall(pinCode: String, userId: String, token: String) {
        isLoading.postValue(true)
        PinVerificationLatestApi(application).verifyPin(
            pinCode,userId, token,
            object : ICallBackListener<UserDto> {
                override fun onSuccess(dto: UserDto?) {
                    isLoading.postValue(false)
                    // A null body counts as a rejection, just like a code other than "00".
                    // Example: respCode "01" with msg "Wrong PIN" posts error("Wrong PIN").
                    if (dto != null && dto.respCode.equals("00", true)) {
                        verificationPinResponse.postValue(Resource.success(dto))
                    } else {
                        // A missing body or msg becomes an empty string, so observers always get a
                        // non-null message.
                        verificationPinResponse.postValue(Resource.error(dto?.msg ?: ""))
                    }
                }
                override fun onFailure(t: ErrorDto) {
                    isLoading.postValue(false)
                    // Only 500 and 502 map to internalServerError. A failure with code 404 and
                    // message "Not found" posts error("Not found").
                    if (t.serverCode == 500 || t.serverCode == 502) {
                        verificationPinResponse.postValue(Resource.internalServerError())
                    } else verificationPinResponse.postValue(Resource.error(t.message ?: ""))
                }

            })

    }

    fun verifyPinAfterForgotPasswordApiCall(pinCode: String, userId: String,token:String) {
        isLoading.postValue(true)
        PinVerificationAfterForgotApi(application).verifyPin(
            pinCode,userId, token,
            object : ICallBackListener<Any> {
                override fun onSuccess(o: Any?) {
                    isLoading.postValue(false)
                    // The listener is typed Any, so the body is cast here. The cast accepts null
                    // but would throw on an object of another type.
                    val dto = o as PinVerificationResponseDto?
                    if (dto != null && dto.respCode.equals("00", true)) {
                        // Posts the Int respData rather than the DTO, which suits the
                        // Resource<Int> type of this LiveData.
                        verificationPinAfterForgotResponse.postValue(Resource.success(dto.respData))
                    } else {
                        verificationPinAfterForgotResponse.postValue(Resource.error(dto?.msg ?: ""))
                    }
                }
                override fun onFailure(t: ErrorDto) {
                    isLoading.postValue(false)
                    if (t.serverCode == 500 || t.serverCode == 502) {
                        verificationPinAfterForgotResponse.postValue(Resource.internalServerError())
                    } else verificationPinAfterForgotResponse.postValue(Resource.error(t.message ?: ""))
                }

            })

    }

    fun forgotPasswordResendPinApi(mobileNumber: String, token: String,userType:String) {
        ForgotPasswordLatestApi(application).forgotPassword(
            mobileNumber, true,
            token,userType,
            object : ICallBackListener<Any> {
                override fun onSuccess(dto: Any?) {
                    val t = dto as ForgotPasswordDto?
                    if (t != null && t.respCode.equals("00", true) && t.respData != null) {
                        // Success needs code "00" and also a non-null respData, because its userId
                        // is what gets posted.
                        resendPinForgotPassResponse.postValue(Resource.success(t.respData.userId))
                    } else {
                        resendPinForgotPassResponse.postValue(
                            Resource.error(
                                t?.msg ?: ""
                            )
                        )
                    }
                }
                override fun onFailure(t: ErrorDto) {
                    // Clears the shared flag on failure, just like the other calls.
                    isLoading.postValue(false)
                    if (t.serverCode == 500 || t.serverCode == 502) {
                        resendPinForgotPassResponse.postValue(Resource.internalServerError())
                    } else resendPinForgotPassResponse.postValue(Resource.error(t.message ?: ""))
                }

            })

    }


    fun resendPin(mobileNumber: String,
                  operatorId:Int, token: String,userType: String) {
        // Sends the mobile number with the fixed Constants.COUNTRYID and with the caller's
        // operatorId, user type and token.
        GeneratePinWithTokenApi(application).generatePin(
            mobileNumber,
            Constants.COUNTRYID,
            true,
            operatorId,
            userType, token,
            object : ICallBackListener<GeneratePinResponseDto> {
                override fun onSuccess(dto: GeneratePinResponseDto?) {
                    dto?.let {
                        // dto is non-null inside let, so only respData and the code decide the
                        // result.
                        if (it.respData != null && it.respCode.equals("00", true)) {
                            // respData was checked just above. The !! is needed because respData
                            // is read again through dto.
                            resendPinResponse.postValue(Resource.success(dto.respData!!.userId))
                        } else {
                            // A non-"00" code or a missing respData posts the server msg, or an
                            // empty string if msg is missing.
                            resendPinResponse.postValue(Resource.error(dto.msg ?: ""))
                        }
                    }

                }
                override fun onFailure(t: ErrorDto) {
                    isLoading.postValue(false)
                    if (t.serverCode == 500 || t.serverCode == 502) {
                        // The 500/502 rule is the same as in the other calls, with other failures
                        // passing their message through.
                        resendPinResponse.postValue(Resource.internalServerError())
                    } else resendPinResponse.postValue(Resource.error(t.message ?: ""))
                }

            }
        )
    }

}
