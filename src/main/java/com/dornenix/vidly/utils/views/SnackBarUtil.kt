package com.dornenix.vidly.utils.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.dornenix.vidly.showCustomToast

object SnackBarUtil {

    /**
     * This shows a custom toast rather than a Snackbar. A null context shows nothing, and toast
     * errors are printed and swallowed.
     */
    @JvmStatic
    fun showSnackbar(context: Context?, message: String, isLong: Boolean) {
        context?.let {
            val duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            try {
                it.showCustomToast(message, duration)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The context must be an Activity. Any other context throws ClassCastException, which is
     * swallowed, so nothing appears.
     */
    fun showSnackbar(context: Context, message: String, color: Int, isLong: Boolean) {
        try {
            // Get the root view of the current activity
            val snackbar = Snackbar.make(
                (context as Activity).findViewById(android.R.id.content),
                "" + message,
                Snackbar.LENGTH_SHORT
            )

            // The duration starts short and changes only when isLong is set.
            if (isLong)
                snackbar.duration = Snackbar.LENGTH_LONG


            // Set the background color of the Snackbar view
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(color)

            // Get the TextView inside the Snackbar for the message
            val textView: TextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)
            // The text is always white whatever color is passed, so the color must be dark enough
            // to read it.
            textView.setTextColor(Color.WHITE) // Set text color

            // Show the Snackbar
            snackbar.show()
        } catch (e: Exception) {
        }
    }

    /**
     * An indefinite Snackbar stays until its action is tapped or it is dismissed. With a null
     * actionText or listener, setAction shows no action button.
     */
    fun showSnackbar(
        context: Context,
        message: String,
        color: Int,
        actionText: String?,
        isIndefinite: Boolean,
        listener: View.OnClickListener?
    ) {
        try {
            // Get the root view of the current activity
            val snackbar = Snackbar.make(
                (context as Activity).findViewById(android.R.id.content),
                "" + message,
                Snackbar.LENGTH_SHORT
            )

            // Set whether the Snackbar is indefinite or not
            if (isIndefinite) {
                snackbar.duration = Snackbar.LENGTH_INDEFINITE
            }

            // Setting the action and listener
            snackbar.setAction(actionText, listener)

            // Set the background color of the Snackbar view
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(color)

            // Get the TextView inside the Snackbar for the message

            val textView: TextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text)
            val actionTextView: TextView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_action)
            // The TextView textSize setter takes sp, so this is 16sp.
            actionTextView.textSize = 16F
            actionTextView.setTextColor(Color.WHITE) // Set text color
            textView.setTextColor(Color.WHITE) // Set text color

            // Show the Snackbar
            snackbar.show()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Same as the colored variant, but it keeps the default Snackbar background.
     */
    fun showSnackbar(
        context: Context, message: String, actionText: String?,
        isIndefinite: Boolean, listener: View.OnClickListener?,
    ) {
        try {
            // Get the root view of the current activity
            val snackbar = Snackbar.make(
                (context as Activity).findViewById(android.R.id.content),
                "" + message, Snackbar.LENGTH_SHORT
            )

            // Set whether the Snackbar is indefinite or not
            if (isIndefinite) {
                snackbar.duration = Snackbar.LENGTH_INDEFINITE
            }

            // Setting the action and listener
            snackbar.setAction(actionText, listener)

            // apply returns the view itself, so only the text and action colors change here.
            val snackbarView = snackbar.view?.apply {
                val textView: TextView = findViewById(com.google.android.material.R.id.snackbar_text)
                textView.setTextColor(Color.WHITE) // Set text color

                val actionTextView: TextView = findViewById(com.google.android.material.R.id.snackbar_action)
                actionTextView.textSize = 16F
                actionTextView.setTextColor(Color.WHITE) // Set text color
            }

            // Show the Snackbar
            snackbar.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
