/*
 * Runs the TV sign-up screen for email accounts: it checks the email, gets a pre-auth token, asks
 * the server to send a verification PIN, then registers the user with email and password and opens
 * the main TV activity. Tapping the generate-PIN button runs isValidEmail, then
 * getPreAuthTokenApi, which fills preAuthToken and calls generatePin; generatePin fills userId and
 * shows the PIN dialog. Submitting, by button or by Enter or Done on the password field, runs
 * userSignUpApi, which reuses those shared fields. Sign-up does nothing while verifiedValue is
 * zero, and this class never changes that value.
 */
package com.dornenix.vidly.tv.fragments.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.LayoutSignupEmailLatestBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.GeneratePinResponseDto;
import com.dornenix.vidly.models.PreAuthResponse;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.tv.activities.TvMainActivity;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SignUpLatestApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GetPreAuthTokenApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

public class TvSignUpViaEmailFragmentLatest extends BaseFragment {

    private static final String TAG = TvSignUpViaEmailFragmentLatest.class.getSimpleName();
    /**
     * Public binding, inflated in onCreateView; every listener and validator reads the inputs
     * through it, so none of them may run before the view exists.
     */
    public LayoutSignupEmailLatestBinding binding;
    /**
     * Gate for userSignUpApi: while it is 0 or negative, a submit with valid fields returns
     * without a request or any message.
     */
    public int verifiedValue = 0;
    /**
     * The trailing space separates the scheme from the token when the prefix is joined to the raw
     * token.
     */
    private static final String BEARER = "Bearer ";
    /**
     * Holds the full "Bearer <token>" string once pre-auth succeeds and stays empty until then;
     * generatePin, the PIN dialog and sign-up all send it.
     */
    private String preAuthToken = "";
    /**
     * Set from a successful PIN response; sign-up sends it so the server can tie the account to
     * the PIN step.
     */
    private String userId = "";
    /**
     * Set to the host activity in onViewCreated; launchIntent later casts it to AppCompatActivity.
     */
    private Context mContext;
    /**
     * Written by isValidEmail as the trimmed input; getPreAuthTokenApi passes it to generatePin.
     */
    private String email = "";
    /**
     * Never reassigned in this class, so every PIN request and PIN dialog receives 0.
     */
    private int operatorId = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.layout_signup_email_latest, container, false);

        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before listeners() so the handlers have a context for alerts, snackbars
        // and API objects.
        mContext = getActivity();

        listeners();
    }

    @Override
    public void getExtras(ArrayList<Object> stringArrayList) {

    }

    private void listeners() {
        Log.d(TAG, "listeners: ");
        // The PIN flow starts only when the email passes; otherwise isValidEmail has already shown
        // a snackbar, and the alert below is shown on top of it.
        binding.tvGeneratePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tvGeneratePin.onClick: ");
                boolean isValidEmail = isValidEmail();
                if (isValidEmail) {
                    getPreAuthTokenApi();
                } else {
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.valid_email));
                }

            }
        });

        // Checked shows the password as plain text; unchecked restores masked text input.
        binding.cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "cbPassword.onCheckedChanged: ");
                if (isChecked) {
                    Log.i(TAG, "cbPassword.onCheckedChanged: checked = " + isChecked);
                    binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    Log.i(TAG, "cbPassword.onCheckedChanged: checked = " + isChecked);

                    binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        binding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                Log.d(TAG, "etPassword.onEditorAction: ");
                // Handles both a hardware Enter key event and the soft keyboard's Done action.
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (id == EditorInfo.IME_ACTION_DONE)) {
                    userSignUpApi();
                }
                return false;
            }
        });
        binding.SignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "SignIn.onClick: ");
                userSignUpApi();
            }
        });
    }


    public boolean isValidEmail() {

        Log.d(TAG, "isValidEmail: ");
        email = binding.etUserMsisdn.getText().toString().trim();
        boolean isValidMail = Patterns.EMAIL_ADDRESS.matcher(binding.etUserMsisdn.getText().toString().trim()).matches();
        Log.e(TvSignUpViaEmailFragmentLatest.class.getSimpleName(), "isValidEmail(): " + isValidMail);

        if (email.isEmpty()) {
            SnackBarUtil.showSnackbar(mContext, "Enter email address", true);
            return false;
        } else if (!isValidMail) {
            SnackBarUtil.showSnackbar(mContext, "Enter Valid email address", true);

            return false;
        } else {
            return true;
        }

    }


    /**
     * Only checks that the trimmed password is non-empty; "   " fails and "a" passes.
     */
    public boolean validatePassword() {
        boolean check;
        Log.d(TAG, "validatePassword: ");
        if (binding.etPassword.getText().toString().trim().isEmpty()) {
            SnackBarUtil.showSnackbar(mContext, "Please enter password", true);

            check = false;
        } else {
            check = true;

        }
        return check;
    }

    private void getPreAuthTokenApi() {
        Log.d(TAG, "getPreAuthTokenApi: ");
        // Response code "00" means success. Any other code shows the server message in an alert. A
        // transport failure is only logged, and there is no wait dialog here to dismiss.
        new GetPreAuthTokenApi(mContext).getPreAuthToken(Constants.COUNTRYID, new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                Log.d(TAG, "GetPreAuthTokenApi.onSuccess: ");
                PreAuthResponse response = (PreAuthResponse) object;
                if (response.getRespCode().equalsIgnoreCase("00")) {
                    if (response != null) {
                        if (response.getRespData() != null) {
                            // Prefixed once here, so later calls send the stored value as it is.
                            preAuthToken = BEARER + response.getRespData().getToken();

                            Log.i(TAG, "onSuccess: Got preAuthToken, now call generatePin API call");
                            // Uses the email field captured by isValidEmail just before this
                            // request was made.
                            generatePin(email);
                        }
                    }
                } else {
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), response.getMsg());

                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                Log.d(TAG, "GetPreAuthTokenApi.onFailure: ");

            }
        });
    }

    private void generatePin(String email) {
        Log.d(TAG, "generatePin: email = " + email);
        // The wait dialog is dismissed in both callbacks, so each outcome clears it.
        showWaitDialog();
        new GeneratePinWithTokenApi(mContext).generatePin(email, Constants.COUNTRYID, false, operatorId,
                Constants.USERNAMETYPE, preAuthToken, new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.d(TAG, "GeneratePinWithTokenApi.onSuccess: ");

                        dismissWaitDialog();
                        GeneratePinResponseDto generatePinResponseDto = (GeneratePinResponseDto) object;
                        if (generatePinResponseDto != null) {
                            // Both a data body and code "00" are needed before userId is read; any
                            // other reply shows the server message as a snackbar.
                            if (generatePinResponseDto.getRespData() != null
                                    && generatePinResponseDto.getRespCode().equalsIgnoreCase("00")) {
                                userId = generatePinResponseDto.getRespData().getUserId();
                                Log.i(TAG, "GeneratePinWithTokenApi.onSuccess: generatePin success, show pin verification dialog");

                                AlertOP.showTvPinVerificationDialog(getChildFragmentManager(), mContext, email, userId, preAuthToken, operatorId);
                            } else {
                                SnackBarUtil.showSnackbar(mContext, generatePinResponseDto.getMsg(), false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        Log.d(TAG, "GeneratePinWithTokenApi.onFailure: ");

                        dismissWaitDialog();
                        // Only 500 and 502 offer a retry, which repeats the PIN request with the
                        // same email; other failure codes end silently.
                        if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                            AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    generatePin(email);
                                }
                            });
                        }
                    }
                });
    }

    private void userSignUpApi() {
        Log.d(TAG, "userSignUpApi: ");
        boolean isEmailValid = isValidEmail();
        // The && short-circuits, so the password is checked only after the email passes. An empty
        // email therefore shows just "Enter email address", never two snackbars at once.
        boolean isPasswordValid = isEmailValid && validatePassword();

        if (isEmailValid && isPasswordValid) {
            if (verifiedValue > 0) {
                showWaitDialog();

                // This local shadows the email field and is read again from the view, so edits
                // made after the PIN step are the ones sent.
                String email = binding.etUserMsisdn.getText().toString().trim();
                String password = binding.etPassword.getText().toString().trim();

                SignUpLatestApi signUpApi = new SignUpLatestApi(mContext);
                signUpApi.userSignUp(email, password, userId, preAuthToken, new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        Log.d(TAG, "userSignUpApi.onSuccess: ");

                        dismissWaitDialog();
                        UserDto userDto = (UserDto) object;
                        // A reply with a code other than "00" only closes the wait dialog, and the
                        // user stays on this screen with no message.
                        if (userDto.getRespCode().equalsIgnoreCase("00")) {
                            Log.d(TAG, "userSignUpApi.onSuccess: User sign up success");

                            CleverTapEventsUtil.INSTANCE.onUserLogin(mContext, userDto.getRespData().getUser());
                            // The user data, logged-in flag and auth token are all stored before
                            // launchIntent, so the main activity starts with the session already
                            // saved.
                            ProfileSharedPref.saveUserData(userDto.getRespData().getUser());//Save user data

                            ProfileSharedPref.setIsLogedin(true);
                            ProfileSharedPref.setAuthenticationToken(userDto.getRespData().getUserAuthToken().getToken());

                            Log.i(TAG, "SignUpLatestApi.onSuccess: isSubscribed = " + ProfileSharedPref.isSubscribed());

                            launchIntent();
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        Log.d(TAG, "SignUpLatestApi.onFailure: ");
                        dismissWaitDialog();
                        if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                            AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    // A retry reruns the whole method, so both fields are
                                    // validated again from their current contents.
                                    userSignUpApi();
                                }
                            });
                        }
                    }
                });
            }

        }

    }

    /**
     * Requests user details with the application context, starts the main TV activity, then
     * finishes the host activity so Back does not return to sign-up; the cast requires the host to
     * be an AppCompatActivity.
     */
    private void launchIntent() {

        Log.d(TAG, "launchIntent: ");
        AppOP.getUserDetails(mContext.getApplicationContext());
        startActivity(new Intent(mContext, TvMainActivity.class));
        ((AppCompatActivity) mContext).finish();

    }

}
