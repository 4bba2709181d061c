/*
 * Routes an app launch to a TV or phone splash screen, carrying any deep-link target and
 * push-notification payload along. When there is a launching intent, onCreate first asks Firebase
 * Dynamic Links to resolve it. A resolved link sets login or subscribe flags. A missing link or a
 * failed lookup falls back to parsing the intent's data URI in handleDeepLink. Every path ends in
 * checkScreenSize, which reads the shared deepLinkData, starts the chosen splash activity and
 * finishes this one.
 */
package com.dornenix.vidly

import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fuck.Fuck
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.dornenix.vidly.models.DeepLinkDto
import com.dornenix.vidly.tv.activities.TvSplashActivity

class LaunchActivity : AppCompatActivity() {

    /**
     * Tag for every log call in this class, all logged at error level.
     */
    val TAG = "MyLaunchActivity"

    /**
     * Stays null unless a link matched; it is written by the link handlers before checkScreenSize
     * reads it, and only the phone splash receives it.
     */
    var deepLinkData: DeepLinkDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Fuck.ModInfo(this)
        super.onCreate(savedInstanceState)
        // Without a launching intent no link lookup happens and routing starts at once.
        if (intent != null) {
            handleFirebaseDeepLinks()
        } else {
            checkScreenSize()
        }
    }

    /**
     * Only calls super, so a new intent delivered here is not run through link handling or
     * routing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * Starts `TvSplashActivity` on a TV or extra-large screen, otherwise `SplashActivity`
     */
    private fun checkScreenSize() {
        val screenLayout = resources.configuration.screenLayout
        // Keeps only the size bits, e.g. screenLayout 0x14 gives 0x04, which is
        // SCREENLAYOUT_SIZE_XLARGE, so isTV is true.
        val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        val isTV = screenSize >= Configuration.SCREENLAYOUT_SIZE_XLARGE
        Log.e(TAG, "Running on a TV Device: $isTV")
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager

        // The TV branch passes neither deepLinkData nor push-notification extras.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION || isTV) {
            startActivity(Intent(this, TvSplashActivity::class.java))
            overridePendingTransition(0, 0)
        } else {
            var intent = Intent(this, SplashActivity::class.java)
            if (deepLinkData != null) {
                intent.putExtra("deepLinkContentId", deepLinkData)
                Log.e(TAG, "onCreate: handleDeepLink ${deepLinkData?.contentId}")
            }
            intent = checkPushNotificationData(intent)

            startActivity(intent)
            overridePendingTransition(0, 0)
        }

        // Removes this activity so back navigation does not return to it.
        finish()
    }

    /**
     * Reads this activity's own launch intent, not the parameter; if it has a content, album,
     * playlist or tv key, the whole launch intent is attached to the outgoing one as
     * PushNotificationDto, which is returned.
     */
    private fun checkPushNotificationData(intent: Intent): Intent {
        if (this.intent.extras != null) {
            val bundle = this.intent
            if (bundle != null) {
                val msgExtras = bundle.extras
                if (msgExtras != null) {
                    val keySet = msgExtras.keySet()
                    if (keySet != null) {
                        for (key in keySet) {
                            Log.e(TAG, "checkPushNotificationData: $key")
                        }
                    }
                }
            }
            if (this.intent.hasExtra("content") || this.intent.hasExtra("album") || this.intent.hasExtra(
                    "playlist"
                ) || this.intent.hasExtra("tv")
            ) {
                intent.putExtra("PushNotificationDto", this.intent)
            }
        }
        return intent
    }

    /**
     * this is facebook specific deep linking centric code
     */
    private fun handleFacebookDeepLinks() {
        // A launch without data still goes on to routing with deepLinkData unchanged.
        intent?.data?.let {
            handleDeepLink(it)
        }
        checkScreenSize()
    }

    /**
     * this function is for the firebase deep linking
     * first check if fetches its data
     * then invokes the handleFacebookDeepLinks() method to process facebook deep links for comp.
     */
    private fun handleFirebaseDeepLinks() {
        // The listeners are tied to this activity, so each outcome reaches checkScreenSize exactly
        // once.
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                Log.e(TAG, "handleFirebaseDeepLinks: pending dynamic link ")
                if (pendingDynamicLinkData != null) {
                    val deepLink = pendingDynamicLinkData.link.toString()
                    // handle the dynamic link
                    Log.e(TAG, "handleFirebaseDeepLinks: $deepLink")
                    // Matches anywhere in the URL, ignoring case, and login wins when both words
                    // appear; a link with neither leaves deepLinkData null and does not fall back
                    // to the data URI.
                    if (deepLink.contains("login", true)) {
                        deepLinkData = DeepLinkDto()
                        deepLinkData!!.shouldLogin = true
                    } else if (deepLink.contains("subscribe", true)) {
                        deepLinkData = DeepLinkDto()
                        deepLinkData!!.shouldShowSubscription = true
                    }
                    checkScreenSize()
                } else {
                    // no dynamic link, fall back to the facebook deep link handler
                    handleFacebookDeepLinks()
                }
            }
            .addOnFailureListener(this) {
                // A failed lookup is handled the same as having no dynamic link.
                handleFacebookDeepLinks()
            }
    }

    private fun handleDeepLink(uri: Uri) {
        // A URI with no path, such as a bare host, sets nothing.
        if (uri.getPathSegments().size > 0) {
            // Only the first segment counts, e.g. a Content-host link with path /42/extra gives
            // contentId 42.
            val pathSegment = uri.pathSegments[0].trim()
            val host = uri.host
            Log.e(TAG, "handleDeepLinks: " + pathSegment.isInteger() + "  " + pathSegment)
            // Content and Playlist hosts match case-sensitively, App ignores case, and a Content or
            // Playlist link whose segment is not a number opens the app without a link.
            if (host.equals(DeepLinkingHosts.Content.value) && pathSegment.isInteger()) {
                deepLinkData = DeepLinkDto()
                deepLinkData!!.contentId = pathSegment.toInt()
            } else if (host.equals(DeepLinkingHosts.Playlist.value) && pathSegment.isInteger()) {
                deepLinkData = DeepLinkDto()
                deepLinkData!!.playListId = pathSegment.toInt()
            } else if (host.equals(DeepLinkingHosts.App.value, ignoreCase = true)) {
                deepLinkData = DeepLinkDto()
                // Any other first segment still creates the object, with both flags false.
                deepLinkData!!.shouldLogin = pathSegment.equals("login", true)
                deepLinkData!!.shouldShowSubscription = pathSegment.equals("subscribe", true)
            }
            Log.e(
                TAG,
                "onCreate: checking deep link " + uri + " host ==> " + uri.host + " contentId ==> " + uri.pathSegments[0]
            )
        }
    }

}
