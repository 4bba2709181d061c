/*
 * Shows the signed-in user's stored profile at once, then asks the server for the profile again
 * and shows it a second time when that request succeeds, because renderProfile always reads
 * ProfileSharedPref and never the reply. Subscribe opens the subscription sheet; when that sheet
 * reports a reload, the same refresh runs, so a finished payment hides Subscribe and moves focus
 * to Logout. Logout clears the stored sign-in state and restarts the task on the login screen. The
 * host supplies the menu callback that D-pad left uses to open the side menu.
 */
package com.dornenix.vidly.tv.fragments.menu

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dornenix.vidly.R
import com.dornenix.vidly.databinding.TvMyaccountFragmentBinding
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.setVisibility
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.tv.activities.TvLoginActivityLatest
import com.dornenix.vidly.tv.interfaces.NavigationMenuCallback
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.utils.views.DialogExampleActivity
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener
import com.dornenix.vidly.webservices.apis.subscription.UserDetailsApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

/**
 * TV account screen of the signed-in user: email, mobile number and subscription state, a
 * Subscribe button while not subscribed, and Logout.
 */
class TvMyAccountFragment : Fragment() {

    lateinit var binding: TvMyaccountFragmentBinding
    private var mCallBack: NavigationMenuCallback? = null
    /**
     * Decides whether renderProfile moves focus to a button. newInstance puts this value in the
     * arguments.
     */
    private var shouldFocusFirst = true

    fun setNavigationMenuCallBack(callback: NavigationMenuCallback) {
        mCallBack = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, or with the key absent, focus is still taken, the same as passing
        // true.
        shouldFocusFirst = arguments?.getBoolean("shouldFocusFirst", true) ?: true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_myaccount_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cached values show first, so the screen is filled while the request is pending; the
        // later refresh overwrites them.
        renderProfile()
        listeners()
        refreshProfile()
    }

    private fun listeners() {
        binding.btnSubscribe.setOnClickListener {
            AlertOP.showTvSubscriptionSheetAlert(requireActivity(), object : SubscriptionDialogListener {
                override fun onPositiveButtonPressed(isReload: Boolean) {
                    // Only a true reload flag sends a request; a cancelled or unfinished payment
                    // leaves the screen as it is.
                    if (isReload) refreshProfile()
                }

                override fun onNegativeButtonPressed() {
                }
            })
        }

        binding.btnLogout.setOnClickListener {
            DialogExampleActivity.openActivity(requireActivity(), getString(R.string.f_logout_confirmation)) {
                // The logout runs only when the confirmation reports true.
                if (it) logout()
            }
        }

        // D-pad left from the buttons opens the side menu, which sits to their left.
        val openMenuOnLeft = View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                mCallBack?.navMenuToggle(true)
                // Consuming the key stops focus from moving. The key-up and every other key return
                // false and get default handling. If no callback was set, the key is still
                // consumed and nothing opens.
                return@OnKeyListener true
            }
            false
        }
        binding.btnSubscribe.setOnKeyListener(openMenuOnLeft)
        binding.btnLogout.setOnKeyListener(openMenuOnLeft)
    }

    private fun renderProfile() {
        val user = ProfileSharedPref.getUserData()
        // A missing stored user shows both fields empty.
        binding.tvEmail.text = user?.email ?: ""
        binding.tvMobileNumber.text = user?.msisdn ?: ""
        val isSubscribed = ProfileSharedPref.isSubscribed()
        binding.tvSubscriptionStatus.text =
            getString(if (isSubscribed) R.string.f_subscribed else R.string.f_not_subscribed)
        // Once the user is subscribed this button is hidden, so Logout is the only button left.
        binding.btnSubscribe.setVisibility(!isSubscribed)

        if (shouldFocusFirst) {
            // This runs on every render, so a refresh after subscribing moves focus from the now
            // hidden Subscribe to Logout.
            if (isSubscribed) binding.btnLogout.requestFocus() else binding.btnSubscribe.requestFocus()
        }
    }

    /**
     * Reloads the profile from the server (which stores it) and shows it again.
     */
    private fun refreshProfile() {
        // With no stored user there is no id to ask for, and the view stays as first rendered.
        val userId = ProfileSharedPref.getUserData()?.userId ?: return
        UserDetailsApi(context).getUserData(userId, object : ICallBackListener<Any> {
            override fun onSuccess(dto: Any?) {
                // The reply can arrive after the view is destroyed, when binding points at a
                // discarded layout, so rendering is skipped then.
                if (view != null) renderProfile()
            }

            // A failed request leaves the cached profile on screen.
            override fun onFailure(errorDto: ErrorDto) {
            }
        })
    }

    private fun logout() {
        // All three stored values are cleared before the login screen starts, so it finds no
        // signed-in user.
        ProfileSharedPref.setIsLogedin(false)
        ProfileSharedPref.saveUserData(null)
        ProfileSharedPref.setAuthenticationToken("")
        // The TV login screen becomes the only activity; its Skip opens the home as a guest.
        val intent = Intent(requireContext(), TvLoginActivityLatest::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task, this
        // fragment's host included.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    companion object {
        /**
         * The flag goes into the arguments so a fragment the system recreates still has it.
         */
        fun newInstance(shouldFocusFirst: Boolean): TvMyAccountFragment {
            val fragment = TvMyAccountFragment()
            val bundle = Bundle()
            bundle.putBoolean("shouldFocusFirst", shouldFocusFirst)
            fragment.arguments = bundle
            return fragment
        }
    }
}
