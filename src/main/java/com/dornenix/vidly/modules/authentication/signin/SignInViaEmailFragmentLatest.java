/*
 * Signs a user in with an email address and a password, checking both locally before it calls the
 * login API. The Continue button and a Done or Enter action on the password field both lead to
 * userLoginApi. That method validates the email, then the password, and stops at the first failure
 * so only one snackbar shows. On a "00" response it records an analytics login, and only when the
 * stored profile says the user is subscribed does it open the dashboard and finish the hosting
 * activity. Server errors 500 and 502 offer a retry dialog that runs the whole flow again.
 */
package com.dornenix.vidly.modules.authentication.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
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

import com.dornenix.vidly.ForgotPasswordLatestActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.LayoutSigninEmailLatestBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.LoginUserLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;

@Deprecated
public class SignInViaEmailFragmentLatest extends BaseFragment {

    private static final String TAG = SignInViaEmailFragmentLatest.class.getSimpleName();

    /**
     * The hosting activity, assigned in onViewCreated and null before that; launchIntent casts it
     * to AppCompatActivity, so the host must be one.
     */
    private Context mContext;

    /**
     * Created in onCreateView; every field and button on the screen is reached through it.
     */
    LayoutSigninEmailLatestBinding binding;

    public SignInViaEmailFragmentLatest() {
    }

    /**
     * No extras are read; any objects passed in are ignored.
     */
    @Override
    public void getExtras(ArrayList<Object> objects) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_signin_email_latest, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // Set before listeners() so every callback registered there finds a context.
        mContext = getActivity();
        listeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: isSessionExpired = " + Constants.isSessionExpired);
        // A shared static flag read on each resume; this code only ever shows the notice and never
        // hides it again.
        if (Constants.isSessionExpired) {
            binding.tvSessionExpired.setVisibility(View.VISIBLE);
        }
    }

    private void listeners() {
        Log.d(TAG, "listeners: ");
        // Switches the password field between visible and masked by changing only the text
        // variation, keeping TYPE_CLASS_TEXT in both cases.
        binding.cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "cbPassword.onCheckedChanged: ");
                if (isChecked) {
                    Log.i(TAG, "cbPassword.onCheckedChanged: checked = " + isChecked);
                    binding.etVerifyPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.etVerifyPin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        binding.etVerifyPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, "etVerifyPin.onEditorAction: ");
                // A hardware Enter arrives with a KeyEvent, while the soft keyboard's Done arrives
                // as IME_ACTION_DONE, usually with a null event, so both paths are accepted.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    userLoginApi();
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });


        binding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "btnContinue.onClick: ");
                userLoginApi();
            }
        });

        binding.tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "tvForgotPass.onClick: ");
                launchForgotPassword();
            }
        });
    }

    /**
     * Trims the input and matches it against the platform email pattern; emptiness is checked
     * first, so "" gets "Enter email address" rather than the invalid message. Any exception
     * returns false without a snackbar.
     */
    public boolean isValidEmail() {
        Log.d(TAG, "isValidEmail: ");
        try {
            String email = binding.etUserEmailAddress.getText().toString().trim();
            boolean isValid = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
            Log.e(ForgotPasswordLatestActivity.class.getSimpleName(), "isValidEmail(): " + isValid);
            if (email.isEmpty()) {
                SnackBarUtil.showSnackbar(mContext, "Enter email address", true);
                return false;
            } else if (!isValid) {
                SnackBarUtil.showSnackbar(mContext, "Enter Valid email address", true);
                return false;
            } else return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Checks only for emptiness after trimming, so "   " is rejected and any non-blank text
     * passes.
     */
    public boolean validatePassword() {
        Log.d(TAG, "validatePassword: ");
        try {
            if (binding.etVerifyPin.getText().toString().trim().isEmpty()) {
                SnackBarUtil.showSnackbar(mContext, "Please enter password", true);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void launchForgotPassword() {
        Log.d(TAG, "launchForgotPassword: ");
        ActivityUtil.launchActivity(getActivity(), ForgotPasswordLatestActivity.class);
    }

    private void userLoginApi() {
        Log.d(TAG, "userLoginApi: ");
        // The password is checked only after the email passes.
        if (!isValidEmail() || !validatePassword()) return;

        String email = binding.etUserEmailAddress.getText().toString().trim();
        // The password is trimmed before sending, so leading or trailing spaces are never part of
        // it.
        String pass = binding.etVerifyPin.getText().toString().trim();

        // The wait dialog is dismissed first in both callbacks.
        showWaitDialog();
        new LoginUserLatestApi(mContext).loginUser(email, pass, Constants.USERNAMETYPE, new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                Log.d(TAG, "LoginUserLatestApi.onSuccess: ");
                dismissWaitDialog();
                UserDto userDto = (UserDto) object;
                // "00" marks success, compared without case. When the user is not subscribed,
                // nothing more happens and the screen stays open.
                if (userDto.getRespCode().equalsIgnoreCase("00")) {
                    Log.i(TAG, "LoginUserLatestApi.onSuccess: isSubscribed = " + ProfileSharedPref.isSubscribed());
                    CleverTapEventsUtil.INSTANCE.onUserLogin(mContext, userDto.getRespData().getUser());
                    if (ProfileSharedPref.isSubscribed()) {
                        launchIntent();
                    }
                } else {
                    // Any other code shows the server's message in a snackbar.
                    SnackBarUtil.showSnackbar(mContext, userDto.getMsg(), false);
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                Log.d(TAG, "userLoginApi.onFailure: ");
                dismissWaitDialog();

                // Only 500 and 502 prompt for a retry; other failures just close the wait dialog.
                // A retry rereads and revalidates the fields.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            //Positive Callback
                            userLoginApi();
                        }
                    });
                }
            }
        });
    }

    private void launchIntent() {
        Log.d(TAG, "launchIntent: ");
        // The user-details call runs even when the fragment is no longer added.
        AppOP.getUserDetails(mContext.getApplicationContext());
        // A fragment the user has left (or a rotation replaced) starts nothing.
        if (!isAdded()) return;
        startActivity(new Intent(this.mContext, DashboardActivity.class));
        ((AppCompatActivity) this.mContext).finish();
    }
}
