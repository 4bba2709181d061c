/*
 * Collects a four-digit PIN in four one-character fields, sends it to one of two verification
 * endpoints, and can ask the server to send the PIN again. The choice between the forgot-password
 * endpoints and the regular endpoints depends only on whether mContext is a
 * ForgotPasswordLatestActivity. The fragment is its own TextWatcher and key listener for all four
 * fields: it moves focus between them and enables the verify button only when all four are filled.
 * Once the view exists, it starts the SMS Retriever and registers a receiver that fills the fields
 * from a retrieved message and presses verify. A resend that succeeds replaces userId, which the
 * next verification then sends.
 */
package com.dornenix.vidly.utils.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.dornenix.vidly.ForgotPasswordLatestActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.ForgotPasswordDto;
import com.dornenix.vidly.models.GeneratePinResponseDto;
import com.dornenix.vidly.models.PinVerificationResponseDto;
import com.dornenix.vidly.utils.KeyboardOp;
import com.dornenix.vidly.utils.analytics.FacebookEvents;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.webservices.apis.password.ForgotPasswordLatestApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi;
import com.dornenix.vidly.webservices.apis.verificationcode.PinVerificationAfterForgotApi;
import com.dornenix.vidly.webservices.apis.verificationcode.PinVerificationLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

@Deprecated
public class VerifyPinDialogFragment extends DialogFragment implements View.OnKeyListener, TextWatcher {

    public static final String TAG = VerifyPinDialogFragment.class.getSimpleName();
    //  Initializing fields
    protected String pinCode = "";
    /**
     * Receives respData only after the user presses OK on the success alert. If it is null, the
     * success is shown but nothing is forwarded.
     */
    private ICallBackListener listener;
    //    variables
    private String mobileNumber = "";
    /**
     * Set by getInstance and replaced by a resend that returns code "00" with data, so later
     * verify calls send the new id.
     */
    private String userId = "";
    /**
     * Passed unchanged to both verify endpoints and both resend endpoints.
     */
    private String token = "";
    private FragmentActivity activity;


    /**
     * Read only by generatePin.
     */
    private int operatorId = 0;
    private Context mContext;

    /**
     * Both verify paths call this immediately before their API call. It also refreshes pinCode as
     * a side effect, so skipping it would send a stale or empty PIN.
     */
    protected boolean validate() {

        return checkIfExistingPinFieldsEmpty();
    }

    //    views
    protected EditText etExistingPinOne, etExistingPinTwo, etExistingPinThree, etExistingPinFour;
    protected TextView tvResendCode;
    protected Button btnVerify;
    protected ImageView iv_back;
    private TextView tvTextNumber;

    /**
     * Kept from onCreateView so that initGui can look up the child views in onViewCreated.
     */
    private View pinCodeVerificationDialogView;

    /**
     * Created at most once per fragment instance. Every show and dismiss call checks it for null
     * first.
     */
    private WaitDialog waitDialog;

    /**
     * The values are kept in plain fields, and in the saved state for a dialog that is recreated.
     * mContext is used for the wait dialog, every API call and the SMS receiver.
     */
    public static VerifyPinDialogFragment getInstance(Context context, String mobileNumber, String userId, String token, int operatorId) {

        VerifyPinDialogFragment fragment = new VerifyPinDialogFragment();
        fragment.mContext = context;
        fragment.mobileNumber = mobileNumber;
        fragment.userId = userId;
        fragment.token = token;
        fragment.operatorId = operatorId;

        return fragment;
    }

    /**
     * A dialog recreated after a rotation or a process restart has the activity it is attached to
     * as its context, and the number, user id, token and operator from its saved state.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context given to getInstance takes precedence, so this only fills mContext for a
        // dialog that was recreated without it.
        if (mContext == null) mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to "" for the strings and 0 for operatorId.
        if (savedInstanceState != null) {
            mobileNumber = savedInstanceState.getString("mobileNumber", "");
            userId = savedInstanceState.getString("userId", "");
            token = savedInstanceState.getString("token", "");
            operatorId = savedInstanceState.getInt("operatorId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("mobileNumber", mobileNumber);
        outState.putString("userId", userId);
        outState.putString("token", token);
        outState.putInt("operatorId", operatorId);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When the view is created again on the same instance, the existing wait dialog is reused
        // rather than replaced.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mContext);
        }

        // The inflated root is returned as the dialog's content and kept for the lookups in
        // initGui.
        pinCodeVerificationDialogView = inflater.inflate(R.layout.themed_dialog_verify_pin, container);

        return pinCodeVerificationDialogView;

    }

    //    initialise
    private void initGui() {

        // With cancelling off, back presses and outside touches do nothing. The dialog closes only
        // through iv_back or after a successful verification.
        this.setCancelable(false);
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        etExistingPinOne = pinCodeVerificationDialogView.findViewById(R.id.et_existing_pin_one);
        etExistingPinTwo = pinCodeVerificationDialogView.findViewById(R.id.et_existing_pin_two);
        etExistingPinThree = pinCodeVerificationDialogView.findViewById(R.id.et_existing_pin_three);
        etExistingPinFour = pinCodeVerificationDialogView.findViewById(R.id.et_existing_pin_four);
        tvTextNumber = pinCodeVerificationDialogView.findViewById(R.id.tv_text_number);
        tvTextNumber.setText(this.mobileNumber);
        tvResendCode = pinCodeVerificationDialogView.findViewById(R.id.tv_resendCode);
        btnVerify = pinCodeVerificationDialogView.findViewById(R.id.btn_verify);
        iv_back = pinCodeVerificationDialogView.findViewById(R.id.iv_back);

    }

    //    event handling
    private void listener() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Resend uses the same host check as verify, so both actions go to the same family of
        // endpoints.
        tvResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mContext != null && mContext instanceof ForgotPasswordLatestActivity) {
                    forgotPasswordResendPinApi(true);
                } else {
                    generatePin(true);
                }
            }
        });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before validation, so error markers and alerts are not
                // covered by it.
                KeyboardOp.hide(getContext());
                if (mContext != null && mContext instanceof ForgotPasswordLatestActivity) {
                    if (validate()) {
                        verifyPinAfterForgotPasswordApiCall();
                    }
                } else {
                    if (validate()) {
                        verifyPinApiCall();
                    }
                }

            }
        });
    }

    /**
     * The first field takes focus so typing can start at once. Text and key events from all four
     * fields go to this fragment.
     */
    private void setupEditTextFields() {

        etExistingPinOne.addTextChangedListener(this);
        etExistingPinOne.setOnKeyListener(this);
        etExistingPinOne.requestFocus();
        etExistingPinTwo.addTextChangedListener(this);
        etExistingPinTwo.setOnKeyListener(this);
        etExistingPinThree.addTextChangedListener(this);
        etExistingPinThree.setOnKeyListener(this);
        etExistingPinFour.addTextChangedListener(this);
        etExistingPinFour.setOnKeyListener(this);
        etExistingPinFour.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // DONE from the keyboard, or IME_NULL from an enter key, goes through the button's
                // own click handler, so it uses the same validation and endpoint choice. Returning
                // false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL) {

                    btnVerify.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Called from onDestroyView so the fields no longer call back into this fragment once its view
     * is gone.
     */
    private void tearDownEditTextFields() {

        etExistingPinOne.removeTextChangedListener(this);
        etExistingPinOne.setOnKeyListener(null);
        etExistingPinTwo.removeTextChangedListener(this);
        etExistingPinTwo.setOnKeyListener(null);
        etExistingPinThree.removeTextChangedListener(this);
        etExistingPinThree.setOnKeyListener(null);
        etExistingPinFour.removeTextChangedListener(this);
        etExistingPinFour.setOnKeyListener(null);
        etExistingPinFour.setOnEditorActionListener(null);
    }

    //    functionality
    private void traverseEditables(Editable s, boolean onKey) {

        if (s == etExistingPinOne.getEditableText()) {

            // When onKey is true, a delete press on a filled first field does not move focus
            // forward. An empty first field disables verify.
            if (etExistingPinOne.getText().toString().length() > 0 && !onKey) {
                etExistingPinTwo.requestFocus();
            } else if (etExistingPinOne.getText().toString().length() == 0) {
                disableVerifyBtn();
                return;
            }

        } else if (s == etExistingPinTwo.getEditableText()) {

            if (etExistingPinTwo.getText().toString().length() > 0) {
                etExistingPinThree.requestFocus();
            } else if (etExistingPinTwo.getText().toString().length() == 0) {
                etExistingPinOne.requestFocus();
                disableVerifyBtn();
                return;
            }

        } else if (s == etExistingPinThree.getEditableText()) {

            if (etExistingPinThree.getText().toString().length() > 0) {
                etExistingPinFour.requestFocus();
            } else if (etExistingPinThree.getText().toString().length() == 0) {
                etExistingPinTwo.requestFocus();
                disableVerifyBtn();
                return;
            }


        } else if (s == etExistingPinFour.getEditableText()) {

            // The last field has nowhere to move forward, so a filled fourth field goes straight
            // to the completeness check below.
            if (etExistingPinFour.getText().toString().length() == 0) {
                etExistingPinThree.requestFocus();
                disableVerifyBtn();
                return;
            }
        }

        // Because the values are trimmed, a field holding only a space counts as empty here and in
        // validation.
        boolean oneFilled = !etExistingPinOne.getText().toString().trim().isEmpty();
        boolean twoFilled = !etExistingPinTwo.getText().toString().trim().isEmpty();
        boolean threeFilled = !etExistingPinThree.getText().toString().trim().isEmpty();
        boolean fourFilled = !etExistingPinFour.getText().toString().trim().isEmpty();

        if (oneFilled && twoFilled && threeFilled && fourFilled) {
            enableVerifyBtn();
        } else {
            disableVerifyBtn();
        }
    }

    /**
     * Disabled state is shown by setting both enabled and clickable to false and by half opacity.
     */
    private void disableVerifyBtn() {
        btnVerify.setEnabled(false);
        btnVerify.setClickable(false);
        btnVerify.setAlpha(0.5f);
    }

    private void enableVerifyBtn() {
        btnVerify.setEnabled(true);
        btnVerify.setClickable(true);
        btnVerify.setAlpha(1f);
    }

    /**
     * Returns true only when all four trimmed fields are non-empty. It marks each empty field with
     * an error, clears the error on each filled field, and rebuilds pinCode in every case. For
     * example, "1", "", "3", "4" sets an error on field two, returns false and leaves pinCode as
     * "134".
     */
    private boolean checkIfExistingPinFieldsEmpty() {

        String oldPinOneStr = etExistingPinOne.getText().toString().trim();
        String oldPinTwoStr = etExistingPinTwo.getText().toString().trim();
        String oldPinThreeStr = etExistingPinThree.getText().toString().trim();
        String oldPinFourStr = etExistingPinFour.getText().toString().trim();

        boolean isNonEmpty;

        if (oldPinOneStr.isEmpty()) {

            // Errors are set in order from field one to field four, and each one requests focus,
            // so focus ends on the last empty field. With fields two and four empty, focus ends on
            // field four.
            setErrorOnEditTextField(etExistingPinOne, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else {
            if (!oldPinOneStr.isEmpty()) {
                setErrorOnEditTextField(etExistingPinOne, null);
            }

            // Only this first block sets the flag to true. The later blocks can only clear it, so
            // any empty field makes the result false.
            isNonEmpty = true;
        }

        if (oldPinTwoStr.isEmpty()) {

            setErrorOnEditTextField(etExistingPinTwo, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else {
            if (!oldPinTwoStr.isEmpty()) {
                setErrorOnEditTextField(etExistingPinTwo, null);
            }
        }

        if (oldPinThreeStr.isEmpty()) {

            setErrorOnEditTextField(etExistingPinThree, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else {
            if (!oldPinThreeStr.isEmpty()) {
                setErrorOnEditTextField(etExistingPinThree, null);
            }
        }

        if (oldPinFourStr.isEmpty()) {

            setErrorOnEditTextField(etExistingPinFour, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else {
            if (!oldPinFourStr.isEmpty()) {
                setErrorOnEditTextField(etExistingPinFour, null);
            }
        }

        // The PIN is built even when validation fails, so it can be shorter than four digits. The
        // verify calls run only on a true result.
        pinCode = TextUtils.concat(oldPinOneStr, oldPinTwoStr, oldPinThreeStr, oldPinFourStr).toString();
        return isNonEmpty;
    }

    private void setErrorOnEditTextField(EditText et, String errorMessage) {

        if (errorMessage != null) {
            et.setError(errorMessage);
            et.requestFocus();
        } else {

            et.setError(null);
        }
    }

    /**
     * The watchers are detached while clearing, so the four setText calls do not drive focus
     * changes through traverseEditables. Focus is then returned to the first field.
     */
    protected void resetAllPasswordEditTextFields() {

        etExistingPinOne.removeTextChangedListener(this);
        etExistingPinTwo.removeTextChangedListener(this);
        etExistingPinThree.removeTextChangedListener(this);
        etExistingPinFour.removeTextChangedListener(this);


        etExistingPinOne.setText("");
        etExistingPinTwo.setText("");
        etExistingPinThree.setText("");
        etExistingPinFour.setText("");


        etExistingPinOne.addTextChangedListener(this);
        etExistingPinTwo.addTextChangedListener(this);
        etExistingPinThree.addTextChangedListener(this);
        etExistingPinFour.addTextChangedListener(this);


        etExistingPinOne.requestFocus();

    }

//    callBacks

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every text change in any of the four fields ends here, with onKey false.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        traverseEditables(editable, false);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * On delete key down, this runs traverseEditables on the field's text before the deletion is
     * applied. That is how delete on an already empty field, which causes no text change, still
     * moves focus back: delete in an empty field three moves focus to field two. Returning false
     * lets the key still delete, and the deletion then reaches afterTextChanged.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {

            if (!(v instanceof EditText)) {

                return false;
            }

            EditText thisEt = (EditText) v;
            Editable etText = thisEt.getText();
            thisEt.removeTextChangedListener(this);
            traverseEditables(etText, true);
            thisEt.addTextChangedListener(this);
        }
        return false;
    }


    /**
     * Code "00" shows the server message. The completion event and the listener run only when the
     * user presses OK on that alert. Any other code shows the message and keeps the entered
     * digits. On failure the fields are cleared. Only server codes 500 and 502 offer a retry, and
     * the retry resends the pinCode held from the previous validation.
     */
    private void verifyPinApiCall() {

        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }
        new PinVerificationLatestApi(mContext).verifyPin(pinCode, userId, token, new ICallBackListener() {
            @Override
            public void onSuccess(Object o) {

                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();

                PinVerificationResponseDto pinVerificationResponseDto = (PinVerificationResponseDto) o;

                if (pinVerificationResponseDto.getRespCode().equalsIgnoreCase("00")) {

                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg(), new GeneralDialogListener() {

                        @Override
                        public void onPositiveButtonPressed() {

                            FacebookEvents.logCompleteRegistrationEvent();

                            if (listener != null) {
                                listener.onSuccess(pinVerificationResponseDto.getRespData());
                            }
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                    // The PIN dialog is dismissed right after the alert is shown, not after OK.
                    // The alert is built on mContext and does not depend on this dialog.
                    if (isAdded() && getDialog() != null) {
                        if (getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                    }
                } else {

                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {

                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();
                resetAllPasswordEditTextFields();
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            verifyPinApiCall();
                        }
                    });
                }
            }
        });

    }

    /**
     * Works like verifyPinApiCall against the forgot-password endpoint, but does not log the
     * completion event. It stops after hiding the wait dialog if the fragment is no longer added.
     */
    private void verifyPinAfterForgotPasswordApiCall() {

        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }
        new PinVerificationAfterForgotApi(mContext).verifyPin(pinCode, userId, token, new ICallBackListener() {
            @Override
            public void onSuccess(Object o) {

                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();

                // A response that arrives after the fragment is detached only hides the wait
                // dialog. No alert is shown and the listener is not called.
                if (!isAdded()) {
                    return;
                }

                PinVerificationResponseDto pinVerificationResponseDto = (PinVerificationResponseDto) o;

                if (pinVerificationResponseDto.getRespCode().equalsIgnoreCase("00")) {

                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg(), new GeneralDialogListener() {

                        @Override
                        public void onPositiveButtonPressed() {

                            if (listener != null) {
                                listener.onSuccess(pinVerificationResponseDto.getRespData());
                            }
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                    if (isAdded() && getDialog() != null) {
                        if (getDialog().isShowing()) {
                            getDialog().dismiss();
                        }
                    }
                } else {

                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {

                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();
                if (!isAdded()) {
                    return;
                }
                resetAllPasswordEditTextFields();
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            verifyPinAfterForgotPasswordApiCall();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // SMS retrieval starts only when the fragment has an activity. Without one, no receiver is
        // registered, and the unregister in onDestroyView fails inside its catch.
        activity = getActivity();
        //INITIALIZATION
        initGui();

        //EDIT TEXT FIELDS
        setupEditTextFields();

        //EVENT HANDLING
        listener();

        if (activity != null)
            startNumberVerification();

    }


    /**
     * Starting sms verification
     * and registering the receiver for the retrieved sms
     */
    private void startNumberVerification() {
        SmsRetrieverClient client = SmsRetriever.getClient(activity);
        Task<Void> task = client.startSmsRetriever();

        // The success callback does nothing and a failure is only printed, so if retrieval cannot
        // start, the user types the PIN by hand.
        task.addOnSuccessListener(aVoid -> {

        });

        task.addOnFailureListener(Throwable::printStackTrace);

        // The receiver is registered on mContext and removed in onDestroyView. If mContext is
        // null, nothing is registered here. Only a sender holding SmsRetriever.SEND_PERMISSION
        // (Play services) reaches it; from API 33 it is exported for that sender.
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (mContext != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(smsVerificationReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(smsVerificationReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
            }
        }
    }

    /**
     * Reading the retrieved sms
     * and parsing the code
     */
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Only EXTRA_STATUS with SUCCESS is handled. Other status codes fall through the
            // switch and leave the fields untouched.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {

                    case CommonStatusCodes.SUCCESS:

                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        //for parsing
                        String requiredCode = parseOneTimeCode(message);
                        //fill pins and click verify
                        fillPinPerformClick(requiredCode);
                        break;
                }
            }

        }
    };

    /**
     * Parsing all digits from the text
     *
     * @param message -> complete text containing the code
     * @return -> only the digits of the text
     */
    private String parseOneTimeCode(String message) {
        // Every digit in the message is kept: "Code 4821 valid for 5 minutes" gives "48215", and
        // the fill step then uses "4821".
        return message.replaceAll("[^0-9]", "");
    }

    /**
     * Filling out the four pins
     * and simulating click event on verify button
     *
     * @param requiredCode -> verification code, its first four digits are used
     */
    private void fillPinPerformClick(String requiredCode) {

        // The no-argument Handler uses the looper of the thread running onReceive, which is the
        // main thread for a receiver registered with a null scheduler. The fields are filled after
        // the broadcast returns.
        new Handler().post(() -> {
            // Each setText triggers afterTextChanged, which moves focus on and enables verify once
            // the fourth field is set. performClick then runs the same validation and endpoint
            // choice as a tap.
            etExistingPinOne.setText(String.valueOf(requiredCode.charAt(0)));
            etExistingPinTwo.setText(String.valueOf(requiredCode.charAt(1)));
            etExistingPinThree.setText(String.valueOf(requiredCode.charAt(2)));
            etExistingPinFour.setText(String.valueOf(requiredCode.charAt(3)));
            btnVerify.performClick();
        });
    }

    /**
     * Requests a new PIN through the forgot-password endpoint, using the stored number and token.
     * No wait dialog is shown. Code "00" with data replaces userId, and any other response shows
     * the server message. Only server codes 500 and 502 offer a retry; other failures show
     * nothing.
     */
    private void forgotPasswordResendPinApi(boolean isResendCode) {

        new ForgotPasswordLatestApi(mContext).forgotPassword(mobileNumber, isResendCode, token, Constants.USERNAMETYPE, new ICallBackListener() {
            @Override
            public void onSuccess(Object o) {

                ForgotPasswordDto forgotPasswordDto = (ForgotPasswordDto) o;

                if (forgotPasswordDto.getRespCode().equalsIgnoreCase("00") && forgotPasswordDto.getRespData() != null) {

                    userId = forgotPasswordDto.getRespData().getUserId();

                } else {

                    AlertOP.showResponseAlertOK(mContext, getResources().getString(R.string.app_name), forgotPasswordDto.getMsg());

                }


            }

            @Override
            public void onFailure(ErrorDto errorDto) {

                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            forgotPasswordResendPinApi(true);
                        }
                    });
                }

            }
        });
    }

    /**
     * Requests a new PIN through the regular endpoint, sending the country and username-type
     * constants and operatorId with the number and token. Code "00" with data replaces userId, and
     * any other non-null response shows its message in a snackbar. Only server codes 500 and 502
     * offer a retry.
     */
    private void generatePin(boolean isResendCode) {

        new GeneratePinWithTokenApi(mContext).generatePin(mobileNumber, Constants.COUNTRYID, isResendCode, this.operatorId, Constants.USERNAMETYPE, token, new ICallBackListener() {
            @Override
            public void onSuccess(Object o) {

                GeneratePinResponseDto generatePinResponseDto = (GeneratePinResponseDto) o;

                if (generatePinResponseDto != null) {
                    if (generatePinResponseDto.getRespData() != null && generatePinResponseDto.getRespCode().equalsIgnoreCase("00")) {
                        userId = generatePinResponseDto.getRespData().getUserId();
                    } else {
                        SnackBarUtil.showSnackbar(mContext, generatePinResponseDto.getMsg(), false);
                    }

                }

            }

            @Override
            public void onFailure(ErrorDto errorDto) {

                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            generatePin(true);
                        }
                    });
                }

            }
        });
    }


    /**
     * Detaches the field listeners and unregisters the SMS receiver. Any exception from
     * unregistering, such as the one for a receiver that was never registered, is ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tearDownEditTextFields();
        try {
            mContext.unregisterReceiver(smsVerificationReceiver);
        } catch (Exception e) {
            // receiver was not registered
        }
    }

    /**
     * The listener is held only in this field and is not in the saved state, so a dialog recreated
     * from saved state has none until this is called again.
     */
    public void setDialogListener(ICallBackListener listener) {
        this.listener = listener;
    }
}
