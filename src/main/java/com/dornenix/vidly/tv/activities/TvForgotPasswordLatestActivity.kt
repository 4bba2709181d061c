/*
 * The flow runs in this order: btnSendPin, then getPreAuthTokenApi, forgotPasswordApi and the PIN
 * dialog; later btnResetPassword, then checkPasswords and setPasswordApi. Each step saves what the
 * next one needs in fields: userName, the pre-auth token, userId and otpVerifiedId. Every network
 * step shows the wait dialog and closes it before handling the answer. A 500 or 502 failure offers
 * a retry that reruns that same step. Other failure codes show nothing.
 */
package com.dornenix.vidly.tv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.ActivityTvForgotPasswordLatestBinding
import com.dornenix.vidly.getTrimmedText
import com.dornenix.vidly.isValidEmail
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.ForgotPasswordDto
import com.dornenix.vidly.models.PreAuthResponse
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.AppOP
import com.dornenix.vidly.utils.dialogs.TvWaitDialog
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.tv.TvDialogSuccessActivity
import com.dornenix.vidly.webservices.apis.password.ForgotPasswordLatestApi
import com.dornenix.vidly.webservices.apis.subscription.SignUpLatestApi
import com.dornenix.vidly.webservices.apis.verificationcode.GetPreAuthTokenApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * TV "forgot password": the email or mobile number gets a PIN (pre-auth token, then the
 * forgot-password request), the PIN is checked in TvVerifyPinDialogFragment, which then sets
 * otpVerifiedId and swaps the first section (llSignup) for the new-password section (llVerify);
 * the new password is set for that user and the user is signed in.
 */
class TvForgotPasswordLatestActivity : AppCompatActivity() {

    lateinit var binding: ActivityTvForgotPasswordLatestBinding

    /**
     * The verified value of the forgot-password PIN check, above 0 once the PIN matched.
     */
    @JvmField
    var otpVerifiedId: Int = 0

    /**
     * Created once in onCreate; every call goes through showWaitDialog and dismissWaitDialog.
     */
    private var waitDialog: TvWaitDialog? = null
    /**
     * Taken when the PIN is requested, so later edits to the field do not change whose password is
     * set.
     */
    private var userName = ""
    /**
     * Filled from the forgot-password response; setPasswordApi needs it.
     */
    private var userId = ""
    /**
     * Stored exactly as the server returns it, with no prefix added; both the PIN request and the
     * password call send it.
     */
    private var preAuthToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvForgotPasswordLatestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (waitDialog == null) {
            waitDialog = TvWaitDialog(this)
        }
        listeners()
    }

    private fun listeners() {
        binding.btnSendPin.setOnClickListener {
            // The name is trimmed, and fewer than 3 characters is refused: "ab" shows the error
            // and "abc" goes on. No email or number format is checked here.
            if (binding.etUserName.getTrimmedText().length < 3) {
                binding.etUserName.error = getString(R.string.error_enter_valid_email_or_password)
                binding.etUserName.requestFocus()
            } else {
                userName = binding.etUserName.getTrimmedText()
                getPreAuthTokenApi()
            }
        }

        binding.btnResetPassword.setOnClickListener {
            if (checkPasswords()) setPasswordApi()
        }
    }

    private fun userNameType(): String {
        return if (userName.isValidEmail()) Constants.USERNAMETYPEEMAIL else Constants.USERNAMETYPEMSISDN
    }

    private fun getPreAuthTokenApi() {
        showWaitDialog()
        GetPreAuthTokenApi(this).getPreAuthToken(Constants.COUNTRYID, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                dismissWaitDialog()
                val response = dto as PreAuthResponse
                // Success needs respCode "00", in any letter case, and a token in respData;
                // otherwise the server's message is shown.
                if (response.respCode.equals("00", true) && response.respData != null) {
                    preAuthToken = response.respData.token
                    // The forgot-password request can only follow once the token is saved.
                    forgotPasswordApi()
                } else {
                    AlertOP.showResponseAlertOK(this@TvForgotPasswordLatestActivity, getString(R.string.app_name), response.msg)
                }
            }

            override fun onFailure(errorDto: ErrorDto) {
                dismissWaitDialog()
                // Only 500 and 502 get a retry alert; other codes only close the wait dialog.
                when (errorDto.serverCode) {
                    500, 502 -> AlertOP.showInternetAlert(this@TvForgotPasswordLatestActivity) {
                        getPreAuthTokenApi()
                    }
                }
            }
        })
    }

    private fun forgotPasswordApi() {
        showWaitDialog()
        ForgotPasswordLatestApi(this).forgotPassword(
            userName,
            false,
            preAuthToken,
            userNameType(),
            object : ICallBackListener<Any> {
                override fun onSuccess(dto: Any?) {
                    dismissWaitDialog()
                    val response = dto as ForgotPasswordDto
                    if (response.respCode.equals("00", true) && response.respData != null) {
                        // Saved before the dialog opens, since the PIN check and the password call
                        // both use it.
                        userId = response.respData.userId
                        // The dialog reports a matched PIN back through otpVerifiedId and the two
                        // sections of this screen.
                        AlertOP.showTvPinVerificationDialog(
                            supportFragmentManager,
                            this@TvForgotPasswordLatestActivity,
                            userName,
                            userId,
                            preAuthToken,
                            0
                        )
                    } else {
                        AlertOP.showResponseAlertOK(this@TvForgotPasswordLatestActivity, getString(R.string.app_name), response.msg)
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    when (errorDto.serverCode) {
                        500, 502 -> AlertOP.showInternetAlert(this@TvForgotPasswordLatestActivity) {
                            forgotPasswordApi()
                        }
                    }
                }
            })
    }

    /**
     * The checks run in order: first an empty password, then a confirmation that differs after
     * trimming ("abc" against "abd" fails). Each of these puts its error on its field.
     */
    private fun checkPasswords(): Boolean {
        val password = binding.etPassword.getTrimmedText()
        if (password.isEmpty()) {
            binding.etPassword.error = getString(R.string.error_empty_password)
            binding.etPassword.requestFocus()
            return false
        }
        if (password != binding.etConfirmPassword.getTrimmedText()) {
            binding.etConfirmPassword.error = getString(R.string.f_passwords_do_not_match)
            binding.etConfirmPassword.requestFocus()
            return false
        }
        // Only a matched PIN lets the new password be set.
        return otpVerifiedId > 0
    }

    /**
     * Sends the user name, the new password read from the field at call time, userId and the
     * token. A retry reads the field again. On success it stores the user, the logged-in flag and
     * the token, as a sign-in does.
     */
    private fun setPasswordApi() {
        showWaitDialog()
        SignUpLatestApi(this).userSignUp(
            userName,
            binding.etPassword.getTrimmedText(),
            userId,
            preAuthToken,
            object : ICallBackListener<Any> {
                override fun onSuccess(dto: Any?) {
                    dismissWaitDialog()
                    val userDto = dto as UserDto
                    if (userDto.respCode.equals("00", true) && userDto.respData != null) {
                        ProfileSharedPref.saveUserData(userDto.respData.user)
                        ProfileSharedPref.setIsLogedin(true)
                        ProfileSharedPref.setAuthenticationToken(userDto.respData.userAuthToken?.token)
                        AppOP.getUserDetails(applicationContext)
                        // The success screen opens the TV home by itself a moment later.
                        TvDialogSuccessActivity.openActivity(this@TvForgotPasswordLatestActivity, userDto.msg ?: "")
                        // Closes this screen so Back does not return to the reset form.
                        finish()
                    } else {
                        AlertOP.showResponseAlertOK(this@TvForgotPasswordLatestActivity, getString(R.string.app_name), userDto.msg)
                    }
                }

                override fun onFailure(errorDto: ErrorDto) {
                    dismissWaitDialog()
                    when (errorDto.serverCode) {
                        500, 502 -> AlertOP.showInternetAlert(this@TvForgotPasswordLatestActivity) {
                            setPasswordApi()
                        }
                    }
                }
            })
    }

    private fun showWaitDialog() {
        waitDialog?.showWaitDialog()
    }

    private fun dismissWaitDialog() {
        // Closes the dialog only when isStillActive reports true.
        if (waitDialog?.isStillActive == true) {
            waitDialog?.dismissWaitDialog()
        }
    }
}
