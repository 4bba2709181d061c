package com.dornenix.vidly.utils.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dornenix.vidly.R;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeWalletPinApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

/**
 * The wallet OTP step of a JazzCash, EasyPaisa or Finja payment. The wallet answered "0000" and
 * sent the user an OTP; the user types it here and it goes to the server with the user id of that
 * answer. Only a "00" answer completes the payment: the listener then gets true and the payment
 * sheet that opened this dialog closes. Any other answer shows the server's message and leaves the
 * dialog open for another try.
 */
public class SubscriptionPinDialogFragment extends DialogFragment {

    public static final String TAG = SubscriptionPinDialogFragment.class.getSimpleName();

    private Context mContext;
    private String msisdn = "";
    private String userId = "";
    private SubscriptionDialogListener dialogListener;

    private EditText etSubscriptionPin;
    private WaitDialog waitDialog;

    /**
     * The values are kept in plain fields, so the dialog must be built through this factory.
     */
    public static SubscriptionPinDialogFragment getInstance(Context context, String msisdn, String userId, SubscriptionDialogListener dialogListener) {
        SubscriptionPinDialogFragment fragment = new SubscriptionPinDialogFragment();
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
            waitDialog = new WaitDialog(mContext);
        }
        return inflater.inflate(R.layout.dialog_subscription_pin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the close icon or a completed payment closes the dialog.
        setCancelable(false);

        TextView tvPinNumber = view.findViewById(R.id.tv_pin_number);
        etSubscriptionPin = view.findViewById(R.id.et_subscription_pin);
        Button btnVerifyPin = view.findViewById(R.id.btn_verify_pin);
        ImageView ivClosePin = view.findViewById(R.id.iv_close_pin);

        tvPinNumber.setText(getString(R.string.e_wallet_otp_sent_to, msisdn));
        etSubscriptionPin.requestFocus();

        ivClosePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnVerifyPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = etSubscriptionPin.getText().toString().trim();
                if (pin.isEmpty()) {
                    etSubscriptionPin.setError(getString(R.string.pep2992));
                } else {
                    etSubscriptionPin.setError(null);
                    verifyPinApiCall(pin);
                }
            }
        });
    }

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

                SubscribeWalletDto subscribeWalletDto = (SubscribeWalletDto) data;

                if (subscribeWalletDto.getRespCode().equals("00")) {
                    // The payment sheet that opened this dialog closes along with it once the
                    // user confirms the message.
                    final Fragment paymentSheet = getParentFragment();

                    AppOP.getUserDetails(mContext);

                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), subscribeWalletDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            if (dialogListener != null) {
                                dialogListener.onPositiveButtonPressed(true);
                            }
                            if (paymentSheet instanceof DialogFragment && paymentSheet.isAdded()) {
                                ((DialogFragment) paymentSheet).dismiss();
                            }
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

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
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            verifyPinApiCall(pin);
                        }
                    });
                }
            }
        });
    }
}
