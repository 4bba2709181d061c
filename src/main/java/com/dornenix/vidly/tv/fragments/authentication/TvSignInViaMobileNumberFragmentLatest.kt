/*
 * Signs a user in on a TV screen, either with an email or phone number plus password or through
 * Google sign-in, and on success opens TvMainActivity and finishes the host activity. onCreateView
 * inflates the binding, gets UserViewModel and subscribes to its loading and login LiveData.
 * onViewCreated then sets mContext, wires the input and focus listeners and builds the Google
 * client, so code that dereferences mContext needs onViewCreated to have run. Both sign-in paths
 * end in a UserViewModel call, and the one loginData observer handles the outcome of either.
 */
package com.dornenix.vidly.tv.fragments.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.LayoutSigninMobileLatestBinding
import com.dornenix.vidly.getTrimmedText
import com.dornenix.vidly.isValidEmail
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.modules.account.LoginActivityLatest
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment
import com.dornenix.vidly.tv.activities.TvMainActivity
import com.dornenix.vidly.utils.AppOP
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.viewmodels.UserViewModel
import com.dornenix.vidly.webservices.Resource

class TvSignInViaMobileNumberFragmentLatest : BaseFragment() {

    lateinit var binding : LayoutSigninMobileLatestBinding
    lateinit var userViewModel: UserViewModel
    /**
     * Holds the host activity from onViewCreated on; initGoogleClient dereferences it with !! and
     * launchIntent casts it to AppCompatActivity to finish it.
     */
    private var mContext : Context? = null

    private var mGoogleSignInClient: GoogleSignInClient? = null

    companion object {
        private val TAG: String = TvSignInViaMobileNumberFragmentLatest::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.layout_signin_mobile_latest, container, false
        )

        userViewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)

        viewModelListeners()
        return binding.root
    }

    override fun getExtras(extras: ArrayList<Any>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mContext = activity
        listeners()

        initGoogleClient()
    }

    /**
     * Trims by hand: characters with codes up to space are skipped from the front, then from the
     * back. For "  ab " the front stops at index 2, the back drops index 4 and stops at 'b',
     * leaving "ab". An empty or all-blank password gives an empty range and returns false.
     */
    private fun validatePassword(): Boolean {
        try {
            // Strip leading and trailing whitespace, then check that something remains
            var password = binding.etPassword.text.toString()
            // An inclusive last index, not a count, so an empty string starts at -1 and skips the
            // loop.
            var length = password.length - 1

            var firstIndex = 0
            var lastIndexFound = false

            while (firstIndex <= length) {
                // The flag switches the probe from the front index to the back index once the
                // first non-blank character is found.
                val match = password[if (lastIndexFound) length else firstIndex] <= ' '

                if (!lastIndexFound) {
                    if (!match) {
                        lastIndexFound = true
                    } else {
                        firstIndex++
                    }
                } else {
                    if (!match)
                        break
                    length--
                }
            }

            // The +1 turns the inclusive last index into the exclusive end that subSequence
            // expects.
            return password.subSequence(firstIndex, length + 1).toString().isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after a caught exception, which counts as an invalid password.
        return false
    }

    private fun initGoogleClient() {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // onViewCreated assigns mContext just before calling this, which keeps the !! from
        // throwing.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)
        // Signing out clears any account the client remembers, so the next sign-in intent asks the
        // user to choose again.
        mGoogleSignInClient?.signOut()
    }


    private fun gMailLogin() {

        val signInIntent = mGoogleSignInClient?.signInIntent

        // signInIntent is null until initGoogleClient has run, and the !! would then throw.
        gMailLoginResult.launch(signInIntent!!)
    }

    /**
     * Registered as a property initializer so it happens while the fragment is being constructed,
     * as registerForActivityResult requires registration before the fragment is created.
     */
    private var gMailLoginResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Cancelled or data-less results end here with no message.
                if (result.data != null) {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    handleSignInResult(task)
                }
            }
        }


    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // Passing ApiException makes a failed task rethrow its ApiException, which the catch
            // below turns into a toast and a log entry.
            val account = completedTask.getResult(ApiException::class.java)

            if (account.idToken != null) {
                Log.e(LoginActivityLatest.TAG, "handleSignInResult: id token received")
                // The token exists because initGoogleClient asked for it with requestIdToken; it
                // is sent with the Gmail social login type.
                socialLogin(account.idToken!!, Constants.SOCIAL_LOGIN_GMAIL)
            } else {
                Toast.makeText(
                    mContext,
                    "Something went wrong pleas try again",
                    Toast.LENGTH_SHORT
                ).show()
            }

        } catch (e: ApiException) {
            Toast.makeText(mContext, e.localizedMessage, Toast.LENGTH_SHORT).show()
            Log.e(LoginActivityLatest.TAG, "signInResult:failed code=" + e.statusCode)
        }
    }

    private fun socialLogin(idToken: String, loginType: String) {
        userViewModel.socialLoginUserApi(idToken, loginType)
    }

    private fun listeners() {
        binding.btnSignInGmail.setOnClickListener {
            gMailLogin()
        }

        binding.etPassword.setOnEditorActionListener { v, actionId, event ->
            if (((event != null && (event.keyCode == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)) {
                if (checkValidation())
                    loginApi()
            }
            false
        }

        binding.btnSignIn.setOnClickListener {
            if (checkValidation())
                loginApi()
        }

        // On TV the D-pad moves focus, so gaining focus scales the card up and raises its
        // elevation, and losing it scales back and flattens it; setFillAfter keeps the final scale
        // after the animation ends.
        binding.btnSignIn.setOnFocusChangeListener { view, b ->
            Log.e(TAG, "listeners: btnSignIn $b")
            if (b){
                val animFadein = AnimationUtils.loadAnimation(
                    context,
                    R.anim.scale_in_tv_10
                )
                view.startAnimation(animFadein)
                animFadein.setFillAfter(true)

                binding.btnSignIn.cardElevation = requireContext().resources.getDimension(R.dimen._10sdp)

            } else {
                val animFadein = AnimationUtils.loadAnimation(
                    context,
                    R.anim.scale_out_tv_10
                )
                view.startAnimation(animFadein)
                animFadein.setFillAfter(true)

                binding.btnSignIn.cardElevation = 0F
            }
        }

        // Same focus treatment as the sign-in button, applied to the Google button.
        binding.btnSignInGmail.setOnFocusChangeListener { view, b ->
            Log.e(TAG, "listeners: btnSignInGmail $b")
            if (b){
                val animFadein = AnimationUtils.loadAnimation(
                    context,
                    R.anim.scale_in_tv_10
                )
                view.startAnimation(animFadein)
                animFadein.setFillAfter(true)

                binding.btnSignInGmail.cardElevation = requireContext().resources.getDimension(R.dimen._10sdp)

            } else {
                val animFadein = AnimationUtils.loadAnimation(
                    context,
                    R.anim.scale_out_tv_10
                )
                view.startAnimation(animFadein)
                animFadein.setFillAfter(true)

                binding.btnSignInGmail.cardElevation = 0F
            }
        }
    }

    private fun viewModelListeners() {

        // The observers use the activity as lifecycle owner, so they stay active for as long as
        // the activity does rather than the fragment's view.
        userViewModel.isLoadingLogin().observe(requireActivity()) {
            if (it) {
                showWaitDialog()
            } else {
                dismissWaitDialog()
            }
        }

        // A SUCCESS here may come from either the password login or the Google social login.
        userViewModel.loginData().observe(requireActivity()) { resourceResponse ->
            when (resourceResponse.status) {
                Resource.Status.SUCCESS -> {
                    launchIntent()
                }
                Resource.Status.ERROR -> {
                    AlertOP.showResponseAlertOK(
                        mContext,
                        getString(R.string.app_name),
                        resourceResponse.message
                    )
                }
                Resource.Status.INTERNAL_ERROR -> {
                    // The retry always reruns the password login, whichever path produced the
                    // error.
                    AlertOP.showInternetAlert(mContext) {
                        loginApi()
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun loginApi() {
        val userType = if (binding.etEmail.getTrimmedText().isValidEmail()) {
            Constants.USERNAMETYPEEMAIL
        } else {
            Constants.USERNAMETYPEMSISDN
        }

        userViewModel.loginUserApi(
            binding.etEmail.getTrimmedText(),
            binding.etPassword.getTrimmedText(),
            userType
        )
    }

    private fun checkValidation(): Boolean {

        // Fewer than 3 characters after trimming, such as "ab", fails; the identifier is checked
        // first, so only one field error shows at a time.
        if (binding.etEmail.getTrimmedText().length < 3) {
            binding.etEmail.error =
                getString(R.string.error_enter_valid_email_or_password)
            binding.etEmail.requestFocus()
            return false
        } else if (!validatePassword()) {
            binding.etPassword.error = getString(R.string.error_empty_password)
            binding.etPassword.requestFocus()
            return false
        }

        return true
    }

    private fun launchIntent() {
        // User details are fetched before the activity switch, and finishing the host afterwards
        // means back does not return to the sign-in screen.
        AppOP.getUserDetails(mContext!!.applicationContext)
        startActivity(
            Intent(
                mContext,
                TvMainActivity::class.java
            )
        )
        (mContext as AppCompatActivity).finish()
    }


}
