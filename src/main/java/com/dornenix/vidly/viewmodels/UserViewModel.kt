/*
 * A view model that passes every call straight to a UserRepository built from the application.
 * Trigger methods start requests and return nothing, except getOperators, which returns whatever
 * the repository call returns. Results and loading flags come from the repository's LiveData
 * objects, which are handed out unchanged. Callers therefore observe a getter and invoke the
 * matching trigger, for example preAuthResponse with getPreAuthToken or generateOtpResponse with
 * generateOtp.
 */
package com.dornenix.vidly.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dornenix.vidly.models.GeneratePinResponseDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.repos.users.UserRepository
import com.dornenix.vidly.webservices.Resource

class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val userRepository = UserRepository(application)

    fun loginUserApi(email:String,password:String,userType:String) {
        userRepository.userLoginApi(email, password, userType)
    }

    fun socialLoginUserApi(token:String,platform:String) {
        userRepository.userLoginSocialMedia(token, platform)
    }

    /**
     * This returns the repository's own MutableLiveData, so observers receive whatever the
     * repository posts after loginUserApi or socialLoginUserApi.
     */
    fun loginData(): MutableLiveData<Resource<UserDto>> {
        return userRepository.getLoginUserResponse()
    }

    fun isLoadingLogin(): LiveData<Boolean> {
        return userRepository.isLoadingLogin()
    }

    /**
     * On the JVM, the property getter would be named isLoadingLogin() and clash with the function
     * above, so it is renamed for Java callers. It simply delegates to that function.
     */
    @get:JvmName("isLoadingLoginLiveData")
    val isLoadingLogin: LiveData<Boolean> get() = isLoadingLogin()

    /**
     * The return type is inferred from getOperatorsApi. The results themselves arrive through
     * operators().
     */
    fun getOperators() = userRepository.getOperatorsApi()

    fun operators(): LiveData<Resource<List<GetAllOperatorsResponseDto.Operators>>> = userRepository.operators()

    fun isLoadingOperators(): LiveData<Boolean> = userRepository.isLoadingOperators()

    fun userSubscriptionStatus(): LiveData<Boolean> = userRepository.userSubscriptionStatus()

    ///otp flow

    fun getPreAuthToken() {
        userRepository.getPreAuthTokenApi()
    }

    fun preAuthResponse(): MutableLiveData<Resource<String>> {
        return userRepository.getPreAuthTokenResponse()
    }

    /**
     * operatorId is passed as an Int, separate from mobileNumber. preAuth is forwarded unchanged.
     */
    fun generateOtp(mobileNumber:String,operatorId:Int,preAuth:String,userType:String) {
        userRepository.generateOtpApi(mobileNumber, operatorId, preAuth, userType)
    }

    fun generateOtpResponse(): MutableLiveData<Resource<GeneratePinResponseDto.GeneratePinRespData>> {
        return userRepository.getGenerateOtpResponse()
    }

    /**
     * No dialog is shown here. The method only returns the repository's String LiveData, which the
     * UI has to observe.
     */
    fun showUserAlreadyExistsDialog(): MutableLiveData<String>{
        return  userRepository.getShowUserAlreadyExistsDialog()
    }
}
