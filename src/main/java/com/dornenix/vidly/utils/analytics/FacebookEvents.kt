package com.dornenix.vidly.utils.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/**
 * Facebook app events of sign-up and payments, logged through the Facebook SDK's AppEventsLogger.
 * The logger needs the SDK started (it is started with the app's Facebook id); before that an
 * event has nowhere to go and is left out.
 */
object FacebookEvents {

    /** A wallet or voucher payment went through. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun logPurchaseEvent() {
        logEvent(AppEventsConstants.EVENT_NAME_PURCHASED)
    }

    /** A new account was created. */
    @JvmStatic
    fun logCompleteRegistrationEvent() {
        logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
    }

    private fun logEvent(eventName: String) {
        if (!FacebookSdk.isInitialized()) return
        AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(eventName)
    }
}
