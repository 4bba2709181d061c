/*
 * Shows a non-cancelable alert dialog, built from a custom layout, with three tappable text views.
 * One opens the system Wi-Fi settings, one calls the listener's positive callback and then closes
 * the dialog, and one only closes it. The listener lives in a static field that newInstance sets,
 * so the factory must run before the positive view is tapped. onCreateDialog inflates the layout
 * into the view field, and initViews then looks up the children of that layout and attaches the
 * three click handlers.
 */
package com.dornenix.vidly.utils.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dornenix.vidly.R;

public class InternetDialogFragment extends DialogFragment {
    private static String ARG_LISTENER = "listener";
    /**
     * Shared by the class, not kept per instance, so it is not restored with the fragment's saved
     * state.
     */
    private static ConfirmOrCancelDialogListener mListener;
    private String header, content, pbMsg, nbMsg;
    private Dialog dialog;
    private View view;
    private TextView tvNb, tvPb, tvAllowAccess;
    private int btnColor = Color.BLACK;

    private String TAG = getClass().getSimpleName();

    public InternetDialogFragment() {
    }

    /**
     * The listener is static, so the latest call's value serves every instance. The settings
     * screen is started from the activity the dialog is on when the button is tapped.
     */
    public static InternetDialogFragment newInstance(Context context, ConfirmOrCancelDialogListener listener) {
        InternetDialogFragment fragment = new InternetDialogFragment();
        InternetDialogFragment.mListener = listener;

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Turns dialog mode off when a dialog already exists and is showing at this point; this
        // has to happen before the superclass step runs.
        if (getDialog() != null && getDialog().isShowing())
            setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog, null);
        // Back presses and outside taps do not close the dialog, so only the two button views
        // dismiss it.
        setCancelable(false);

        // Must follow the inflate above, because initViews reads its children from the view field.
        initViews();

        builder.setView(view);
        dialog = builder.create();
        if (dialog != null) {
            // A transparent window background means only the inflated layout is drawn, without the
            // default dialog frame behind it.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    public void initViews() {
        tvAllowAccess = view.findViewById(R.id.tvAllow);
        tvNb = view.findViewById(R.id.tv_dialog_nb);
        tvPb = view.findViewById(R.id.tv_dialog_pb);

        tvAllowAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The result arrives in the dialog's current activity with request code 0.
                    // The dialog stays open meanwhile.
                    requireActivity().startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvPb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If newInstance was given null, a positive tap only closes the dialog.
                    if (mListener != null) {
                        mListener.onPositiveButtonPressed();
                    }
                }catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the callback throws, since both exception kinds are caught above.
                dismiss();
            }
        });

        tvNb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
