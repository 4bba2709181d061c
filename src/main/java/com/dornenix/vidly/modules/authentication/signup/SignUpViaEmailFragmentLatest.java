/*
 * Runs email sign-up as three network steps: fetch a pre-auth token, send a PIN to the entered
 * address, then sign up with a password. The generate-PIN button checks the address pattern and
 * fetches the token. A "00" reply chains into generatePin, which stores userId and opens the PIN
 * dialog in the child fragment manager. The sign-up button does nothing until verifiedValue is
 * above 0 and a password has been entered. On success it saves the user, the logged-in flag and
 * the token, then starts the dashboard in a cleared task. A failure in any step goes through
 * onApiFailure, which can rerun that same step.
 */
package com.dornenix.vidly.modules.authentication.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.LayoutSignupEmailLatestBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.GeneratePinResponseDto;
import com.dornenix.vidly.models.PreAuthResponse;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.webservices.apis.subscription.SignUpLatestApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GetPreAuthTokenApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

/**
 * Phone sign-up by email: a PIN is sent to the address and checked in the PIN dialog, which (as
 * this fragment's child) hands back verifiedValue and shows the password field; sign-up with the
 * password then opens the dashboard.
 */
public class SignUpViaEmailFragmentLatest extends BaseFragment {

    /**
     * Prefixed to the token once, so preAuthToken holds the full header value that is sent to the
     * PIN and sign-up calls.
     */
    private static final String BEARER = "Bearer ";
    public LayoutSignupEmailLatestBinding binding;
    /** Set by the PIN dialog; sign-up runs only when it is above 0. */
    public int verifiedValue = 0;
    /**
     * Empty until the pre-auth call succeeds; after that it is "Bearer " followed by the server
     * token.
     */
    private String preAuthToken = "";
    /**
     * Set from the PIN reply and sent again with sign-up.
     */
    private String userId = "";
    /**
     * Captured each time the PIN button is tapped. Sign-up sends this stored value, not the
     * field's current text, so editing the field after the PIN is sent changes nothing unless the
     * PIN button is tapped again.
     */
    private String email = "";
    /**
     * The host activity, taken in onViewCreated; it is null before then.
     */
    private Context mContext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_signup_email_latest, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();

        binding.tvGeneratePin.setOnClickListener(v -> {
            // Trimmed so that leading or trailing spaces don't fail the pattern.
            email = binding.etUserMsisdn.getText().toString().trim();
            // An address that doesn't match stops here, before any network call is made.
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                getPreAuthTokenApi();
            } else {
                AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), getString(R.string.valid_email));
            }
        });
        // Checked shows the password as plain text; unchecked masks it again.
        binding.cbPassword.setOnCheckedChangeListener((buttonView, isChecked) ->
                binding.etPassword.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // If this is tapped before the PIN is verified, userSignUpApi returns without a message.
        binding.SignIn.setOnClickListener(v -> userSignUpApi());
    }

    @Override
    public void getExtras(ArrayList<Object> extras) {
    }

    private void getPreAuthTokenApi() {
        showWaitDialog();
        new GetPreAuthTokenApi(mContext).getPreAuthToken(Constants.COUNTRYID, new ICallBackListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissWaitDialog();
                PreAuthResponse response = (PreAuthResponse) object;
                // Both a "00" code and respData are needed. Otherwise the server's message is
                // shown, or an empty message if the reply is null.
                if (response != null && "00".equalsIgnoreCase(response.getRespCode()) && response.getRespData() != null) {
                    preAuthToken = BEARER + response.getRespData().getToken();
                    // A PIN is requested only after a token has been obtained here.
                    generatePin();
                } else {
                    AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), response != null ? response.getMsg() : "");
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                onApiFailure(errorDto, () -> getPreAuthTokenApi());
            }
        });
    }

    private void generatePin() {
        showWaitDialog();
        // On a retry, the email and token from the earlier steps are reused.
        new GeneratePinWithTokenApi(mContext).generatePin(email, Constants.COUNTRYID, false, 0,
                Constants.USERNAMETYPEEMAIL, preAuthToken, new ICallBackListener<GeneratePinResponseDto>() {
                    @Override
                    public void onSuccess(GeneratePinResponseDto dto) {
                        dismissWaitDialog();
                        if (dto != null && dto.getRespData() != null && "00".equalsIgnoreCase(dto.getRespCode())) {
                            userId = dto.getRespData().getUserId();
                            // userId and preAuthToken are handed to the dialog for its PIN check.
                            AlertOP.showTvPinVerificationDialog(getChildFragmentManager(), mContext, email, userId, preAuthToken, 0);
                        } else {
                            AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), dto != null ? dto.getMsg() : "");
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        dismissWaitDialog();
                        onApiFailure(errorDto, () -> generatePin());
                    }
                });
    }

    private void userSignUpApi() {
        String password = binding.etPassword.getText().toString().trim();
        // Both checks fail silently. With verifiedValue 0 (no PIN checked yet), or a password that
        // is empty after trimming (for example three spaces), nothing is sent.
        if (verifiedValue <= 0 || password.isEmpty()) {
            return;
        }
        showWaitDialog();
        // Sends the email stored at PIN time, along with userId and preAuthToken from the earlier
        // steps.
        new SignUpLatestApi(mContext).userSignUp(email, password, userId, preAuthToken, new ICallBackListener<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissWaitDialog();
                UserDto userDto = (UserDto) object;
                if (userDto != null && "00".equalsIgnoreCase(userDto.getRespCode())) {
                    // All three values are stored before the dashboard starts, so it opens with
                    // the user signed in.
                    ProfileSharedPref.saveUserData(userDto.getRespData().getUser());
                    ProfileSharedPref.setIsLogedin(true);
                    ProfileSharedPref.setAuthenticationToken(userDto.getRespData().getUserAuthToken().getToken());
                    Intent intent = new Intent(mContext, DashboardActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the sign-up screens, so Back from
                    // the dashboard doesn't return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), userDto != null ? userDto.getMsg() : "");
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                onApiFailure(errorDto, () -> userSignUpApi());
            }
        });
    }

    /** 500 and 502 offer a retry; other failures show their message. */
    private void onApiFailure(ErrorDto errorDto, Runnable retry) {
        // The retry repeats only the failed step. For example, a 502 from generatePin reruns
        // generatePin with the stored email and token, not the pre-auth call.
        if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
            AlertOP.showInternetAlert(mContext, retry::run);
        } else {
            AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), errorDto.message);
        }
    }
}
