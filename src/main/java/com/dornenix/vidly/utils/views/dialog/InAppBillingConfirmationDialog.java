/*
 * Asks for confirmation in a custom layout inside an AppCompat AlertDialog. newInstance puts the
 * title and listener on the fragment, and onCreateDialog reads them when it inflates the view,
 * sets the title and wires the two buttons. The builder's own buttons are unused, so each click
 * handler closes the dialog itself.
 */
package com.dornenix.vidly.utils.views.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dornenix.vidly.R;

/**
 * Asks the user to confirm a subscription through Google Play billing. Continue reports the
 * confirmation to the listener and closes; Cancel only closes. Back and outside touches do nothing.
 */
public class InAppBillingConfirmationDialog extends DialogFragment {

    private String title;
    private ConfirmOrCancelDialogListener mListener;

    public InAppBillingConfirmationDialog() {
    }

    public static InAppBillingConfirmationDialog newInstance(String title, ConfirmOrCancelDialogListener listener) {
        InAppBillingConfirmationDialog fragment = new InAppBillingConfirmationDialog();
        // Both fields are read only in onCreateDialog, so newInstance must set them before the
        // fragment is shown.
        fragment.title = title;
        fragment.mListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        // The layout must hold the three ids looked up below, or findViewById returns null and the
        // next setText or setOnClickListener call throws.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_in_app_billing_confirmation, null);
        setCancelable(false);

        TextView tvTitle = view.findViewById(R.id.tv_in_app_title);
        Button btnContinue = view.findViewById(R.id.btn_in_app_continue);
        Button btnCancel = view.findViewById(R.id.btn_in_app_cancel);

        tvTitle.setText(title);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the press still closes the dialog; otherwise the listener
                // runs first and dismiss follows.
                if (mListener != null) {
                    mListener.onPositiveButtonPressed();
                }
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }
}
