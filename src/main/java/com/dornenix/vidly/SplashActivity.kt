/*
 * Runs the launch screen. It reads a deep link and any push payload from the launching intent,
 * finds the user's country by IP, fetches the operator list for that country and tries to get the
 * phone number, then opens DashboardActivity and finishes. Control moves through a chain of
 * callbacks: countryCodeApi, then getCountryIdApi, then getNumberApi, then optionally
 * decryptMsisdnApi. Most outcomes end in launchActvityIntent, while server codes 500 and 502 show
 * a retry dialog that repeats the failed step. On the first launch after install, the install
 * referrer is read and reported before the chain starts, and myIntent is the shared target that
 * collects extras until it is started.
 */
package com.dornenix.vidly

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.dornenix.vidly.models.AppConfigsDto
import com.dornenix.vidly.models.Constants
import com.dornenix.vidly.models.DecryptMsisdnResponse
import com.dornenix.vidly.models.DeepLinkDto
import com.dornenix.vidly.models.ErrorDto
import com.dornenix.vidly.models.GetAllOperatorsResponseDto
import com.dornenix.vidly.models.GetENumberResponse
import com.dornenix.vidly.models.IPLookUpResponseDto
import com.dornenix.vidly.models.NotificationDto
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.sharedprefs.ProfileSharedPref
import com.dornenix.vidly.sharedprefs.SharedPref
import com.dornenix.vidly.utils.DeviceIdentity
import com.dornenix.vidly.utils.SubscriptionUtils
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil
import com.dornenix.vidly.utils.analytics.FirebaseEventUtils
import com.dornenix.vidly.utils.analytics.countryCodeEvent
import com.dornenix.vidly.utils.analytics.countryCodeFailure
import com.dornenix.vidly.utils.analytics.logCountryCodeEvent
import com.dornenix.vidly.utils.analytics.logCountryCodeFailure
import com.dornenix.vidly.utils.views.AlertOP
import com.dornenix.vidly.webservices.apis.identity.DecryptMsisdnApi
import com.dornenix.vidly.webservices.apis.identity.GetAllOperatorsApi
import com.dornenix.vidly.webservices.apis.identity.GetAppConfigApi
import com.dornenix.vidly.webservices.apis.identity.GetCountryCodeApi
import com.dornenix.vidly.webservices.apis.identity.GetENumberApi
import com.dornenix.vidly.webservices.apis.install.InstallApi
import com.dornenix.vidly.webservices.helpers.ICallBackListener

class SplashActivity : AppCompatActivity() {

    // Prefix that turns the raw install referrer into a parsable URL with query parameters
    private val PLACE_HOLDER_CAMPAIGN_URL = "https://play.google.com/store/apps/details?"

    /**
     * Created only in handleFirstAppLaunch, so it stays null on every later launch; other classes
     * can read it but only this class assigns it.
     */
    var referrerClient: InstallReferrerClient? = null
        private set
    /**
     * Holds the payload of the launching intent's "deepLinkContentId" extra; it stays null when
     * that extra is absent.
     */
    private var deepLinkData: DeepLinkDto? = null
    /**
     * The intent for DashboardActivity that gathers the deep link and push extras; it is started
     * once, when the chain reaches launchActvityIntent.
     */
    private lateinit var myIntent: Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty View is the whole layout, so a blank full-screen window shows while the
        // requests run.
        setContentView(View(this))
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Must be built before handleDeepLink, which adds extras to it; with the order swapped,
        // the lateinit property would be read uninitialised and throw.
        myIntent = Intent(this, DashboardActivity::class.java)
        handleDeepLink()
        // The flag is reset at once so the referrer is read on this launch only; on later launches
        // the country lookup starts immediately.
        if (ProfileSharedPref.isAppLaunchAfterInstall()) {
            ProfileSharedPref.setAppLaunchAfterInstall()
            handleFirstAppLaunch()
        } else {
           countryCodeApi()
        }
        // Runs alongside the country chain started above, and its outcome does not decide which
        // screen opens.
        callAppConfigApi()

        if (ProfileSharedPref.getIsLogedin())
            SubscriptionUtils.checkPurchaseStatus(this)

    }

    private fun callAppConfigApi() {
        // The user id is sent only for a logged-in user; otherwise null is passed.
        GetAppConfigApi(this).getAppConfig(if (ProfileSharedPref.getIsLogedin()) ProfileSharedPref.getUserData()?.userId else null, object : ICallBackListener<AppConfigsDto?> {
            override fun onFailure(t: ErrorDto) {

            }

            override fun onSuccess(dto: AppConfigsDto?) {

            }

        })
    }

    private fun handleDeepLink() {
        if (intent.extras != null) {
            val bundle = intent.extras
            if (bundle != null && bundle.containsKey("deepLinkContentId")) {
                // The value is put back under the same key so the dashboard receives it; a value
                // of another type would fail this cast.
                deepLinkData = bundle.getSerializable("deepLinkContentId") as DeepLinkDto?
                myIntent.putExtra("deepLinkContentId", deepLinkData)
            }
        }
    }

    private fun launchActvityIntent(isKSA: Boolean) {
        // Push extras are copied only here, after every API step, so the dashboard gets the deep
        // link and the notification data on the same intent.
        myIntent = checkPushNotificationData(myIntent)
        startActivity(myIntent)
        // Finishing removes the splash, so pressing back from the dashboard does not return here.
        finish()
    }

    // Copies the push notification payload of the launching intent onto the given intent
    private fun checkPushNotificationData(intent: Intent): Intent {
        if (this.intent.extras != null && this.intent.hasExtra("PushNotificationDto")) {
            // The payload is itself an Intent whose extras carry the ids as strings.
            val data = this.intent.extras?.get("PushNotificationDto") as Intent?
            val extras = data?.extras
            if (extras != null) {
                // Example: "content" = "42" gives notificationContentId 42, while "content" =
                // "abc" throws NumberFormatException. That exception is caught before putExtra, so
                // the dashboard intent gets no notification DTO. A missing key leaves that DTO
                // field at its default.
                try {
                    val dto = NotificationDto()
                    if (extras.containsKey("content")) {
                        dto.notificationContentId = extras.getString("content")?.toLong() ?: 0
                    }
                    if (extras.containsKey("album")) {
                        dto.notificationAlbum = extras.getString("album")?.toInt() ?: 0
                    }
                    if (extras.containsKey("playlist")) {
                        dto.notificationPlaylist = extras.getString("playlist")?.toInt() ?: 0
                    }
                    if (extras.containsKey("tv")) {
                        dto.notificationLiveContentId = extras.getString("tv")?.toLong() ?: 0
                    }
                    intent.putExtra("PushNotificationDto", dto)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return intent
    }

    private fun countryCodeApi() {
        GetCountryCodeApi(this).getCountryCode(object : ICallBackListener<Any> {
            override fun onSuccess(data: Any?) {
                // A null response falls back to code "PK" and an empty IP string, so the chain
                // still goes on.
                val iPLookUpResponseDto = data as IPLookUpResponseDto?

                val code = iPLookUpResponseDto?.countryCode ?: "PK"
                val ip = iPLookUpResponseDto?.query ?: ""

                // The IP goes into a shared global and the country code into preferences under
                // "iso", where other code can read them.
                Constants.IP = ip
                SharedPref.set("iso", code)

                // For India the app is restarted once from scratch
                if (code.equals("IN", true)) {
                    // The flag defaults to true. The first India result clears it, starts a fresh
                    // task and ends the process. On relaunch, countryCodeApi runs again, finds the
                    // flag false and goes on to getCountryIdApi, so the restart happens once for
                    // as long as the stored preference lasts.
                    if (SharedPref.get("requireAppRestart", true)) {
                        SharedPref.set("requireAppRestart", false)
                        val intent = Intent(this@SplashActivity, SplashActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        // The process ends right after the new task is requested, so nothing
                        // further in this callback runs.
                        System.exit(1)
                    } else
                        getCountryIdApi(code)

                } else {
                    getCountryIdApi(code)
                }

            }

            override fun onFailure(dto: ErrorDto) {
                when (dto.serverCode) {
                    // Every failure (no network, any server code) offers a retry dialog; the
                    // retry repeats the same request.
                    else -> {
                        countryCodeFailure(this@SplashActivity)
                        logCountryCodeFailure(this@SplashActivity)
                        AlertOP.showInternetAlert(this@SplashActivity) {
                            countryCodeApi()
                        }
                    }
                }


            }
        })
    }

    private fun getCountryIdApi(code: String) {
        // The country code is logged to analytics before the operator request, on every attempt
        // including retries.
        countryCodeEvent(this@SplashActivity, code)
        logCountryCodeEvent(this@SplashActivity, code)


        GetAllOperatorsApi(this@SplashActivity).getAllOperators(code, object : ICallBackListener<Any> {
            override fun onSuccess(data: Any?) {
                val response = data as GetAllOperatorsResponseDto
                // The chain continues to the number lookup only when the operator list reports
                // success; otherwise the dashboard opens without it.
                if (response.success) {
                    getNumberApi()
                } else {
                    launchActvityIntent(false)
                }
            }

            override fun onFailure(dto: ErrorDto) {
                when (dto.serverCode) {
                    // Only 500 and 502 offer a retry of the operator request; any other code opens
                    // the dashboard without the number lookup.
                    500, 502 -> {
                        AlertOP.showInternetAlert(this@SplashActivity) {
                            getCountryIdApi(code)
                        }
                    }
                    else -> launchActvityIntent(false)
                }
            }
        })
    }

    private fun getNumberApi() {
        GetENumberApi(this).getNumber(object : ICallBackListener<GetENumberResponse?> {
            override fun onSuccess(response: GetENumberResponse?) {
                // A plain number is stored at once. Otherwise an encrypted one is sent for
                // decryption, and with neither the dashboard opens with no stored number.
                if (!response?.msisdn.isNullOrEmpty()) {
                    ProfileSharedPref.saveHeaderEnrichmentNumber(response!!.msisdn)
                    launchActvityIntent(false)
                } else {
                    if (!response?.encryptedMsisdn.isNullOrEmpty())
                        decryptMsisdnApi(response!!.encryptedMsisdn!!)
                    else
                        launchActvityIntent(false)
                }

            }

            override fun onFailure(dto: ErrorDto?) {
                if (dto != null) {
                    when (dto.serverCode) {
                        // As in the operator step, only 500 and 502 retry; other codes skip the
                        // number and open the dashboard.
                        500, 502 -> {
                            AlertOP.showInternetAlert(this@SplashActivity) {
                                getNumberApi()
                            }
                        }
                        else -> launchActvityIntent(false)
                    }
                }
            }

        })
    }

    private fun decryptMsisdnApi(msisdn: String) {
        DecryptMsisdnApi(this).decrpytMsisdn(msisdn, object : ICallBackListener<DecryptMsisdnResponse?> {
            override fun onSuccess(response: DecryptMsisdnResponse?) {
                // The number is saved only when the success flag is set and the data is non-empty;
                // in both branches the dashboard opens next.
                if (response != null && response.isSuccess && !response.respData.isNullOrEmpty()) {
                    ProfileSharedPref.saveHeaderEnrichmentNumber(response.respData)
                    launchActvityIntent(false)
                } else {
                    launchActvityIntent(false)
                }
            }

            override fun onFailure(dto: ErrorDto?) {
                if (dto != null) {
                    when (dto.serverCode) {
                        // The retry sends the same encrypted value again.
                        500, 502 -> {
                            AlertOP.showInternetAlert(this@SplashActivity) {
                                decryptMsisdnApi(msisdn)
                            }
                        }
                        else -> launchActvityIntent(false)
                    }
                }
            }
        })
    }


    // Reads the Play install referrer once after install and reports the campaign
    private fun handleFirstAppLaunch() {
        // The connection is asynchronous; the country lookup is started from the listener
        // callbacks below, not from this method.
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        if (referrerClient != null) {
            referrerClient!!.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                val response: ReferrerDetails? = referrerClient?.installReferrer
                                if (response != null) {
                                    val referrer = response.installReferrer
                                    // Example: the referrer "utm_source=abc&utm_medium=cpc" is
                                    // appended to the prefix, so utm_source gives "abc",
                                    // utm_medium gives "cpc" and absent keys such as utm_campaign
                                    // give null.
                                    val uri = Uri.parse(PLACE_HOLDER_CAMPAIGN_URL + referrer)
                                    val campaign = uri.getQueryParameter("utm_campaign")
                                    val source = uri.getQueryParameter("utm_source")
                                    val medium = uri.getQueryParameter("utm_medium")
                                    val term = uri.getQueryParameter("utm_term")
                                    val content = uri.getQueryParameter("utm_content")
                                    val gclid = uri.getQueryParameter("gclid")

                                    // Sends the device id, the raw referrer, the six parsed
                                    // parameters and the platform "ANDROID"; any parameter may be
                                    // null.
                                    InstallApi(this@SplashActivity).logInstallCampaign(
                                        DeviceIdentity.getDeviceID(this@SplashActivity),
                                        referrer,
                                        campaign,
                                        source,
                                        medium,
                                        term,
                                        content,
                                        gclid,
                                        "ANDROID",
                                        null)

                                    // Both analytics utilities receive the same parameters, in the
                                    // same order.
                                    FirebaseEventUtils.generateCampaign(this@SplashActivity, source, medium, term, content, campaign, gclid)
                                    CleverTapEventsUtil.generateCampaign(this@SplashActivity, source, medium, term, content, campaign, gclid)

                                    // The campaign is stored only when it is non-null and
                                    // non-empty.
                                    if (campaign != null && campaign.isNotEmpty()) ProfileSharedPref.setCampaignParams(campaign)
                                    // The country lookup begins only after the campaign is
                                    // reported and saved.
                                    countryCodeApi()
                                }
                            } catch (e: RemoteException) {
                            }

                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            countryCodeApi()
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            countryCodeApi()
                        }
                        // Any other code (developer or permission error, service disconnected)
                        // goes on to the country lookup too.
                        else -> {
                            countryCodeApi()
                        }
                    }
                    // The connection is closed after the response code is handled, because the
                    // referrer details were read synchronously inside this callback.
                    if (referrerClient != null) {
                        referrerClient!!.endConnection()
                    }
                }

                // A lost connection to the referrer service also starts the country lookup.
                override fun onInstallReferrerServiceDisconnected() {
                    countryCodeApi()
                }
            })
        }
    }
}
