/*
 * Drives a sign-in screen that accepts an email or a phone number with a password, plus Google and
 * Facebook sign-in. The current mode, held in isSigningInWithEmail, sets the input type, the rules
 * in validateForm and the user type that loginApi sends. Switching mode clears both fields.
 * Credential and social logins both go to UserViewModel. Its loading state toggles a wait dialog
 * and the sign-in button's progress, and login data goes to LoginDataObserver. Google results
 * return through an activity-result launcher, and Facebook results through onActivityResult
 * forwarded to the shared callbackManager.
 */
package com.dornenix.vidly.modules.authentication.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.dornenix.vidly.ForgotPasswordLatestActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.changeImageDrawable
import com.dornenix.vidly.changeTextColor
import com.dornenix.vidly.changeViewBg
import com.dornenix.vidly.filterEmoji
import com.dornenix.vidly.getTrimmedText
import com.dornenix.vidly.isValidEmail
import com.dornenix.vidly.launchHomeIntent
import com.dornenix.vidly.databinding.FragmentLoginLatestBinding
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.modules.account.LoginActivityLatest
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.KeyboardOp
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.viewmodels.UserViewModel

import java.util.ArrayList

class LoginLatestFragment : BaseFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view is created.
     */
    lateinit var binding: FragmentLoginLatestBinding

    private var isShowingPass = false
    /**
     * Holds the host activity from onCreateView and is used as the context for toasts, the
     * keyboard and the Google client.
     */
    internal var mContext: Context? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * When set to true from outside, the next onResume clears it and opens the home screen once.
     */
    var shouldLaunchHomeIntent: Boolean = false
    lateinit var userViewModel: UserViewModel
    /**
     * Created when the fragment is built so that facebookLogin and onActivityResult share the same
     * manager; without that, Facebook results would not reach the registered callback.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Selects both the validation rule in validateForm and the user type constant in loginApi.
     */
    private var isSigningInWithEmail: Boolean = true

    private val TAG = LoginLatestFragment::class.java.simpleName

    private var userType = ""
    var userName = ""
    /**
     * userName and password hold a snapshot of the trimmed fields taken when sign-in is tapped;
     * loginApi sends these values, not the live text.
     */
    var password = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_login_latest,
            container,
            false
        )

        mContext = activity
        // The view model is scoped to this fragment, so its LiveData and any request in progress
        // last only as long as the fragment.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        return binding.root // Inflate the layout for this fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no stored operators the screen starts in email mode; otherwise it starts in phone
        // mode.
        if (operatorsAreNullOrEmpty()) {
            enableEmail()
        } else {
            enablePhone()
        }

        binding.etPassword.filterEmoji()
        listeners()
        applyViewModelListeners()
        initGoogleClient()


        if (arguments != null) {
            arguments?.let {
                var userName = it.getString("userName")!!
                if (userName.isValidEmail())
                    enableEmail()
                else
                    enablePhone()

                binding.etEmail.setText(userName)
            }
        }

    }

    override fun onResume() {
        // The flag is reset before launching so that a later resume does not open the home screen
        // a second time.
        if (shouldLaunchHomeIntent) {
            shouldLaunchHomeIntent = false
            launchDashboardScreen()
        }
        super.onResume()
    }

    /**
     * Returns true when any link in the chain is null: the stored data, its response data or the
     * operator list. It also returns true when the list is empty. It returns false only for a
     * non-empty list.
     */
    private fun operatorsAreNullOrEmpty(): Boolean {
        var isEmpty = true
        ProfileSharedPref.getAllOperatorsData()?.let { allOperatorsData ->
            allOperatorsData?.let { respData ->
                respData.getRespData()?.let { it ->
                    it.operatorsList?.let { operatorsList ->
                        if (null != operatorsList && !operatorsList.isEmpty()) {
                            isEmpty = false
                        }
                    }
                }
            }
        }
        return isEmpty
    }


    /**
     * Configure sign-in to request the user's ID, email address, and basic
     * profile. ID and basic profile are included in DEFAULT_SIGN_IN.
     */
    private fun initGoogleClient() {
        // The ID token requested for the web client ID is what socialLogin later sends; the email
        // scope is also requested.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)

        // Signing out clears any account cached from an earlier session before the user starts a
        // new sign-in.
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient!!.signOut()
        }
    }

    internal fun launchDashboardScreen() {
        activity?.let { launchHomeIntent(it) }
    }


    private fun applyViewModelListeners() {

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again on recreation.
        userViewModel.isLoadingLogin.observe(viewLifecycleOwner, {
            if (it) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
            addLoadingToButton(it)
        })


        userViewModel.loginData().observe(viewLifecycleOwner, LoginDataObserver(this))
    }

    private fun addLoadingToButton(showLoading: Boolean) {
        if (showLoading) {
            binding.btnSignIn.apply {
                isEnabled = false
                showProgress {
                    progressColor = ContextCompat.getColor(context, R.color.white)
                    gravity = DrawableButton.GRAVITY_TEXT_START
                }
            }
        } else {
            binding.btnSignIn.apply {
                // When loading ends, the button is not simply re-enabled. validateForm decides
                // again from the current input, so invalid input leaves it disabled.
                validateForm()
                // getString needs an attached fragment, so the progress is only cleared while the
                // fragment is still added.
                if (isAdded && activity != null) hideProgress(getString(R.string.sign_in))
            }
        }
    }

    private fun gMailLogin() {
        val signInIntent: Intent? = mGoogleSignInClient?.signInIntent
        gMailLoginResult.launch(signInIntent)
    }


    /**
     * Launcher for the Google sign-in result
     */
    private val gMailLoginResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
        if (result != null) {
            if (result.resultCode == Activity.RESULT_OK) {
                // There are no request codes
                result.data?.let {
                    val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(it)
                    handleSignInResult(task)
                }
            }
        }
    }


    /**
     * Handles the Google sign-in task and logs in with the returned ID token
     *
     * @param completedTask Task holding the signed-in account
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, and its message is shown as a
            // toast below.
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)

            // Signed in successfully here, handle post-sign in actions.
            if (account.idToken != null) {
                // Only the ID token is sent, tagged with the Gmail social type; the account's
                // other fields are not used.
                this.socialLogin(account.idToken!!, Constants.SOCIAL_LOGIN_GMAIL)
            } else {
                Toast.makeText(mContext, "Something went wrong pleas try again", Toast.LENGTH_SHORT).show()
            }

        } catch (e: ApiException) {
            Toast.makeText(mContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }

    }


    private fun socialLogin(accessToken: String, socialType: String) {
        userViewModel.socialLoginUserApi(accessToken, socialType)
    }

    private fun listeners() {
        binding.btnPhone.setOnClickListener {
            enablePhone()
        }

        binding.btnEmail.setOnClickListener {
            enableEmail()
        }

        binding.ivShowPass.setOnClickListener {
            showHidePass()
        }

        binding.tvSkip.setOnClickListener {
            // Skip only acts as a back press, so it leaves this screen without signing in.
            requireActivity().onBackPressed()
        }


        // Both watchers run validateForm after every edit, so the sign-in button's state follows
        // each change to either field.
        binding.etPassword.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateForm()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
            }
        })

        binding.etEmail.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateForm()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int, before: Int, count: Int
            ) {
            }
        })

        // This assumes the host activity is LoginActivityLatest; any other host makes the cast
        // throw.
        binding.btnSignUp.setOnClickListener {
            (activity as LoginActivityLatest).loadSignUpFragment()
        }


        binding.btnSignIn.setOnClickListener{
            // The trimmed text is copied into the fields first, because loginApi reads userName
            // and password rather than the views.
            userName = binding.etEmail.getTrimmedText()
            password = binding.etPassword.getTrimmedText()
            loginApi()
        }

        binding.ivGmail.setOnClickListener{
            gMailLogin()
        }

        binding.ivFacebook.setOnClickListener{
            facebookLogin()
        }


        binding.tvForgotPass.setOnClickListener{
            startActivity(Intent(mContext, ForgotPasswordLatestActivity::class.java))
        }

    }

    private fun facebookLogin() {
        // Logging out first means each tap starts a fresh Facebook login instead of reusing a
        // previous session.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // On success the Facebook access token string goes to the same socialLogin
                        // path as Google, tagged with the Facebook type.
                        socialLogin(loginResult.accessToken.token, Constants.SOCIAL_LOGIN_FACEBOOK)
                    }

                    // Cancelling leaves the screen unchanged with no message.
                    override fun onCancel() {
                    }

                    override fun onError(exception: FacebookException) {
                        // A stale session is cleared and the login retried
                        if (exception is FacebookAuthorizationException
                            && com.facebook.AccessToken.getCurrentAccessToken() != null) {
                            // The retry calls facebookLogin again, which logs out, starts a new
                            // login and registers the callback again.
                            LoginManager.getInstance().logOut()
                            facebookLogin()
                        } else {
                            AlertOP.showResponseAlertOK(requireContext(), resources.getString(R.string.app_name), exception.message)
                        }
                    }
                })
    }


    internal fun loginApi() {
        // The email flag maps to the email user type constant; phone mode maps to the MSISDN
        // constant.
        userType = if (isSigningInWithEmail) {
            Constants.USERNAMETYPEEMAIL
        } else {
            Constants.USERNAMETYPEMSISDN
        }
        userViewModel.loginUserApi(userName, password, userType)
    }

    private fun validateForm() {

         val userNameInput = binding.etEmail.getTrimmedText()
         val password = binding.etPassword.getTrimmedText()

        if (isSigningInWithEmail) {
            // The password must be at least 6 characters after trimming. For example, "abc12" with
            // a valid email leaves the button disabled, and "abc123" enables it.
            binding.btnSignIn.isEnabled = userNameInput.isValidEmail() && password.length > 5
        } else {
            // Phone mode uses the platform's global phone-number check, so "0123456789" passes and
            // "abc" fails, still with the same 6-character password minimum.
            binding.btnSignIn.isEnabled = PhoneNumberUtils.isGlobalPhoneNumber(userNameInput) && password.length > 5
        }
    }


    /**
     * Hide and show password
     */
    private fun showHidePass() {
        // The branch reads the old state and the flag flips last, so each tap toggles between
        // masked and plain text together with the icon.
        if (isShowingPass) {
            binding.ivShowPass.changeImageDrawable(R.drawable.ic_view_password_non_active)
            binding.etPassword.transformationMethod = PasswordTransformationMethod()
        } else {
            binding.ivShowPass.changeImageDrawable(R.drawable.ic_view_password_active)
            binding.etPassword.transformationMethod = null
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        binding.etPassword.setSelection(binding.etPassword.getText().toString().length)
        isShowingPass = !isShowingPass
    }


    private fun enableEmail() {
        isSigningInWithEmail = true
        binding.etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.tvSiginInType.setText(getString(R.string.sign_in_with_email_address))
        binding.tvTittleEmail.setText(getString(R.string.email))
        binding.btnEmail.changeViewBg(R.drawable.search_bg_rounded)
        binding.btnPhone.changeViewBg(R.drawable.rounded_border_grey)
        binding.btnEmail.changeTextColor(R.color.white)
        binding.btnPhone.changeTextColor(R.color.color_text_not_selected_tab)
        // Clearing both fields also triggers the text watchers. With the final validateForm call,
        // this leaves the button disabled after a mode switch.
        binding.etEmail.setText("")
        binding.etPassword.setText("")
        KeyboardOp.hide(mContext)
        validateForm()
    }


    private fun enablePhone() {
        isSigningInWithEmail = false
        binding.etEmail.inputType = InputType.TYPE_CLASS_PHONE
        binding.tvSiginInType.setText(getString(R.string.sign_in_with_mobile_number))
        binding.tvTittleEmail.setText(getString(R.string.mobile_number))
        binding.btnPhone.changeViewBg(R.drawable.search_bg_rounded)
        binding.btnEmail.changeViewBg(R.drawable.rounded_border_grey)
        binding.btnPhone.changeTextColor(R.color.white)
        binding.btnEmail.changeTextColor(R.color.color_text_not_selected_tab)
        binding.etEmail.setText("")
        binding.etPassword.setText("")
        KeyboardOp.hide(mContext)
        // When ProfileSharedPref.checkHeaderEnrichment() is true, the phone field is prefilled
        // with the stored number, and validateForm then judges that value.
        if (ProfileSharedPref.checkHeaderEnrichment()) {
            binding.etEmail.setText(ProfileSharedPref.getHeaderEnrichmentNumber())
        }
        validateForm()
    }


    /**
     * Override for the activity result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding to callbackManager is how Facebook login results reach the callback
        // registered in facebookLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }



    companion object {
        /**
         * Arguments are attached only for a non-null email. The "userName" key must match the one
         * read in onViewCreated, which expects it whenever arguments exist.
         */
        fun newInstance(email: String?) =
            LoginLatestFragment().apply {
                email?.let {
                    arguments = Bundle().apply {
                        putString("userName", email)
                    }
                }
            }
    }

    /**
     * No extras are handled here; the base class hook is left empty.
     */
    override fun getExtras(extras: ArrayList<Any>) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
