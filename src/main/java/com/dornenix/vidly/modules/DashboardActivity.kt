/*
 * Hosts the main dashboard screen and supplies a cached HomeFragmentLikeNetflix as its base
 * fragment. On each resume it looks up the Cast views and registers itself with CastApplication
 * for session and device callbacks, which show or hide the media-route button; onDestroy removes
 * those registrations. Back presses first minimize a maximized ContentDetailFragment, then pop the
 * back stack. When the stack is empty on a top-level tab, leaving needs two presses within 1.5
 * seconds. An install-state listener turns in-app update progress into a toast and an update
 * counter in ProfileSharedPref.
 */
package com.dornenix.vidly.modules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.dornenix.vidly.CastApplication
import com.dornenix.vidly.R
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.modules.baseclasses.activity.BaseActivity
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil
import com.dornenix.vidly.modules.cast.MyCastDeviceStateListener
import com.dornenix.vidly.modules.cast.MyCastSessionListener
import com.dornenix.vidly.modules.games.GamesHomeFragment
import com.dornenix.vidly.modules.home.HomeFragmentLikeNetflix
import com.dornenix.vidly.modules.media.ContentDetailFragment
import com.dornenix.vidly.modules.more.MainMoreFragment
import com.dornenix.vidly.modules.mylist.MainMylistFragment
import com.dornenix.vidly.modules.search.MainSearchFragment
import com.dornenix.vidly.sharedprefs.ProfileSharedPref

import java.util.ArrayList

class DashboardActivity : BaseActivity(), MyCastSessionListener, MyCastDeviceStateListener {

    private var mAppUpdateManager: AppUpdateManager? = null

    private var mainHomeFragment: HomeFragmentLikeNetflix? = null

    /**
     * Every cast call below casts applicationContext to CastApplication, which throws
     * ClassCastException if the app uses another Application class.
     */
    private val mContext: Context = this@DashboardActivity


    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
    }


    /**
     * Both listeners are keyed by DashboardActivity::class.java, the same key that tearDownCast
     * uses to remove them.
     */
    fun setUpCast() {
        (mContext.applicationContext as CastApplication).addCastSessionListener(this, DashboardActivity::class.java)
        (mContext.applicationContext as CastApplication).addCastDeviceStateListener(this, DashboardActivity::class.java)
        // CastState orders NO_DEVICES_AVAILABLE below NOT_CONNECTED, CONNECTING and CONNECTED, so
        // the button is shown whenever any device is reachable; with no devices its visibility is
        // left unchanged.
        if ((mContext.applicationContext as CastApplication).castState >= CastState.NOT_CONNECTED) {
            initCastRouteButton()
        }
    }

    private fun tearDownCast() {
        // Mirrors the onResume condition, so removal is attempted only when registration could
        // have happened.
        if ((mContext.applicationContext as CastApplication).provideCastContext() != null) {
            (mContext.applicationContext as CastApplication).removeCastSessionListener(DashboardActivity::class.java)
            (mContext.applicationContext as CastApplication).removeCastDeviceStateListener(DashboardActivity::class.java)
        }
    }

    private fun initCastRouteButton() {
        if ((mContext.applicationContext as CastApplication).provideCastContext() != null) {
            // Relies on onResume having assigned flMediaRoute and mediaRouteButton before any cast
            // callback arrives.
            flMediaRoute.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)
        }
    }

    override fun onCastSessionConnecting() {
        initCastRouteButton()
    }

    override fun onCastDeviceAvailable() {
        initCastRouteButton()
    }

    override fun onCastDeviceUnAvailable() {
        flMediaRoute.visibility = View.GONE
    }


    override fun onCastSessionConnected(castSession: CastSession) {
    }

    override fun onCastSessionDisconnected() {
    }

    override fun onCastSessionDisconnecting(castSession: CastSession) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }



    override fun getExtras(extras: ArrayList<Any>) {
    }


    /**
     * Order of precedence: minimize a maximized player, then pop the back stack, then apply
     * double-press exit on tabs, otherwise fall back to default handling.
     */
    override fun onBackPressed() {

        val fragmentUtil = FragmentUtil(this)
        // The player fragment is checked apart from currentFragment, so a minimized player does
        // not block back-stack navigation.
        if (fragmentUtil.playerFragment is ContentDetailFragment) {
            val detailFragment = fragmentUtil.playerFragment as ContentDetailFragment
            if (detailFragment.isMaximized()) {
                detailFragment.minimize()
            } else {
                if (fragmentUtil.backstackCount> 0) {
                    fragmentUtil.goBackFragment()
                } else {
                    handleDoubleBackPressed()
                }
            }
        } else {
            if (fragmentUtil.backstackCount > 0) {
                fragmentUtil.goBackFragment()
            } else {
                // Only these top-level tab fragments need the double press; any other fragment
                // with an empty stack exits at once through super.
                if (fragmentUtil.currentFragment is HomeFragmentLikeNetflix || fragmentUtil.currentFragment
                    is MainSearchFragment || fragmentUtil.currentFragment is MainMoreFragment || fragmentUtil.currentFragment is MainMylistFragment || fragmentUtil.currentFragment is GamesHomeFragment
                ) {
                    handleDoubleBackPressed()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    private val installStateUpdatedListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(installState: InstallState) {
            // Both DOWNLOADED and INSTALLED show the toast and reset the counter; only INSTALLED
            // also unregisters this listener.
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                popupSnackbarForCompleteUpdate()
                if (mAppUpdateManager != null) {
                    // Here this is the anonymous listener object, not the activity.
                    mAppUpdateManager!!.unregisterListener(this)
                }
            } else if (installState.installStatus() == InstallStatus.CANCELED) {
                // The counter grows on each cancelled install and is reset in
                // popupSnackbarForCompleteUpdate.
                ProfileSharedPref.incrementUpdateCounter()
            }
        }
    }

    /**
     * Remembers a first back press until the delayed reset clears it.
     */
    private var doubleBackToExitPressedOnce: Boolean = false
    private fun handleDoubleBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // This calls the activity's inherited back handling, not the override above, so there
            // is no recursion.
            super.onBackPressed()
            return
        }

        // Example: a press at 0 s sets the flag and a press at 1.0 s exits; if the second press
        // comes at 2.0 s, the 1.5 s reset has already run and the sequence starts over.
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()

        // Reset the flag if the second press doesn't come within 1.5 seconds
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 1500)
    }

    /**
     * Lazily creates the home fragment once and returns that same instance on every later call.
     */
    override fun getBaseFragment(): Fragment {
        if (this.mainHomeFragment == null) {
            this.mainHomeFragment = HomeFragmentLikeNetflix()
        }
        return this.mainHomeFragment!!
    }


    override fun onResume() {
        super.onResume()

        // Refreshed on every resume, so the shared context points at this activity once it is in
        // the foreground.
        Constants.gContext = this

        // The views are found again on each resume, before setUpCast or onCastDeviceUnAvailable
        // touch them.
        mediaRouteButton = findViewById(R.id.mediaRouteButton)
        flMediaRoute = findViewById(R.id.flMediaRoute)


        if ((mContext.applicationContext as CastApplication).provideCastContext() != null) {
            setUpCast()
        } else {
            // Without a cast context, the route container is hidden.
            onCastDeviceUnAvailable()
        }
    }

    override fun onStart() {
        super.onStart()
    }


    private fun popupSnackbarForCompleteUpdate() {
        ProfileSharedPref.resetUpdateCounter()
        Toast.makeText(this, "An update has just been downloaded", Toast.LENGTH_SHORT).show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the listeners added in setUpCast so CastApplication stops calling back into this
        // destroyed activity.
        tearDownCast()
    }

    companion object {
        private val TAG: String = DashboardActivity::class.java.simpleName
    }

    fun openGameMenu() {
        // Switches to the games tab by setting the bottom bar's selected item id.
        bottomBar.selectedItemId = R.id.menuGames
    }


}
