package com.dornenix.vidly.utils.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase Analytics events of install campaigns, start, sign-up and payments. Each builds the
 * event from its arguments and logs it to Firebase Analytics.
 */
object FirebaseEventUtils {

    /** The install referrer's utm values (and gclid) as Firebase's campaign_details event. */
    @JvmStatic
    fun generateCampaign(
        context: Context,
        source: String?,
        medium: String?,
        term: String?,
        content: String?,
        campaign: String?,
        gclid: String?
    ) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SOURCE, source)
        params.putString(FirebaseAnalytics.Param.MEDIUM, medium)
        params.putString(FirebaseAnalytics.Param.TERM, term)
        params.putString(FirebaseAnalytics.Param.CONTENT, content)
        params.putString(FirebaseAnalytics.Param.CAMPAIGN, campaign)
        params.putString("gclid", gclid)
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, params)
    }
}

/** A completed payment, as Firebase's purchase event with the payment mode and payer. */
fun logChargedEvent(context: Context, paymentMode: String, mobileNumber: String?, email: String?) {
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.PAYMENT_TYPE, paymentMode)
    params.putString("mobile_number", mobileNumber)
    params.putString("email", email)
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, params)
}

/** The country the IP lookup gave at start. */
fun logCountryCodeEvent(context: Context, countryCode: String) {
    val params = Bundle()
    params.putString("country_code", countryCode)
    FirebaseAnalytics.getInstance(context).logEvent("country_code", params)
}

/** The IP lookup for the country failed at start. */
fun logCountryCodeFailure(context: Context) {
    FirebaseAnalytics.getInstance(context).logEvent("country_code_failure", Bundle())
}

/** A new account was created, as Firebase's sign_up event with the method and the new user. */
fun logSignedUpEvent(context: Context, signUpMethod: String, mobileNumber: String?, email: String?) {
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.METHOD, signUpMethod)
    params.putString("mobile_number", mobileNumber)
    params.putString("email", email)
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
}
