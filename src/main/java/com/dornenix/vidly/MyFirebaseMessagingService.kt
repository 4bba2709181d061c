/*
 * Receives Firebase Cloud Messaging callbacks; a refreshed token is only logged, without its
 * value, and received messages are not acted on.
 */
package com.dornenix.vidly

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = MyFirebaseMessagingService::class.java.simpleName


    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token")
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
    }

}
