/*
 * Runs the sign-up screen, where a user enters an email or a phone number, or signs in through
 * Google or Facebook. The email and phone tabs share one text field. A flag records which tab is
 * active, and it sets the input type, the validation rule and the user type sent with the pin
 * request. Tapping sign-up first requests a pre-auth token; its observer stores the token and
 * requests a pin, and a pin success opens a verification sheet that hands over to the host
 * activity's password step. Social sign-in stores its token and platform before calling the view
 * model, so a connection-error retry can resend them.
 */
package com.dornenix.vidly.modules.authentication.signup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.dornenix.vidly.R
import com.dornenix.vidly.adapters.OperatorsListAdapter
import com.dornenix.vidly.changeTextColor
import com.dornenix.vidly.changeViewBg
import com.dornenix.vidly.databinding.FragmentSignupLatestBinding
import com.dornenix.vidly.getTrimmedText
import com.dornenix.vidly.isValidEmail
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GeneratePinResponseDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.modules.account.LoginActivityLatest
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.openBrowser
import com.dornenix.vidly.setVisibility
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.utils.KeyboardOp
import com.dornenix.vidly.utils.analytics.FacebookEvents
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener
import com.dornenix.vidly.viewmodels.UserViewModel
import com.dornenix.vidly.webservices.Resource
import com.dornenix.vidly.webservices.Resource.Status
import com.dornenix.vidly.webservices.helpers.ICallBackListener

class SignUpLatestFragment : BaseFragment() {
    val TAG = SignUpLatestFragment::class.java.simpleName
    /**
     * Backing list for the operator adapter. It is refilled in place on each successful load, so
     * the adapter and the click handler index the same list.
     */
    private val operators: ArrayList<GetAllOperatorsResponseDto.Operators> = ArrayList()
    private var mGoogleSignInClient: GoogleSignInClient? = null
    var mContext: Context? = null
    /**
     * Receives Facebook login results forwarded from onActivityResult. It is created once per
     * fragment instance.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    lateinit var userViewModel: UserViewModel
    private var operatorsListAdapter: OperatorsListAdapter? = null
    /**
     * Set from the trimmed field text on each sign-up tap and each pin request. The existing-user
     * dialog and the password step reuse it, so it can hold an email as well as a number.
     */
    var mobileNumber: String = ""
    /**
     * Set from a successful pre-auth response, then passed to the pin request, the verify sheet
     * and the password step.
     */
    var preAuthToken: String = ""
    /**
     * Set from the pin response and needed by the password step after verification.
     */
    var userId: String = ""
    lateinit var binding: FragmentSignupLatestBinding
    var selectedOperator: GetAllOperatorsResponseDto.Operators? = null
    /**
     * Last social token and platform, kept so the connection-error retry in the login observer can
     * resend them.
     */
    var idToken: String = ""
        private set
    var platform: String = ""
        private set
    /**
     * Set when the browser is opened for operator id 2. onResume consumes it once, so the
     * dashboard opens on return and not on later resumes.
     */
    var shouldLaunchHomeIntent = false
    /**
     * True for the email tab and false for phone. It starts true and is changed only by
     * enableEmail and enablePhone.
     */
    var isSigningUpWithEmail: Boolean = true
        private set

    /**
     * Moves the highlight, records the operator by its position in the backing list and switches
     * the button label. Operator id 2 gets the subscribe text and every other id gets the plain
     * sign-up text. This listener is detached while a login is loading.
     */
    private val operatorClickListener = object : OperatorsListAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            operatorsListAdapter?.setSelectedIndex(position)
            selectedOperator = operators[position]
            if (checkSelectedOperatorIsJazz()) {
                binding.btnSignUp.text = getString(R.string.subscribe_via_jazzstream)
            } else
                binding.btnSignUp.text = getString(R.string.sign_up)
        }
    }

    override fun getExtras(args: ArrayList<Any>?) {

    }

    /**
     * mContext is set here, before onViewCreated, because initGoogleClient and the adapter
     * creation unwrap it with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = activity
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup_latest, container, false)
        // The view model is scoped to this fragment, so its loading and result data last as long
        // as the fragment.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        return binding.root
    }

    /**
     * Listeners and observers are wired before a tab is chosen, because enableEmail and
     * enablePhone both call validateForm. Operators are fetched only when the cached data holds a
     * non-empty list. Otherwise the phone tab button is hidden and the email tab is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listeners()
        initGoogleClient()
        viewModelListeners()
        if (operatorsAreNullOrEmpty()) {
            binding.btnPhone.setVisibility(false)
            enableEmail()
        } else {
            userViewModel.getOperators()
            enablePhone()
        }
    }



    /**
     * True when the cached data, its response data or its list is null, or when the list is empty.
     */
    private fun operatorsAreNullOrEmpty(): Boolean {
        val allOperatorsData = ProfileSharedPref.getAllOperatorsData()
        return allOperatorsData?.respData?.operatorsList.isNullOrEmpty()
    }

    private fun initGoogleClient() {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)
        // Signing out right away drops any account chosen earlier, so a later sign-in does not
        // silently reuse it.
        mGoogleSignInClient?.signOut()

    }

    override fun onResume() {
        super.onResume()
        if (shouldLaunchHomeIntent) {
            shouldLaunchHomeIntent = false
            launchDashboardScreen()
        }
        // Re-checks the field on every resume so the button state matches the current text and
        // tab.
        validateForm()
    }

    /**
     * Every stream is observed with viewLifecycleOwner, so the observers drop when the view is
     * destroyed and are added again when the view is rebuilt.
     */
    private fun viewModelListeners() {
        userViewModel.isLoadingOperators().observe(viewLifecycleOwner, Observer<Boolean> { isLoading -> binding.pbOperators.setVisibility(isLoading) })
        // Observed with an empty body, so nothing changes on this stream.
        userViewModel.userSubscriptionStatus().observe(viewLifecycleOwner, Observer<Boolean> {})


        // Shows the message from the view model. OK asks the host activity to open the login
        // screen with the current mobileNumber, and Cancel leaves the form as it is. The cast
        // assumes the host is LoginActivityLatest.
        userViewModel.showUserAlreadyExistsDialog().observe(viewLifecycleOwner, Observer<String> {
            AlertOP.showResponseAlertOKAndCancel(mContext, getString(R.string.app_name), "$it", getString(R.string.ok), getString(R.string.cancel), object : GeneralDialogListener {
                override fun onPositiveButtonPressed() {
                    (activity as LoginActivityLatest).loadLoginFragment(mobileNumber)
                }

                override fun onNegativeButtonPressed() {}
            })
        })



        // Social login result. Success opens the dashboard, an error shows the server message, and
        // an internal error offers a retry that resends the stored idToken and platform. Other
        // statuses do nothing here.
        userViewModel.loginData().observe(viewLifecycleOwner, Observer<Resource<UserDto>> { dataResultResource ->
                        when (dataResultResource.status) {
                            Status.SUCCESS -> {
                                launchDashboardScreen()
                            }
                            Status.ERROR -> {
                                AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), dataResultResource.message)
                            }
                            Status.INTERNAL_ERROR ->
                                AlertOP.showInternetAlert(mContext, object : ConfirmOrCancelDialogListener {
                                    override fun onPositiveButtonPressed() {
                                        socialLogin(idToken, platform)
                                    }

                                })
                            else -> {
                            }
                        }
                    })

        // Acts only while resumed, so a loading value delivered in any other state leaves the
        // screen untouched. While loading, the field is disabled, the button shows progress, a
        // wait dialog opens and operator taps are ignored. When loading ends, these are restored
        // and the button is re-validated.
        userViewModel.isLoadingLogin().observe(viewLifecycleOwner, Observer<Boolean> { isLoading ->
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                binding.etEmail.isEnabled = !isLoading
                addLoadingToButton(isLoading)
                if (isLoading) {
                    showWaitDialog()
                    operatorsListAdapter?.setOnItemClickListener(null)
                } else {
                    dismissWaitDialog()
                    operatorsListAdapter?.setOnItemClickListener(operatorClickListener)
                }
            }
        })

        // Pin result. On success the returned user id is stored and the verification sheet opens
        // with the number, the token, the operator id (-1 when none is selected) and the tab flag.
        // An internal error retries from the pre-auth step instead of repeating the pin call, so a
        // new token is fetched.
        userViewModel.generateOtpResponse().observe(viewLifecycleOwner, Observer<Resource<GeneratePinResponseDto.GeneratePinRespData>> { generatePinRespDataResource ->
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                when (generatePinRespDataResource.status) {
                    Status.ERROR -> AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), generatePinRespDataResource.message)
                    Status.INTERNAL_ERROR ->
                        AlertOP.showInternetAlert(mContext, object : ConfirmOrCancelDialogListener {
                        override fun onPositiveButtonPressed() {
                            userViewModel.getPreAuthToken()
                        }

                    })
                    Status.SUCCESS -> {
                        userId = generatePinRespDataResource.data!!.userId
                        AlertOP.showVerifyPinBottomSheet(parentFragmentManager, userId, mobileNumber, preAuthToken,selectedOperator?.id?:-1, isSigningUpWithEmail,onOtpSuccessListener)
                    }
                    else -> {
                    }
                }
            }
        })

        // Second step of sign-up: a successful token is stored and used at once to request the
        // pin. Results are ignored unless the view is resumed.
        userViewModel.preAuthResponse().observe(viewLifecycleOwner, Observer<Resource<String>> { stringResource ->
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {

                when (stringResource.status) {
                    Status.ERROR -> AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), stringResource.message)
                    Status.INTERNAL_ERROR ->
                        AlertOP.showInternetAlert(mContext, object : ConfirmOrCancelDialogListener {
                        override fun onPositiveButtonPressed() {
                            userViewModel.getPreAuthToken()
                        }

                    })
                    Status.SUCCESS -> {
                        preAuthToken = stringResource.data!!
                        generateOtp(preAuthToken)
                    }
                    else -> {
                    }
                }

            }
        })

        // Operators list. Success builds the grid and an internal error retries the fetch. Unlike
        // the login streams, this observer has no resumed check.
        userViewModel.operators().observe(viewLifecycleOwner, Observer<Resource<List<GetAllOperatorsResponseDto.Operators>>> { operatorsRespDtoResource ->
            when (operatorsRespDtoResource.status) {
                Status.ERROR -> AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), operatorsRespDtoResource.message)
                Status.INTERNAL_ERROR ->
                    AlertOP.showInternetAlert(mContext, object : ConfirmOrCancelDialogListener {
                    override fun onPositiveButtonPressed() {
                        userViewModel.getOperators()
                    }

                })
                Status.SUCCESS -> setOperatorRecyclerView(operatorsRespDtoResource.data)
                else -> {
                }
            }
        })
    }

    /**
     * Reads the field again when the token arrives. The user type follows the active tab, and the
     * operator id falls back to 1 when no operator has been selected.
     */
    fun generateOtp(preAuthToken: String) {
        mobileNumber = binding.etEmail.getTrimmedText()
        val userType = if (isSigningUpWithEmail) Constants.USERNAMETYPEEMAIL else Constants.USERNAMETYPEMSISDN
        val operatorId = selectedOperator?.id ?: 1
        userViewModel.generateOtp(mobileNumber, operatorId, preAuthToken,userType)
    }

    /**
     * Passed to the verify sheet. After a verified pin it logs a registration event and asks the
     * host activity to show the password step with the number, the user id, the value 1 and the
     * pre-auth token. Failure does nothing.
     */
    val onOtpSuccessListener = object : ICallBackListener<Any> {
        override fun onSuccess(data: Any?) {
            FacebookEvents.logCompleteRegistrationEvent()
            (activity as LoginActivityLatest).loadSetPassword(mobileNumber, userId, 1, preAuthToken)
        }

        override fun onFailure(dto: ErrorDto?) {

        }
    }

    /**
     * Disabling the button while loading blocks repeated taps. When loading ends, validateForm
     * sets the enabled state from the current text instead of simply re-enabling, and the label is
     * reset to the sign-up text.
     */
    private fun addLoadingToButton(shouldLoad: Boolean) {
        if (shouldLoad) {
            binding.btnSignUp.isEnabled = false
            binding.btnSignUp.showProgress { progressColor = Color.BLACK }
        } else {
            validateForm()
            binding.btnSignUp.hideProgress(getString(R.string.sign_up))
        }
    }

    /**
     * Each successful load replaces the list contents and builds a new adapter, then selects the
     * first operator, so selectedOperator is set after any non-empty load. A null or empty result
     * leaves the previous adapter and selection in place.
     */
    fun setOperatorRecyclerView(operators: List<GetAllOperatorsResponseDto.Operators>?) {
        binding.rvOperators.itemAnimator = DefaultItemAnimator()
        // The span count equals the operator count, so all operators sit in one row. For example,
        // 3 operators give 3 columns. A null or empty list falls back to 1.
        binding.rvOperators.layoutManager = GridLayoutManager(mContext, operators?.size?.coerceAtLeast(1) ?: 1)
        if (!operators.isNullOrEmpty()) {
            this.operators.clear()
            this.operators.addAll(operators)
            operatorsListAdapter = OperatorsListAdapter(mContext!!, this.operators)
            binding.rvOperators.adapter = operatorsListAdapter
            operatorsListAdapter?.setSelectedIndex(0)
            selectedOperator = this.operators[0]
            operatorsListAdapter?.setOnItemClickListener(operatorClickListener)
        }
    }

    /**
     * Compares against operator id 2 and returns false when no operator is selected.
     */
    private fun checkSelectedOperatorIsJazz() = selectedOperator?.id == 2
    private fun gMailLogin() {
        // initGoogleClient runs in onViewCreated, before any click can reach this point.
        val signInIntent = mGoogleSignInClient?.signInIntent

        gMailLoginResult.launch(signInIntent)
    }

    /**
     * Registered as a property initializer, so it is in place before the fragment is created, as
     * the activity result API requires. A cancelled picker or a result without data is ignored
     * silently.
     */
    private val gMailLoginResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        // There are no request codes
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.data != null) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleSignInResult(task)
            }
        }
    }

    /**
     * getResult rethrows a failed sign-in as ApiException, which is shown as a toast. An account
     * without an ID token shows a generic toast instead of calling the server.
     */
    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            if (account.idToken != null) {

                socialLogin(account.idToken!!, Constants.SOCIAL_LOGIN_GMAIL)
            } else
                Toast.makeText(mContext, "Something went wrong pleas try again", Toast.LENGTH_SHORT).show()
        } catch (e: ApiException) {
            Toast.makeText(mContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both values are stored before the call so the retry in the login observer can reuse them.
     */
    fun socialLogin(idToken: String, platform: String) {
        this.idToken = idToken
        this.platform = platform
        userViewModel.socialLoginUserApi(idToken, platform)
    }

    /**
     * Wired once per view from onViewCreated.
     */
    private fun listeners() {
        binding.btnPhone.setOnClickListener { enablePhone() }
        binding.btnEmail.setOnClickListener { enableEmail() }

        binding.ivGmail.setOnClickListener {
            gMailLogin()
        }
        binding.tvSignIn.setOnClickListener {
            (activity as LoginActivityLatest).loadLoginFragment()
        }
        binding.tvSkip.setOnClickListener {
            // Skip leaves the screen through the activity's back handling.
            requireActivity().onBackPressed()
        }
        binding.btnSignUp.setOnClickListener {
            mobileNumber = binding.etEmail.getTrimmedText()
            // For operator id 2 on the phone tab no API call is made. The number goes in the
            // browser URL, and onResume opens the dashboard when the user comes back.
            if (!isSigningUpWithEmail && checkSelectedOperatorIsJazz()) {
                openBrowser("https://jazzstream.pk/myAccount?msisdn=$mobileNumber")
                shouldLaunchHomeIntent = true
            } else {
                // Every other case starts the chain of pre-auth token, then pin, then
                // verification, with each step driven by the observers.
                userViewModel.getPreAuthToken()
            }
        }
        binding.ivFacebook.setOnClickListener {
            facebookLogin()
        }
        // Re-validates on each edit so the button follows the text.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validateForm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Starts the Facebook login, then registers the callback on the same manager. Results reach
     * the callback through callbackManager, which is fed from onActivityResult.
     */
    private fun facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(
                this, listOf("public_profile", "email"))

        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // The access token string goes to the same social login call as the Google
                        // ID token, tagged with the Facebook platform constant.
                        socialLogin(loginResult.accessToken.token, Constants.SOCIAL_LOGIN_FACEBOOK)
                    }

                    override fun onCancel() {
                    }

                    override fun onError(exception: FacebookException) {
                        // A stale session is cleared and the login is retried once more
                        if (exception is FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut()
                            facebookLogin()
                        } else {
                            AlertOP.showResponseAlertOK(requireContext(), resources.getString(R.string.app_name), exception.message)
                        }
                    }
                })
    }

    /**
     * The email tab enables the button only for a valid email. The phone tab enables it only for
     * text the platform accepts as a global phone number: for example, "+15550100" passes and
     * "abc" fails.
     */
    private fun validateForm() {
        val emailOrNumber = binding.etEmail.getTrimmedText()
        if (isSigningUpWithEmail)
            binding.btnSignUp.isEnabled = emailOrNumber.isValidEmail()
        else {
            binding.btnSignUp.isEnabled = PhoneNumberUtils.isGlobalPhoneNumber(emailOrNumber)
        }
    }

    /**
     * Switches the shared field to email mode. The input type, titles and tab colours change, the
     * operators hide, the text is cleared so a number does not carry over, and the button is
     * re-validated.
     */
    private fun enableEmail() {
        isSigningUpWithEmail = true
        binding.etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.tvSigUpInType.text = getString(R.string.signup_to_create_new_account)
        binding.tvTittleEmail.text = getString(R.string.email)

        changeViewBg(binding.btnEmail, R.drawable.search_bg_rounded)
        changeViewBg(binding.btnPhone, R.drawable.rounded_border_grey)
        changeTextColor(binding.btnEmail, R.color.white)
        changeTextColor(binding.btnPhone, R.color.color_text_not_selected_tab)
        binding.clOperators.visibility = View.GONE
        binding.etEmail.setText("")
        KeyboardOp.hide(mContext)
        validateForm()
    }

    /**
     * Phone mode mirrors enableEmail, then sets the button label from the selected operator. When
     * the header-enrichment check passes, it pre-fills the stored number. validateForm runs last,
     * so pre-filled text can enable the button.
     */
    private fun enablePhone() {
        isSigningUpWithEmail = false
        binding.etEmail.inputType = InputType.TYPE_CLASS_PHONE
        binding.tvSigUpInType.text = getString(R.string.signup_with_mobile_number)
        binding.tvTittleEmail.text = getString(R.string.mobile_number)
        changeViewBg(binding.btnPhone, R.drawable.search_bg_rounded)
        changeViewBg(binding.btnEmail, R.drawable.rounded_border_grey)
        changeTextColor(binding.btnPhone, R.color.white)
        changeTextColor(binding.btnEmail, R.color.color_text_not_selected_tab)
        binding.clOperators.visibility = View.VISIBLE
        binding.etEmail.setText("")
        if (checkSelectedOperatorIsJazz())
            binding.btnSignUp.text = getString(R.string.subscribe_via_jazzstream)
        else binding.btnSignUp.text = getString(R.string.sign_up)
        if (ProfileSharedPref.checkHeaderEnrichment()) {
            binding.etEmail.setText(ProfileSharedPref.getHeaderEnrichmentNumber())
        }
        KeyboardOp.hide(mContext)
        validateForm()
    }

    /**
     * These flags clear the existing task, so the sign-up screens are gone and back does not
     * return to them.
     */
    fun launchDashboardScreen() {
        val mIntent = Intent(mContext, DashboardActivity::class.java)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mIntent)
    }


    /**
     * Forwards results to the Facebook callback manager, because without this the Facebook login
     * callback would not fire.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
