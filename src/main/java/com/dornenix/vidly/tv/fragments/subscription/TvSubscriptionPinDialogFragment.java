/*
 * Verify and the keyboard's done action both go through verifyPin. It trims the code and refuses
 * an empty one, then verifyPinApiCall sends the code with the user id and number given to
 * getInstance. Every alert for the reply uses the context from getInstance, so the success alert
 * stays up after this dialog dismisses itself, and confirming it still reaches the listener and
 * the parent sheet. Only server codes 500 and 502 offer a retry, which resends the same code; any
 * other failure just closes the wait dialog.
 */
package com.dornenix.vidly.tv.fragments.subscription;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeWalletPinApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

/**
 * TV wallet OTP step of a JazzCash, EasyPaisa or Finja payment: the wallet answered "0000" and
 * sent the user an OTP, which is typed here and sent with the user id of that answer. A "00"
 * answer completes the payment: the listener gets true and the payment sheet that opened this
 * dialog closes. Any other answer shows the server's message and keeps the dialog open.
 */
public class TvSubscriptionPinDialogFragment extends DialogFragment {

    public static final String TAG = TvSubscriptionPinDialogFragment.class.getSimpleName();

    /**
     * The context from getInstance serves the wait dialog, the request and every alert, in place
     * of the fragment's own context.
     */
    private Context mContext;
    private String msisdn = "";
    private String userId = "";
    private SubscriptionDialogListener dialogListener;

    private EditText etSubscriptionPin;
    /**
     * Created in onCreateView only when absent, so one dialog serves every request of this
     * instance.
     */
    private TvWaitDialog waitDialog;

    /**
     * The values are kept in plain fields, so the dialog must be built through this factory.
     */
    public static TvSubscriptionPinDialogFragment getInstance(Context context, String msisdn, String userId, SubscriptionDialogListener dialogListener) {
        TvSubscriptionPinDialogFragment fragment = new TvSubscriptionPinDialogFragment();
        fragment.mContext = context;
        fragment.msisdn = msisdn;
        fragment.userId = userId;
        fragment.dialogListener = dialogListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (waitDialog == null) {
            waitDialog = new TvWaitDialog(mContext);
        }
        return inflater.inflate(R.layout.tv_dialog_subscription_pin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only Cancel or a completed payment closes the dialog.
        setCancelable(false);
        // A transparent window leaves only the layout's own background visible around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvPinNumber = view.findViewById(R.id.tvPinNumber);
        etSubscriptionPin = view.findViewById(R.id.etSubscriptionPin);
        Button btnVerifyPin = view.findViewById(R.id.btnVerifyPin);
        Button btnCancelPin = view.findViewById(R.id.btnCancelPin);

        // The number from getInstance is put into the message that says where the code was sent.
        tvPinNumber.setText(getString(R.string.f_wallet_otp_sent_to, msisdn));
        // Focus starts in the code field, so a remote can type straight away.
        etSubscriptionPin.requestFocus();

        btnCancelPin.setOnClickListener(v -> dismiss());

        btnVerifyPin.setOnClickListener(v -> verifyPin());

        etSubscriptionPin.setOnEditorActionListener((v, actionId, event) -> {
            // Only the done action submits; other editor actions keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                verifyPin();
                return true;
            }
            return false;
        });
    }

    private void verifyPin() {
        String pin = etSubscriptionPin.getText().toString().trim();
        if (pin.isEmpty()) {
            // An empty or all-blank code marks the field and sends nothing.
            etSubscriptionPin.setError(getString(R.string.pep2992));
        } else {
            // Clears a mark left by an earlier empty attempt.
            etSubscriptionPin.setError(null);
            verifyPinApiCall(pin);
        }
    }

    /**
     * pin is final so the retry alert below can resend the same code.
     */
    private void verifyPinApiCall(final String pin) {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }

        new SubscribeWalletPinApi(mContext).verifyPin(userId, msisdn, pin, new ICallBackListener() {
            @Override
            public void onSuccess(Object data) {
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }

                // The success payload is read as a SubscribeWalletDto.
                SubscribeWalletDto subscribeWalletDto = (SubscribeWalletDto) data;

                if (subscribeWalletDto.getRespCode().equals("00")) {
                    // The payment sheet that opened this dialog closes once the user confirms the
                    // message.
                    final Fragment paymentSheet = getParentFragment();

                    // Requests the signed-in user's profile again; the alert below does not wait
                    // for that request.
                    AppOP.getUserDetails(mContext);

                    // The parent was read before dismiss below removes this dialog, so the
                    // reference is still at hand when the alert is confirmed.
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), subscribeWalletDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            if (dialogListener != null) {
                                dialogListener.onPositiveButtonPressed(true);
                            }
                            // Skipped when the parent is not a DialogFragment or has already been
                            // removed.
                            if (paymentSheet instanceof DialogFragment && paymentSheet.isAdded()) {
                                ((DialogFragment) paymentSheet).dismiss();
                            }
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                    // Cancel may have closed the dialog while the request ran; in that case the
                    // second dismiss is skipped.
                    if (isAdded()) {
                        dismiss();
                    }
                } else {
                    // A wrong or expired OTP: the message is shown and the OTP can be typed again.
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), subscribeWalletDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }
                // No retry is offered for any other failure; the code stays in the field and can
                // be sent again with Verify.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Resends the same code, and a new wait dialog covers it.
                            verifyPinApiCall(pin);
                        }
                    });
                }
            }
        });
    }
}
