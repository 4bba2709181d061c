/*
 * Shows a dialog with four PIN boxes and sends the joined PIN to the server for verification,
 * choosing the sign-up or forgot-password API by the type of the host context. onAttach reads the
 * phone number, user id, token and operator id from the arguments. onViewCreated then binds the
 * views, wires the text and key listeners of the four boxes and the buttons, and starts the SMS
 * Retriever with a receiver registered on the context. Typing moves focus forward, deleting moves
 * it back, and the verify button is enabled only when all four boxes hold text; a retrieved SMS
 * fills the boxes and presses verify. On success the dialog dismisses, and the alert's OK reveals
 * the next step in the parent fragment or host activity; onDestroyView removes the listeners and
 * unregisters the receiver.
 */
package com.dornenix.vidly.utils.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dornenix.vidly.ForgotPasswordLatestActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.ForgotPasswordDto;
import com.dornenix.vidly.models.GeneratePinResponseDto;
import com.dornenix.vidly.models.PinVerificationResponseDto;
import com.dornenix.vidly.modules.authentication.signup.SignUpViaEmailFragmentLatest;
import com.dornenix.vidly.modules.authentication.signup.SignUpViaMobileNumberFragmentLatest;
import com.dornenix.vidly.tv.activities.TvForgotPasswordLatestActivity;
import com.dornenix.vidly.utils.KeyboardOp;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.webservices.apis.password.ForgotPasswordLatestApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi;
import com.dornenix.vidly.webservices.apis.verificationcode.PinVerificationAfterForgotApi;
import com.dornenix.vidly.webservices.apis.verificationcode.PinVerificationLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

/**
 * One instance serves as the TextWatcher and OnKeyListener for all four PIN boxes.
 * traverseEditables tells which box fired by comparing the Editable it receives against each box's
 * own Editable.
 */
public class TvVerifyPinDialogFragment extends DialogFragment implements View.OnKeyListener, TextWatcher {

    public static final String TAG = TvVerifyPinDialogFragment.class.getSimpleName();
    /**
     * The PIN boxes, read in the order one to four when pinCode is built, and used in that order
     * when focus moves forward or back.
     */
    protected EditText etExistingPinOne, etExistingPinTwo, etExistingPinThree, etExistingPinFour;
    protected Button btnVerify;
    protected TextView tvResendCode;
    /**
     * The joined text of the four boxes, rebuilt by checkIfExistingPinFieldsEmpty each time
     * validate runs. Both verify calls send this field, so validate must run before either of
     * them. For example, boxes holding 5, 0, 3 and 9 give "5039".
     */
    protected String pinCode = "";
    /**
     * Created once in onCreateView and reused for every request this dialog makes.
     */
    private WaitDialog waitDialog;
    private View pinCodeVerificationDialogView;
    private Context mContext;
    /**
     * Set from getActivity in onViewCreated. The forgot-password success path casts it to update
     * the TV host screen.
     */
    private FragmentActivity activity;

    protected ImageView iv_back;
    private TextView tvTextNumber;
    private String mobileNumber = "";
    /**
     * Starts as the argument value and is replaced by a successful resend or PIN generation
     * response, so a later verify sends the newest id.
     */
    private String userId = "";
    private String token = "";
    private int operatorId = 0;

    /**
     * Arguments go in the arguments bundle, which a dialog recreated by the system keeps, and
     * onAttach reads them into the fields. mContext is used for the wait dialog, the API calls and
     * the SMS receiver.
     */
    public static TvVerifyPinDialogFragment getInstance(Context context, String mobileNumber, String userId, String token, int operatorId) {
        TvVerifyPinDialogFragment pinCodeVerificationDialogFragment = new TvVerifyPinDialogFragment();
        pinCodeVerificationDialogFragment.mContext = context;
        Bundle arguments = new Bundle();
        arguments.putString("mobileNumber", mobileNumber);
        arguments.putString("userId", userId);
        arguments.putString("token", token);
        arguments.putInt("operatorId", operatorId);
        pinCodeVerificationDialogFragment.setArguments(arguments);
        return pinCodeVerificationDialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is the context every caller passes to getInstance.
        mContext = context;
        mobileNumber = requireArguments().getString("mobileNumber");
        userId = requireArguments().getString("userId");
        token = requireArguments().getString("token");
        operatorId = requireArguments().getInt("operatorId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check keeps a single wait dialog when the view is created again for the same
        // instance.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mContext);
        }
        // The inflated view is kept so initGui can look up the boxes and buttons after
        // onViewCreated.
        pinCodeVerificationDialogView = inflater.inflate(R.layout.themed_dialog_verify_pin, container);
        return pinCodeVerificationDialogView;
    }

    private void initGui() {
        // With cancel disabled, back press and outside touches leave the dialog open. In this
        // class it closes only through iv_back or a successful verification.
        setCancelable(false);
        // A transparent window background leaves only what the inflated layout draws visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        etExistingPinOne = pinCodeVerificationDialogView.findViewById(R.id.et_pin_one);
        etExistingPinTwo = pinCodeVerificationDialogView.findViewById(R.id.et_pin_two);
        etExistingPinThree = pinCodeVerificationDialogView.findViewById(R.id.et_pin_three);
        etExistingPinFour = pinCodeVerificationDialogView.findViewById(R.id.et_pin_four);

        tvTextNumber = pinCodeVerificationDialogView.findViewById(R.id.tv_text_number);
        // Shows the mobileNumber argument as it was passed, without any formatting.
        tvTextNumber.setText(mobileNumber);
        tvResendCode = pinCodeVerificationDialogView.findViewById(R.id.tv_resend_code);
        btnVerify = pinCodeVerificationDialogView.findViewById(R.id.btn_verify);
        iv_back = pinCodeVerificationDialogView.findViewById(R.id.iv_back);
    }

    private void listener() {


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                dismiss();
            }
        });

        tvResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context type picks the flow. A ForgotPasswordLatestActivity or
                // TvForgotPasswordLatestActivity resends through the forgot-password API, and any
                // other context generates a new PIN.
                if (mContext instanceof ForgotPasswordLatestActivity || mContext instanceof TvForgotPasswordLatestActivity) {
                    forgotPasswordResendPinApi(true);
                } else {
                    generatePin(true);
                }
            }
        });

        // validate runs before either API call because it both checks the boxes and sets pinCode.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "verify click: ");
                // Hides the soft keyboard before any error or wait dialog appears.
                KeyboardOp.hide(getContext());
                if (mContext instanceof ForgotPasswordLatestActivity || mContext instanceof TvForgotPasswordLatestActivity) {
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

    private void setupEditTextFields() {
        etExistingPinOne.addTextChangedListener(this);
        etExistingPinOne.setOnKeyListener(this);
        // Focus starts in the first box, so typing begins at the first digit.
        etExistingPinOne.requestFocus();

        etExistingPinTwo.addTextChangedListener(this);
        etExistingPinTwo.setOnKeyListener(this);

        etExistingPinThree.addTextChangedListener(this);
        etExistingPinThree.setOnKeyListener(this);

        etExistingPinFour.addTextChangedListener(this);
        etExistingPinFour.setOnKeyListener(this);

        // Only the fourth box gets an editor action listener, so the keyboard's action submits
        // only from the last box.
        etExistingPinFour.setOnEditorActionListener((v, actionId, event) -> {
            Log.d(TAG, "onEditorAction: actionId = " + actionId);
            // Besides DONE, IME_NULL also submits. That covers editor actions reported without a
            // specific IME action. Returning false leaves default handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                btnVerify.performClick();
            }
            return false;
        });
    }

    /**
     * Mirrors setupEditTextFields. It is called from onDestroyView so the boxes stop calling back
     * into this fragment once its view is gone.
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

    /**
     * Handles a change in one box. A box with text moves focus to the next box. A box that became
     * empty moves focus to the previous box, disables verify and returns early. Otherwise the
     * method enables verify only if all four boxes are non-blank. For example, typing 7 into box
     * two moves focus to box three, and verify stays disabled while box three or four is empty.
     */
    private void traverseEditables(Editable s, boolean isDeleted) {
        if (s == etExistingPinOne.getEditableText()) {
            // isDeleted matters only for box one. When a delete key press arrives while box one
            // still holds text, focus stays there instead of jumping to box two.
            if (etExistingPinOne.getText().toString().length() > 0 && !isDeleted)
                etExistingPinTwo.requestFocus();
            else if (etExistingPinOne.getText().toString().length() == 0) {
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
            // The fourth box has no next box, so text there keeps focus in place and only the
            // all-filled check below runs.
            if (etExistingPinFour.getText().toString().length() == 0) {
                etExistingPinThree.requestFocus();
                disableVerifyBtn();
                return;
            }
        }

        // Trimming means a box holding only whitespace counts as empty for enabling verify.
        boolean isPinOneEmpty = etExistingPinOne.getText().toString().trim().isEmpty();
        boolean isPinTwoEmpty = etExistingPinTwo.getText().toString().trim().isEmpty();
        boolean isPinThreeEmpty = etExistingPinThree.getText().toString().trim().isEmpty();
        boolean isPinFourEmpty = etExistingPinFour.getText().toString().trim().isEmpty();

        if (!isPinOneEmpty && !isPinTwoEmpty && !isPinThreeEmpty && !isPinFourEmpty)
            enableVerifyBtn();
        else
            disableVerifyBtn();
    }

    /**
     * Disabling, making it unclickable and dimming to half opacity are done together so the button
     * both looks inactive and ignores taps.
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
     * Returns true when every box holds non-blank text. As a side effect it sets pinCode and the
     * error marks on the boxes.
     */
    protected boolean validate() {
        return checkIfExistingPinFieldsEmpty();
    }

    /**
     * Returns true only when all four boxes are non-blank. Each empty box gets the error text and
     * requests focus, so after the checks the last empty box holds focus. For example, with boxes
     * two and four empty, both show the error, focus ends on box four and false is returned. A
     * filled box has any earlier error cleared.
     */
    private boolean checkIfExistingPinFieldsEmpty() {
        boolean isNonEmpty = true;
        String pinOne = etExistingPinOne.getText().toString().trim();
        String pinTwo = etExistingPinTwo.getText().toString().trim();
        String pinThree = etExistingPinThree.getText().toString().trim();
        String pinFour = etExistingPinFour.getText().toString().trim();

        if (pinOne.isEmpty()) {
            setErrorOnEditTextField(etExistingPinOne, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else if (!pinOne.isEmpty())
            setErrorOnEditTextField(etExistingPinOne, null);

        if (pinTwo.isEmpty()) {
            setErrorOnEditTextField(etExistingPinTwo, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else if (!pinTwo.isEmpty())
            setErrorOnEditTextField(etExistingPinTwo, null);

        if (pinThree.isEmpty()) {
            setErrorOnEditTextField(etExistingPinThree, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else if (!pinThree.isEmpty())
            setErrorOnEditTextField(etExistingPinThree, null);

        if (pinFour.isEmpty()) {
            setErrorOnEditTextField(etExistingPinFour, getResources().getString(R.string.pep2992));
            isNonEmpty = false;
        } else if (!pinFour.isEmpty())
            setErrorOnEditTextField(etExistingPinFour, null);

        // pinCode is rebuilt even when a box is empty. A false result still leaves the partial
        // digits here, such as "12" from boxes holding 1 and 2.
        pinCode = TextUtils.concat(pinOne, pinTwo, pinThree, pinFour).toString();
        Log.d(TAG, "checkIfExistingPinFieldsEmpty: isNonEmpty: " + isNonEmpty);
        return isNonEmpty;
    }

    /**
     * A non-null error marks the box and moves focus to it. A null error only clears the mark.
     */
    private void setErrorOnEditTextField(EditText editText, String error) {
        if (error != null) {
            Log.d(TAG, "setErrorOnEditTextField: error: " + error);
            editText.setError(error);
            editText.requestFocus();
        } else
            editText.setError(null);
    }

    /**
     * The watchers are detached while clearing. Otherwise each setText("") would run
     * traverseEditables and move focus backward box by box. After the watchers are added back,
     * focus returns to box one.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every text change in any of the four boxes goes through traverseEditables as a normal,
     * non-delete edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        traverseEditables(s, false);
    }

    /**
     * On a delete key press, traverseEditables sees the box's text before the deletion is applied.
     * An already empty box produces no text change, so this path is what moves focus back: for
     * example, delete in an empty box three focuses box two and disables verify. Returning false
     * lets the key still delete the character, which then reaches afterTextChanged.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            if (v instanceof EditText) {
                EditText currentEditText = (EditText) v;
                Editable s = currentEditText.getText();
                // The watcher is detached only for this call and added back before the key's own
                // deletion runs.
                currentEditText.removeTextChangedListener(this);
                traverseEditables(s, true);
                currentEditText.addTextChangedListener(this);
            }
        }
        return false;
    }

    /**
     * Sends pinCode, userId and token to the sign-up verification endpoint, showing the wait
     * dialog until either callback runs.
     */
    private void verifyPinApiCall() {

        if (waitDialog != null)
            waitDialog.showWaitDialog();

        new PinVerificationLatestApi(mContext).verifyPin(pinCode, userId, token, new ICallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                Log.d(TAG, "onSuccess: ");

                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();
                PinVerificationResponseDto pinVerificationResponseDto = (PinVerificationResponseDto) obj;
                // A response code of "00", compared ignoring case, counts as verified. Any other
                // code shows the server message and leaves the dialog open with the digits in
                // place.
                if (pinVerificationResponseDto.getRespCode().equalsIgnoreCase("00")) {
                    // Taken now: once dismissed, the dialog has no parent fragment.
                    Fragment fragment = getParentFragment();
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {

                            // On the alert's OK, a sign-up parent fragment stores the verified
                            // value from respData and shows its password section. Other parents
                            // get no update.
                            if (fragment != null && fragment instanceof SignUpViaMobileNumberFragmentLatest) {

                                ((SignUpViaMobileNumberFragmentLatest) fragment).verifiedValue = pinVerificationResponseDto.getRespData();
                                ((SignUpViaMobileNumberFragmentLatest) fragment).binding.llPassword.setVisibility(View.VISIBLE);
                                ((SignUpViaMobileNumberFragmentLatest) fragment).binding.tvPasswordHeader.setVisibility(View.VISIBLE);
                            } else if (fragment != null && fragment instanceof SignUpViaEmailFragmentLatest) {

                                ((SignUpViaEmailFragmentLatest) fragment).verifiedValue = pinVerificationResponseDto.getRespData();
                                ((SignUpViaEmailFragmentLatest) fragment).binding.llPassword.setVisibility(View.VISIBLE);
                                ((SignUpViaEmailFragmentLatest) fragment).binding.tvPasswordHeader.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                    // The dialog is dismissed right after the alert is shown. The alert's listener
                    // works only with the fragment captured above.
                    dismiss();
                } else {
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorObject) {
                Log.d(TAG, "onFailure: ");
                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();
                // Any failure clears the four boxes and puts focus back on box one.
                resetAllPasswordEditTextFields();
                // Only server codes 500 and 502 offer a retry; other failures show nothing further
                // here. The retry sends the pinCode field again, which the box reset does not
                // change.
                if (errorObject.serverCode == 500 || errorObject.serverCode == 502) {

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
     * Same flow as verifyPinApiCall but against the forgot-password verification endpoint. On
     * success it updates the TV forgot-password host activity instead of a parent fragment.
     */
    private void verifyPinAfterForgotPasswordApiCall() {

        if (waitDialog != null)
            waitDialog.showWaitDialog();

        new PinVerificationAfterForgotApi(mContext).verifyPin(pinCode, userId, token, new ICallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                Log.d(TAG, "onSuccess: ");

                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();
                PinVerificationResponseDto pinVerificationResponseDto = (PinVerificationResponseDto) obj;
                // A "00" code, compared ignoring case, counts as verified. Any other code shows
                // the server message and keeps the dialog open.
                if (pinVerificationResponseDto.getRespCode().equalsIgnoreCase("00")) {
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // On OK, a TV forgot-password host stores respData as the verified id
                            // and swaps its sign-up panel for the verify panel.
                            if (mContext != null && mContext instanceof TvForgotPasswordLatestActivity) {
                                ((TvForgotPasswordLatestActivity) activity).otpVerifiedId = pinVerificationResponseDto.getRespData();
                                ((TvForgotPasswordLatestActivity) activity).binding.llSignup.setVisibility(View.GONE);
                                ((TvForgotPasswordLatestActivity) activity).binding.llVerify.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                    dismiss();
                } else {
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), pinVerificationResponseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorObject) {
                Log.d(TAG, "onFailure: ");
                if (waitDialog != null)
                    waitDialog.dismissWaitDialog();
                // Any failure clears the boxes. Only 500 and 502 offer a retry, which reuses the
                // last pinCode.
                resetAllPasswordEditTextFields();
                if (errorObject.serverCode == 500 || errorObject.serverCode == 502) {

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
        // activity is captured before the helpers run because the forgot-password success path
        // needs it later.
        activity = getActivity();

        // initGui must run first because the other three steps use the views it looks up. The SMS
        // receiver starts after the boxes and the verify button are ready to be filled and
        // clicked.
        initGui();
        setupEditTextFields();
        listener();
        startNumberVerification();
    }

    /**
     * Asks Play services to start listening for a verification SMS. The success and failure
     * listeners only log. The receiver is registered whatever the task's result.
     */
    private void startNumberVerification() {
        SmsRetrieverClient client = SmsRetriever.getClient(mContext);

        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // API successfully started
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                // Fail to start API
            }
        });

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is registered on mContext rather than on the fragment, so it must be
        // unregistered explicitly when the view goes away. Only a sender holding SEND_PERMISSION
        // (Play services) reaches it.
        mContext.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * A single final instance, so the same object is registered here and unregistered in
     * onDestroyView.
     */
    private final BroadcastReceiver smsVerificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // Only SUCCESS is acted on. TIMEOUT and any other status code leave the boxes
                // untouched.
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // Extract one-time code from the message, fill it in and submit it for verification
                        Log.d(TAG, "onReceive: message received");
                        fillPinPerformClick(parseOneTimeCode(message));
                        break;

                    case CommonStatusCodes.TIMEOUT:
                        break;
                }
            }

        }
    };

    /**
     * Keeps only the ASCII digits 0 to 9 and drops everything else. For example, "Code 4821, valid
     * 5 min" becomes "48215", and fillPinPerformClick then uses the first four characters: 4, 8, 2
     * and 1.
     */
    private String parseOneTimeCode(String message) {
        return message.replaceAll("[^0-9]", "");
    }

    private void fillPinPerformClick(final String otp) {
        Log.d(TAG, "fillPinPerformClick");
        // The no-argument Handler posts to the current thread's looper, so the filling runs after
        // onReceive returns. Each setText fires afterTextChanged, which moves focus forward and
        // enables verify once all four boxes are set; performClick then runs validate and the
        // matching verify call.
        new Handler().post(() -> {

            etExistingPinOne.setText(String.valueOf(otp.charAt(0)));
            etExistingPinTwo.setText(String.valueOf(otp.charAt(1)));
            etExistingPinThree.setText(String.valueOf(otp.charAt(2)));
            etExistingPinFour.setText(String.valueOf(otp.charAt(3)));

            btnVerify.performClick();
        });
    }

    /**
     * Asks the forgot-password endpoint to send the code again, using mobileNumber as the
     * username. A "00" response with data replaces userId for the next verify. Any other response
     * shows the server message.
     */
    private void forgotPasswordResendPinApi(boolean isResend) {

        Log.d(TAG, "forgotPasswordApi: username = " + mobileNumber + ", isResend = " + isResend);
        new ForgotPasswordLatestApi(mContext).forgotPassword(mobileNumber, isResend, token, Constants.USERNAMETYPE, new ICallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                Log.d(TAG, "onSuccess: ");
                ForgotPasswordDto forgotPasswordDto = (ForgotPasswordDto) obj;
                if (forgotPasswordDto.getRespCode().equalsIgnoreCase("00") && forgotPasswordDto.getRespData() != null) {
                    userId = forgotPasswordDto.getRespData().getUserId();
                } else {
                    AlertOP.showResponseAlertOK(mContext, getResources().getString(R.string.app_name), forgotPasswordDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorObject) {
                // Only 500 and 502 offer a retry, and the retry is always sent as a resend.
                if (errorObject.serverCode == 500 || errorObject.serverCode == 502) {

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
     * Requests a new PIN for mobileNumber with the operator and country constants. A "00" response
     * with data replaces userId. Another code shows a snackbar, and a null response is ignored.
     */
    private void generatePin(boolean isResend) {
        Log.d(TAG, "generatePin: mobileNumber = " + mobileNumber);
        new GeneratePinWithTokenApi(mContext).generatePin(mobileNumber, Constants.COUNTRYID, isResend, operatorId, Constants.USERNAMETYPE, token, new ICallBackListener() {
            @Override
            public void onSuccess(Object obj) {
                Log.d(TAG, "onSuccess: ");
                GeneratePinResponseDto generatePinResponseDto = (GeneratePinResponseDto) obj;
                if (generatePinResponseDto != null) {
                    if (generatePinResponseDto.getRespData() != null && generatePinResponseDto.getRespCode().equalsIgnoreCase("00")) {
                        userId = generatePinResponseDto.getRespData().getUserId();
                    } else {
                        SnackBarUtil.showSnackbar(mContext, generatePinResponseDto.getMsg(), false);
                    }
                }
            }

            @Override
            public void onFailure(ErrorDto errorObject) {
                Log.d(TAG, "onFailure: ");
                // Only 500 and 502 offer a retry, and the retry always asks for a resend.
                if (errorObject.serverCode == 500 || errorObject.serverCode == 502) {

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
     * Detaches the box listeners and unregisters the receiver taken from startNumberVerification,
     * which was registered on mContext and so outlives the view unless removed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        tearDownEditTextFields();
        // unregisterReceiver throws if the receiver is not registered. The exception is logged and
        // teardown carries on instead of crashing.
        try {
            mContext.unregisterReceiver(smsVerificationReceiver);
        } catch (Exception e) {
            Log.d(TAG, "onDestroy: Exception occurred while unregister smsVerificationReceiver, Error => " + e.getMessage());
        }
    }


}
