package com.dornenix.vidly.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Offers to save the new account's credentials to the device's password manager (Google Smart
 * Lock). The sign-in service is not part of this build: saving only logs the request and the
 * sign-up carries on at once, as it does when the user declines the save prompt.
 */
object OneTapCredentialsHelper {
    private const val TAG = "OneTapCredentialsHelper"

    /**
     * Asks to save id (the mobile number) and password; onComplete runs when the save flow is
     * over, whatever its outcome.
     */
    fun saveUserCred(id: String, password: String, fragment: Fragment, context: Context, onComplete: () -> Unit) {
        Log.d(TAG, "saveUserCred: not saved (no credential service) for $id from ${fragment.javaClass.simpleName}")
        onComplete()
    }

    /**
     * The result of a save prompt, forwarded by the fragment that started it. No prompt is
     * started here, so it is only logged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult: requestCode = $requestCode, resultCode = $resultCode")
    }
}
