package com.dornenix.vidly.modules.account

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornenix.vidly.R
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.modules.payment.OtherPaymentsFragment
import com.dornenix.vidly.modules.payment.SubscriptionIntroFragment

/**
 * The subscription page: an intro first, then, on "Subscribe now", the payment methods of the
 * user. Extras: "userId" and "countryId" (ActivityUtil.launchSubscriptionPage), and "launchHome",
 * which makes leaving the page open the dashboard (the page then is the first screen after sign-up).
 */
class SubscriptionActivityLatest : AppCompatActivity() {

    private var userId: String? = null
    private var countryId: Int = 0
    private var launchHome: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_latest)

        userId = intent.getStringExtra(EXTRA_USER_ID)
        countryId = intent.getIntExtra(EXTRA_COUNTRY_ID, Constants.COUNTRYID)
        launchHome = intent.getBooleanExtra(EXTRA_LAUNCH_HOME, false)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SubscriptionIntroFragment())
                .commit()
        }
    }

    /**
     * Shows the payment methods over the intro; Back returns to the intro.
     */
    fun loadSubscribeFragment() {
        val fragment = OtherPaymentsFragment()
        fragment.addExtras(arrayListOf<Any>(userId ?: "", countryId))
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(OtherPaymentsFragment::class.java.simpleName)
            .commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            closeSubscription()
        }
    }

    /**
     * Leaves the page, after a completed payment or from the intro: to the dashboard when the page
     * was opened with launchHome, else back to the screen that opened it.
     */
    fun closeSubscription() {
        if (launchHome) {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        finish()
    }

    companion object {
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_COUNTRY_ID = "countryId"
        const val EXTRA_LAUNCH_HOME = "launchHome"
    }
}
