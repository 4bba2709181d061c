package com.dornenix.vidly.utils.views.dialog;

/**
 * Receives the confirming press of a dialog whose cancel press only closes it (the internet alert
 * and its retry). One method, so Kotlin callers pass a lambda.
 */
public interface ConfirmOrCancelDialogListener {
    void onPositiveButtonPressed();
}
