package com.dornenix.vidly.utils.views.dialog;

/**
 * Receives the outcome of a subscription or payment sheet. isReload is true when the user's state
 * changed (for example a payment went through) and the caller should reload what it shows.
 */
public interface SubscriptionDialogListener {
    void onPositiveButtonPressed(boolean isReload);

    void onNegativeButtonPressed();
}
