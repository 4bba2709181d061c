/*
 * Collects a new password twice and signs the user up with it, along with the phone number, user
 * id and pre-auth token taken from the extras. Each edit in either field reruns the form check
 * that enables the submit button, and submitting calls the signup API behind a wait dialog. A
 * success code leads to saving the credentials through the one-tap helper, then storing the user,
 * login flag and auth token and logging signup events. Other codes show the server message. The
 * binding and context set in onCreateView back every later step.
 */
package com.dornenix.vidly.modules.authentication.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.dornenix.vidly.R
import com.dornenix.vidly.filterEmoji
import com.dornenix.vidly.getTrimmedText
import com.dornenix.vidly.isAlive
import com.dornenix.vidly.databinding.FragmentSetPasswordBinding
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.models.signup.EditTextViewForm
import com.dornenix.vidly.models.signup.GenericButton
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.OneTapCredentialsHelper
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil
import com.dornenix.vidly.utils.analytics.signedUpEvent
import com.dornenix.vidly.utils.analytics.logSignedUpEvent
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener
import com.dornenix.vidly.webservices.apis.subscription.SignUpLatestApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

class SetPasswordFragment : BaseFragment() {

    lateinit var binding: FragmentSetPasswordBinding
    private val TAG = SetPasswordFragment::class.java.simpleName
    /**
     * Phone number sent to the signup API and passed to the credential helper; readable from
     * outside, set only by getExtras.
     */
    var msisdn: String = ""
        private set
    private var userId: String = ""
    private var verifiedValue: Int = 1
    private var preAuthToken: String = ""

    /**
     * Set to the host activity in onCreateView; null before that, and onSignUp unwraps it with !!.
     */
    var mContext: Context? = null
        private set
    /**
     * Reads the extras by position: phone number, user id, verified value, pre-auth token. A null
     * or empty list keeps the defaults; a non-empty list must hold all four in this order and with
     * these types, or the indexing and casts throw.
     */
    override fun getExtras(extras: ArrayList<Any>?) {
        if (!extras.isNullOrEmpty()) {
            msisdn = extras[0] as String
            userId = extras[1] as String
            verifiedValue = extras[2] as Int
            preAuthToken = extras[3] as String
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mContext = activity

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_password, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the window resize when the soft keyboard opens instead of panning it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        initGui()
        applyListeners()
    }

    fun applyListeners() {
        binding.etPassword.textView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateForm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.etPassword2.textView().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateForm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.btnSetPassword.containedButton.setOnClickListener {
            userSignUpApi()
        }

        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun initGui() {

        binding.etPassword.setModel(EditTextViewForm(getString(R.string.enter_password)) {})
        binding.etPassword2.setModel(EditTextViewForm(getString(R.string.re_enter_password)) {})

        filterEmoji(binding.etPassword.textView())
        filterEmoji(binding.etPassword2.textView())

        binding.btnSetPassword.setModel(GenericButton(getString(R.string.set_password), false, null) {

            userSignUpApi()
        })

        // Starts disabled; only validateForm and a failed request turn it back on.
        binding.btnSetPassword.containedButton.isEnabled = false
    }

    private fun userSignUpApi() {
        showWaitDialog()

        // The trimmed text is what gets sent and saved, while validateForm compares the untrimmed
        // fields.
        val password = binding.etPassword.text().trim()

        SignUpLatestApi(mContext)
                .userSignUp(msisdn, password, userId, preAuthToken, object : ICallBackListener<Any> {
                    override fun onSuccess(dto: Any?) {
                        dismissWaitDialog()

                        // The success callback must carry a UserDto; any other type makes this
                        // cast throw.
                        dto as UserDto

                        // "00" is the success code, compared ignoring case. Any other code shows
                        // the server message, while the fragment is still there.
                        if (dto.respCode.equals("00", true)) {

                            // The isAlive check comes before requireContext, which throws when the
                            // fragment is not attached.
                            if (isAlive(this@SetPasswordFragment)) {

                                // onSignUp runs only from the helper's completion callback, so the
                                // session is stored after the credential-save step finishes.
                                OneTapCredentialsHelper.saveUserCred(msisdn, password, this@SetPasswordFragment, requireContext()) {
                                    onSignUp(dto)
                                }
                            }

                        } else if (isAlive(this@SetPasswordFragment)) {
                            AlertOP.showResponseAlertOK(requireContext(), getString(R.string.app_name), dto.msg, object : GeneralDialogListener {
                                override fun onPositiveButtonPressed() {
                                }

                                override fun onNegativeButtonPressed() {
                                }

                            })
                        }
                    }

                    override fun onFailure(dto: ErrorDto?) {
                        dismissWaitDialog()
                        // Re-enables the button so the user can submit again after any failure.
                        binding.btnSetPassword.containedButton.isEnabled = true
                        // Only 500 and 502 show the connection alert, whose action retries the
                        // whole request; any other code ends here with just the button re-enabled.
                        when (dto!!.serverCode) {
                            500, 502 -> AlertOP.showInternetAlert(mContext) {
                                userSignUpApi()
                            }
                            else -> {

                            }
                        }
                    }

                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards every activity result to the one-tap helper, which also receives this fragment
        // in saveUserCred.
        OneTapCredentialsHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Called after the credential step and needs mContext, so it can only run after onCreateView.
     * The two signup events are tagged with a fixed method label and the phone number.
     */
    internal fun onSignUp(dto: UserDto) {
        CleverTapEventsUtil.onUserLogin(mContext!!, dto.respData.user)

        //save user in shared prefs
        ProfileSharedPref.saveUserData(dto.respData.user)

        //mark user as logged in
        ProfileSharedPref.setIsLogedin(true)

        //save auth token
        ProfileSharedPref.setAuthenticationToken(dto.respData.userAuthToken.token)
        signedUpEvent(mContext!!, "Mobile Number", msisdn, "")
        logSignedUpEvent(mContext!!, "Mobile Number", msisdn, "")

        AlertOP.showAccountCreatedSuccessfullyViaEmailDialog(mContext)
    }

    private fun validateForm() {

        // Enabled only when the trimmed first password has at least 6 characters and both raw
        // fields match exactly. Example: "abc12" in both is 5 characters and stays disabled;
        // "abc123" and "abc124" differ and stay disabled; "abc123" in both enables it.
        binding.btnSetPassword.containedButton.isEnabled = binding.etPassword.textView().getTrimmedText().length > 5 &&
                binding.etPassword2.text() == binding.etPassword.text() &&
                binding.etPassword.text() == binding.etPassword2.text()
    }
}
