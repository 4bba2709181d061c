package com.dornenix.vidly.repos.users

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GeneratePinResponseDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.models.PreAuthResponse
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.webservices.Resource
import com.dornenix.vidly.webservices.apis.identity.GetAllOperatorsApi
import com.dornenix.vidly.webservices.apis.subscription.LoginUserLatestApi
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi
import com.dornenix.vidly.webservices.apis.verificationcode.GetPreAuthTokenApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener
import com.dornenix.vidly.webservices.helpers.RetroAPIClient
import com.dornenix.vidly.webservices.helpers.RetroFitCaller
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The sign-in and sign-up calls of UserViewModel: each call posts its outcome as a Resource to its
 * LiveData. Sign-in, the pre-auth token and the PIN request share one loading flag.
 */
class UserRepository(private var application: Application) {
    private val loginResponse = MutableLiveData<Resource<UserDto>>()
    private val loginLoading = MutableLiveData<Boolean>()
    private val preAuthResponse = MutableLiveData<Resource<String>>()
    private val otpResponse = MutableLiveData<Resource<GeneratePinResponseDto.GeneratePinRespData>>()
    private val userAlreadyExists = MutableLiveData<String>()
    private val operatorsResponse = MutableLiveData<Resource<List<GetAllOperatorsResponseDto.Operators>>>()
    private val operatorsLoading = MutableLiveData<Boolean>()
    private val subscriptionStatus = MutableLiveData<Boolean>()

    fun getLoginUserResponse(): MutableLiveData<Resource<UserDto>> = loginResponse

    fun isLoadingLogin(): MutableLiveData<Boolean> = loginLoading

    fun getPreAuthTokenResponse(): MutableLiveData<Resource<String>> = preAuthResponse

    fun getGenerateOtpResponse(): MutableLiveData<Resource<GeneratePinResponseDto.GeneratePinRespData>> =
        otpResponse

    /** The server's message when a PIN is asked for a user name that already has an account. */
    fun getShowUserAlreadyExistsDialog(): MutableLiveData<String> = userAlreadyExists

    fun operators(): MutableLiveData<Resource<List<GetAllOperatorsResponseDto.Operators>>> = operatorsResponse

    fun isLoadingOperators(): MutableLiveData<Boolean> = operatorsLoading

    /** After each successful sign-in: whether the signed-in user is subscribed. */
    fun userSubscriptionStatus(): MutableLiveData<Boolean> = subscriptionStatus

    /**
     * Signs in with a user name (email or number, as userType says) and password. LoginUserLatestApi
     * stores the user, the logged-in flag and the token on success.
     */
    fun userLoginApi(userName: String, password: String, userType: String) {
        loginLoading.postValue(true)
        LoginUserLatestApi(application).loginUser(userName, password, userType, loginListener)
    }

    /**
     * Signs in with a Google ID token or a Facebook access token; platform is
     * Constants.SOCIAL_LOGIN_GMAIL or SOCIAL_LOGIN_FACEBOOK.
     */
    fun userLoginSocialMedia(token: String, platform: String) {
        loginLoading.postValue(true)
        SocialLoginApi(application).loginUser(token, platform, loginListener)
    }

    private val loginListener = object : ICallBackListener<Any> {
        override fun onSuccess(dto: Any?) {
            loginLoading.postValue(false)
            val user = dto as UserDto?
            if (user != null && user.respCode.equals("00", true)) {
                subscriptionStatus.postValue(ProfileSharedPref.isSubscribed())
                loginResponse.postValue(Resource.success(user))
            } else {
                loginResponse.postValue(Resource.error(user?.msg ?: ""))
            }
        }

        override fun onFailure(t: ErrorDto) {
            loginLoading.postValue(false)
            if (t.serverCode == 500 || t.serverCode == 502) {
                loginResponse.postValue(Resource.internalServerError())
            } else loginResponse.postValue(Resource.error(t.message ?: ""))
        }
    }

    /**
     * Gets a pre-auth token for the sign-up steps. It is handed on with the "Bearer " prefix, as
     * the PIN, verification and sign-up calls send it.
     */
    fun getPreAuthTokenApi() {
        loginLoading.postValue(true)
        GetPreAuthTokenApi(application).getPreAuthToken(Constants.COUNTRYID, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                loginLoading.postValue(false)
                val response = dto as PreAuthResponse?
                if (response != null && response.respCode.equals("00", true) && response.respData != null) {
                    preAuthResponse.postValue(Resource.success(BEARER + response.respData.token))
                } else {
                    preAuthResponse.postValue(Resource.error(response?.msg ?: ""))
                }
            }

            override fun onFailure(t: ErrorDto) {
                loginLoading.postValue(false)
                if (t.serverCode == 500 || t.serverCode == 502) {
                    preAuthResponse.postValue(Resource.internalServerError())
                } else preAuthResponse.postValue(Resource.error(t.message ?: ""))
            }
        })
    }

    /**
     * Has a PIN sent to mobileNumber (a number, or an email when userType says so) for sign-up. A
     * user name that already has an account is answered with HTTP 409; its message goes to
     * getShowUserAlreadyExistsDialog.
     */
    fun generateOtpApi(mobileNumber: String, operatorId: Int, preAuth: String, userType: String) {
        loginLoading.postValue(true)
        GeneratePinWithTokenApi(application).generatePin(
            mobileNumber,
            Constants.COUNTRYID,
            false,
            operatorId,
            userType, preAuth,
            object : ICallBackListener<GeneratePinResponseDto> {
                override fun onSuccess(dto: GeneratePinResponseDto?) {
                    loginLoading.postValue(false)
                    if (dto != null && dto.respData != null && dto.respCode.equals("00", true)) {
                        otpResponse.postValue(Resource.success(dto.respData))
                    } else {
                        otpResponse.postValue(Resource.error(dto?.msg ?: ""))
                    }
                }

                override fun onFailure(t: ErrorDto) {
                    loginLoading.postValue(false)
                    when (t.serverCode) {
                        500, 502 -> otpResponse.postValue(Resource.internalServerError())
                        USER_ALREADY_EXISTS -> userAlreadyExists.postValue(t.message ?: "")
                        else -> otpResponse.postValue(Resource.error(t.message ?: ""))
                    }
                }
            })
    }

    /** The mobile operators of the country found at start ("iso"), for phone sign-up. */
    fun getOperatorsApi() {
        operatorsLoading.postValue(true)
        GetAllOperatorsApi(application).getAllOperators(SharedPref.get("iso", "PK"), object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                operatorsLoading.postValue(false)
                val response = dto as GetAllOperatorsResponseDto?
                if (response != null && response.success) {
                    operatorsResponse.postValue(Resource.success(response.respData?.operatorsList))
                } else {
                    operatorsResponse.postValue(Resource.error(response?.msg ?: ""))
                }
            }

            override fun onFailure(t: ErrorDto) {
                operatorsLoading.postValue(false)
                if (t.serverCode == 500 || t.serverCode == 502) {
                    operatorsResponse.postValue(Resource.internalServerError())
                } else operatorsResponse.postValue(Resource.error(t.message ?: ""))
            }
        })
    }

    /**
     * Social sign-in. As LoginUserLatestApi does for a password sign-in, respCode "00" stores the
     * user, the logged-in flag and the token before the listener runs.
     */
    private class SocialLoginApi(context: Context?) : RetroFitCaller<UserDto?>(context) {
        fun loginUser(token: String?, platform: String?, listener: ICallBackListener<Any>?) {
            val loginCall = RetroAPIClient.getApiClient().create(
                ISocialLogin::class.java
            ).socialLogin(token, platform)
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

        private interface ISocialLogin {
            @POST("v2/user/auth/socialLogin")
            fun socialLogin(
                @Header("token") token: String?,
                @Header("platform") platform: String?,
            ): Call<UserDto?>
        }
    }

    companion object {
        private const val BEARER = "Bearer "
        private const val USER_ALREADY_EXISTS = 409
    }
}
