package com.dornenix.vidly.utils.analytics

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI

/**
 * The properties of a CleverTap event or profile: the pairs whose value is present.
 */
internal fun cleverTapProperties(vararg properties: Pair<String, Any?>): HashMap<String, Any> {
    val map = HashMap<String, Any>()
    for ((key, value) in properties) {
        if (value != null) map[key] = value
    }
    return map
}

/** A completed payment, as a CleverTap "Charged" event with the payment mode and payer. */
fun chargedEvent(context: Context, paymentMode: String, mobileNumber: String?, email: String?) {
    val chargeDetails = cleverTapProperties(
        "Payment Mode" to paymentMode,
        "Mobile Number" to mobileNumber,
        "Email" to email
    )
    CleverTapAPI.getDefaultInstance(context).pushChargedEvent(chargeDetails, ArrayList())
}

/** The country the IP lookup gave at start. */
fun countryCodeEvent(context: Context, countryCode: String) {
    CleverTapAPI.getDefaultInstance(context)
        .pushEvent("Country Code", cleverTapProperties("Country Code" to countryCode))
}

/** The IP lookup for the country failed at start. */
fun countryCodeFailure(context: Context) {
    CleverTapAPI.getDefaultInstance(context).pushEvent("Country Code Failure")
}

/** A new account was created, with how (for example "Mobile Number") and by whom. */
fun signedUpEvent(context: Context, signUpMethod: String, mobileNumber: String?, email: String?) {
    CleverTapAPI.getDefaultInstance(context).pushEvent(
        "Signed Up", cleverTapProperties(
            "Sign Up Method" to signUpMethod,
            "Mobile Number" to mobileNumber,
            "Email" to email
        )
    )
}
