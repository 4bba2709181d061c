package com.dornenix.vidly

import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.databinding.ActivityForgotPasswordLatestBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.ForgotPasswordDto
import com.dornenix.vidly.models.PreAuthResponse
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.AppOP
import com.dornenix.vidly.utils.KeyboardOp
import com.dornenix.vidly.utils.dialogs.WaitDialog
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener
import com.dornenix.vidly.webservices.apis.password.ForgotPasswordLatestApi
import com.dornenix.vidly.webservices.apis.subscription.SignUpLatestApi
import com.dornenix.vidly.webservices.apis.verificationcode.GetPreAuthTokenApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * Forgot password: the user's email or mobile number gets a PIN (a pre-auth token, then
 * "forgot password"), the PIN is checked in the verify-PIN sheet (which takes its forgot-password
 * path because this activity hosts it), and then a new password is set for that user, who is then
 * signed in.
 */
class ForgotPasswordLatestActivity : AppCompatActivity() {

    lateinit var binding: ActivityForgotPasswordLatestBinding
    private var waitDialog: WaitDialog? = null
    private var userName = ""
    private var userNameType = Constants.USERNAMETYPEMSISDN
    private var userId = ""
    private var preAuthToken = ""

    /** The value of a verified PIN; above 0 once the PIN matched. */
    private var verifiedValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password_latest)
        waitDialog = WaitDialog(this)
        listeners()
        validateUserName()
        validatePasswords()
    }

    private fun listeners() {
        binding.ivBack.setOnClickListener { onBackPressed() }

        binding.etUserName.addTextChangedListener(textWatcher { validateUserName() })
        binding.etNewPassword.addTextChangedListener(textWatcher { validatePasswords() })
        binding.etConfirmPassword.addTextChangedListener(textWatcher { validatePasswords() })

        binding.btnSendPin.setOnClickListener {
            userName = binding.etUserName.getTrimmedText()
            userNameType = if (userName.isValidEmail()) Constants.USERNAMETYPEEMAIL else Constants.USERNAMETYPEMSISDN
            KeyboardOp.hide(this)
            getPreAuthToken()
        }

        binding.btnSetPassword.setOnClickListener {
            KeyboardOp.hide(this)
            setNewPassword()
        }
    }

    /** An email address, or a number in a dialable form. */
    private fun validateUserName() {
        val input = binding.etUserName.getTrimmedText()
        binding.btnSendPin.isEnabled = input.isValidEmail() || PhoneNumberUtils.isGlobalPhoneNumber(input)
    }

    /** As at sign-up: at least 6 characters after trimming, typed the same twice. */
    private fun validatePasswords() {
        val password = binding.etNewPassword.text.toString()
        binding.btnSetPassword.isEnabled = password.trim().length > 5 &&
                password == binding.etConfirmPassword.text.toString()
    }

    private fun getPreAuthToken() {
        waitDialog?.showWaitDialog()
        GetPreAuthTokenApi(this).getPreAuthToken(Constants.COUNTRYID, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                waitDialog?.dismissWaitDialog()
                val response = dto as PreAuthResponse?
                if (response != null && response.respCode.equals("00", true) && response.respData != null) {
                    // Sent with the "Bearer " prefix, as the PIN and sign-up calls take it.
                    preAuthToken = BEARER + response.respData.token
                    forgotPassword()
                } else {
                    showMessage(response?.msg)
                }
            }

            override fun onFailure(t: ErrorDto) {
                waitDialog?.dismissWaitDialog()
                showFailure(t) { getPreAuthToken() }
            }
        })
    }

    private fun forgotPassword() {
        waitDialog?.showWaitDialog()
        ForgotPasswordLatestApi(this).forgotPassword(userName, false, preAuthToken, userNameType, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                waitDialog?.dismissWaitDialog()
                val response = dto as ForgotPasswordDto?
                if (response != null && response.respCode.equals("00", true) && response.respData != null) {
                    userId = response.respData.userId
                    showVerifyPin()
                } else {
                    showMessage(response?.msg)
                }
            }

            override fun onFailure(t: ErrorDto) {
                waitDialog?.dismissWaitDialog()
                showFailure(t) { forgotPassword() }
            }
        })
    }

    /**
     * The sheet checks the PIN against userId and reports the verified value; closing it reports a
     * failure, which leaves the screen as it is.
     */
    private fun showVerifyPin() {
        AlertOP.showVerifyPinBottomSheet(
            supportFragmentManager, userId, userName, preAuthToken, -1,
            userNameType == Constants.USERNAMETYPEEMAIL,
            object : ICallBackListener<Any> {
                override fun onSuccess(dto: Any?) {
                    verifiedValue = dto as Int? ?: 0
                    if (verifiedValue > 0) {
                        binding.llUserName.visibility = View.GONE
                        binding.llNewPassword.visibility = View.VISIBLE
                    }
                }

                override fun onFailure(errorDto: ErrorDto?) {
                }
            })
    }

    /**
     * Sets the new password of the verified user through the call that finishes a sign-up; the user
     * is then signed in and the dashboard opens.
     */
    private fun setNewPassword() {
        waitDialog?.showWaitDialog()
        val password = binding.etNewPassword.getTrimmedText()
        SignUpLatestApi(this).userSignUp(userName, password, userId, preAuthToken, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                waitDialog?.dismissWaitDialog()
                val response = dto as UserDto?
                if (response != null && response.respCode.equals("00", true) && response.respData != null) {
                    // The answer signs the user in, as a sign-in would.
                    ProfileSharedPref.saveUserData(response.respData.user)
                    ProfileSharedPref.setIsLogedin(true)
                    ProfileSharedPref.setAuthenticationToken(response.respData.userAuthToken?.token)
                    AppOP.getUserDetails(applicationContext)
                    AlertOP.showResponseAlertOK(this@ForgotPasswordLatestActivity, getString(R.string.app_name),
                        getString(R.string.b_password_changed), object : GeneralDialogListener {
                            override fun onPositiveButtonPressed() {
                                launchDashboard()
                            }

                            override fun onNegativeButtonPressed() {
                            }
                        })
                } else {
                    showMessage(response?.msg)
                }
            }

            override fun onFailure(t: ErrorDto) {
                waitDialog?.dismissWaitDialog()
                showFailure(t) { setNewPassword() }
            }
        })
    }

    /** The dashboard as the only screen, so Back does not return to sign-in. */
    private fun launchDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun showMessage(message: String?) {
        AlertOP.showResponseAlertOK(this, getString(R.string.app_name), message)
    }

    /** 500 and 502 (also a lost connection) offer a retry; other failures show their message. */
    private fun showFailure(t: ErrorDto, retry: () -> Unit) {
        if (t.serverCode == 500 || t.serverCode == 502) {
            AlertOP.showInternetAlert(this) { retry() }
        } else {
            showMessage(t.message)
        }
    }

    private fun textWatcher(onChange: () -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            onChange()
        }
    }

    companion object {
        private const val BEARER = "Bearer "
    }
}
