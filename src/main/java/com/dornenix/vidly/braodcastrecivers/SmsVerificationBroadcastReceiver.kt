package com.dornenix.vidly.braodcastrecivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's broadcast (SMS_RETRIEVED_ACTION) for the verification PIN message
 * and hands the listener the PIN read from it: the first group of exactly four digits, or null when
 * the message holds none. When the retriever gives up waiting, the listener hears onOtpTimeout.
 * It is registered at run time by the screen that waits for the PIN.
 */
class SmsVerificationBroadcastReceiver : BroadcastReceiver() {

    private var otpListener: OtpReceivedInterface? = null

    fun setOnOtpListeners(otpListener: OtpReceivedInterface) {
        this.otpListener = otpListener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                otpListener?.onOtpReceived(message?.let { PIN_PATTERN.find(it)?.value })
            }
            CommonStatusCodes.TIMEOUT -> otpListener?.onOtpTimeout()
        }
    }

    interface OtpReceivedInterface {
        fun onOtpReceived(otp: String?)

        fun onOtpTimeout()
    }

    companion object {
        private val PIN_PATTERN = Regex("(?<!\\d)\\d{4}(?!\\d)")
    }
}
