package com.dornenix.vidly.utils.analytics

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import com.dornenix.vidly.models.UserContentDto

/**
 * CleverTap events of sign-in, install campaigns and wallet payments. Each builds the event from
 * its arguments and pushes it to CleverTap.
 */
object CleverTapEventsUtil {

    /** Tells CleverTap who signed in: the user id as identity, with phone and email when known. */
    fun onUserLogin(context: Context, user: UserContentDto?) {
        if (user == null) return
        val profile = cleverTapProperties(
            "Identity" to user.userId,
            "Phone" to user.msisdn,
            "Email" to user.email
        )
        CleverTapAPI.getDefaultInstance(context).onUserLogin(profile)
    }

    /** The install referrer's utm values (and gclid); missing ones are left out. */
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
        CleverTapAPI.getDefaultInstance(context).pushEvent(
            "Install Campaign", cleverTapProperties(
                "utm_source" to source,
                "utm_medium" to medium,
                "utm_term" to term,
                "utm_content" to content,
                "utm_campaign" to campaign,
                "gclid" to gclid
            )
        )
    }

    @JvmStatic
    fun generateFinjaEvent(context: Context, packageId: Int, mobileNumber: String?) {
        pushPaymentEvent(context, "Finja Payment", mobileNumber, packageId)
    }

    @JvmStatic
    fun generateJazzCashEvent(context: Context, mobileNumber: String?, packageId: Int) {
        pushPaymentEvent(context, "JazzCash Payment", mobileNumber, packageId)
    }

    @JvmStatic
    fun generateEasyPaisaEvent(context: Context, mobileNumber: String?, packageId: Int) {
        pushPaymentEvent(context, "EasyPaisa Payment", mobileNumber, packageId)
    }

    @JvmStatic
    fun generatePaymentFailedEvent(context: Context, packageId: String?) {
        CleverTapAPI.getDefaultInstance(context)
            .pushEvent("Payment Failed", cleverTapProperties("Package Id" to packageId))
    }

    private fun pushPaymentEvent(context: Context, eventName: String, mobileNumber: String?, packageId: Int) {
        CleverTapAPI.getDefaultInstance(context).pushEvent(
            eventName, cleverTapProperties("Mobile Number" to mobileNumber, "Package Id" to packageId)
        )
    }
}
