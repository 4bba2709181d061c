package com.dornenix.vidly.utils.views.dialog;

/**
 * Receives the presses of a two-button dialog (AlertDialogFragment and the alerts of AlertOP).
 */
public interface GeneralDialogListener {
    void onPositiveButtonPressed();

    void onNegativeButtonPressed();
}
