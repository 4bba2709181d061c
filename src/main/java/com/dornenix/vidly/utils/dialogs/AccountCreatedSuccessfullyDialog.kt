package com.dornenix.vidly.utils.dialogs

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dornenix.vidly.R
import com.dornenix.vidly.modules.DashboardActivity
import com.dornenix.vidly.modules.account.SubscriptionActivityLatest

/**
 * The dialog stays up for three seconds after account creation, then clears the task and opens the
 * dashboard.
 */
class AccountCreatedSuccessfullyDialog : DialogFragment() {
    val TAG = AccountCreatedSuccessfullyDialog::class.java.simpleName
    /** Runs the delayed launch; what it still holds is dropped when the dialog is destroyed. */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        /**
         * Kept in the companion rather than in fragment arguments, so the most recent newInstance
         * call sets it for every instance.
         */
        private var isSubscribed = false

        @JvmStatic
        fun newInstance(subscribed: Boolean = false): AccountCreatedSuccessfullyDialog {
            isSubscribed = subscribed
            return AccountCreatedSuccessfullyDialog()
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        // Get the layout inflater
        val inflater = requireActivity().layoutInflater

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        val view = inflater.inflate(R.layout.dialog_account_created_successfully, null)

        // With back press and outside touches ignored, the dialog closes only through the dismiss
        // in launchDashboardScreen.
        setCancelable(false)

        // The subscribed flow is always taken; the subscription screen branch is unused
        if (true) {

            view.findViewById<TextView>(R.id.msg).text =
                "Subscribed\nSuccessfully"

            // The message stays visible for 3000 ms on the main thread before the dashboard opens.
            handler.postDelayed({
                launchDashboardScreen()
            }, 3000)
        } else {
            handler.postDelayed({
                val intent = Intent(requireContext(), SubscriptionActivityLatest::class.java)
                intent.putExtra("launchHome", true)
                startActivity(intent)
            }, 3000)
        }

        builder.setView(view)

        val dialog = builder.create()

        val window = dialog.window!!
        // A transparent window lets the inflated layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun launchDashboardScreen() {
        val intent = Intent(requireContext(), DashboardActivity::class.java)
        // CLEAR_TASK works only together with NEW_TASK, and it removes the earlier screens so back
        // from the dashboard cannot return to them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        // The app may be in the background by now, its state already saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A rotated or finished screen drops the pending launch; a recreated dialog posts its own.
        handler.removeCallbacksAndMessages(null)
    }
}
