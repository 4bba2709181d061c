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

/**
 * Each *Api method only forwards to UserRepository and returns nothing. Its outcome is read
 * through the matching LiveData getter.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {

    private val homeRepo = UserRepository(application)

    fun loginUserApi(email:String,password:String,userType:String) {
        homeRepo.userLoginApi(email, password, userType)
    }

    fun socialLoginUserApi(token:String,platform:String) {
        homeRepo.userLoginSocialMedia(token, platform)
    }

    fun loginData(): MutableLiveData<Resource<UserDto>> {
        return homeRepo.getLoginUserResponse()
    }

    fun isLoadingLogin(): LiveData<Boolean> {
        // This cast is unchecked, so the Boolean element type is not verified at runtime.
        return homeRepo.isLoadingLogin() as LiveData<Boolean>
    }

    @get:JvmName("isLoadingLoginLiveData")
    val isLoadingLogin: LiveData<Boolean> get() = isLoadingLogin()

    fun getOperators() = homeRepo.getOperatorsApi()

    fun operators(): LiveData<Resource<List<GetAllOperatorsResponseDto.Operators>>> = homeRepo.operators()

    fun isLoadingOperators(): LiveData<Boolean> = homeRepo.isLoadingOperators()

    fun userSubscriptionStatus(): LiveData<Boolean> = homeRepo.userSubscriptionStatus()

    ///otp flow

    fun getPreAuthToken() {
        homeRepo.getPreAuthTokenApi()
    }

    fun preAuthResponse(): MutableLiveData<Resource<String>> {
        return homeRepo.getPreAuthTokenResponse()
    }

    /**
     * countryCode is passed as an Int, separate from mobileNumber. preAuth is forwarded unchanged.
     */
    fun generateOtp(mobileNumber:String,countryCode:Int,preAuth:String,userType:String) {
        homeRepo.generateOtpApi(mobileNumber, countryCode, preAuth, userType)
    }

    fun generateOtpResponse(): MutableLiveData<Resource<GeneratePinResponseDto.GeneratePinRespData>> {
        return homeRepo.getGenerateOtpResponse()
    }

    fun showUserAlreadyExitsDialog(): MutableLiveData<String>{
        return  homeRepo.getShowUserAlreadyExitsDialog()
    }
}
