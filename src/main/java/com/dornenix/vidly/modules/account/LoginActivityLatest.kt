package com.dornenix.vidly.modules.account

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.ActivityLoginLatestBinding
import com.dornenix.vidly.modules.authentication.signin.LoginLatestFragment
import com.dornenix.vidly.modules.authentication.signup.SetPasswordFragment
import com.dornenix.vidly.modules.authentication.signup.SignUpLatestFragment

/**
 * The phone's sign-in and sign-up screen. It opens on sign-in; sign-in and sign-up take each
 * other's place, so Back (and "skip") leaves the screen from either. Setting the password of a new
 * account comes over sign-up, and Back returns to it.
 */
class LoginActivityLatest : AppCompatActivity() {

    lateinit var binding: ActivityLoginLatestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_latest)

        if (savedInstanceState == null) {
            loadLoginFragment()
        }
    }

    /**
     * Shows sign-in; a non-null email (an address or a number) is filled in and picks its tab.
     */
    fun loadLoginFragment(email: String? = null) {
        showFragment(LoginLatestFragment.newInstance(email))
    }

    fun loadSignUpFragment() {
        showFragment(SignUpLatestFragment())
    }

    /**
     * Opens the last sign-up step for the user whose PIN was verified: msisdn is the number or
     * email signed up with, userId and preAuthToken come from the PIN request.
     */
    fun loadSetPassword(msisdn: String, userId: String, verifiedValue: Int, preAuthToken: String) {
        val fragment = SetPasswordFragment().addExtras(arrayListOf<Any>(msisdn, userId, verifiedValue, preAuthToken))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(SetPasswordFragment::class.java.simpleName)
            .commit()
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    companion object {
        @JvmField
        val TAG: String = LoginActivityLatest::class.java.simpleName
    }
}
