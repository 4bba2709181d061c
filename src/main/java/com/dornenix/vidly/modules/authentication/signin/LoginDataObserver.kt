package com.dornenix.vidly.modules.authentication.signin

import androidx.lifecycle.Observer
import com.dornenix.vidly.R
import com.dornenix.vidly.models.UserDto
import com.dornenix.vidly.utils.AppOP
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.Resource

/**
 * Outcome of a sign-in from LoginLatestFragment (password, Google or Facebook). The user, the
 * logged-in flag and the token are already stored when SUCCESS arrives; the dashboard then opens,
 * at once when the fragment is resumed, else when it resumes. ERROR shows the server's message and
 * INTERNAL_ERROR offers to sign in again with the entered user name and password.
 */
class LoginDataObserver(private val fragment: LoginLatestFragment) : Observer<Resource<UserDto>> {

    override fun onChanged(value: Resource<UserDto>) {
        // Observed with the view's lifecycle; a value for a fragment no longer added is dropped.
        if (!fragment.isAdded) return
        when (value.status) {
            Resource.Status.SUCCESS -> {
                value.data?.respData?.let {
                    CleverTapEventsUtil.onUserLogin(fragment.requireContext(), it.user)
                }
                AppOP.getUserDetails(fragment.requireContext().applicationContext)
                if (fragment.isResumed) {
                    fragment.launchDashboardScreen()
                } else {
                    fragment.shouldLaunchHomeIntent = true
                }
            }
            Resource.Status.ERROR -> {
                AlertOP.showResponseAlertOK(
                    fragment.mContext,
                    fragment.getString(R.string.app_name),
                    value.message
                )
            }
            Resource.Status.INTERNAL_ERROR -> {
                AlertOP.showInternetAlert(fragment.mContext) {
                    fragment.loginApi()
                }
            }
            else -> {
            }
        }
    }
}
