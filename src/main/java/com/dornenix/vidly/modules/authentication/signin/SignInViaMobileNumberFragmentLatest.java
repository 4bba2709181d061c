/*
 * Signs a user in with a password through the login API, passing an empty string as the first
 * credential argument. Control starts only from a Done or Enter action on the password field.
 * userLoginApi runs validateMsisdn and validatePassword in that order, then shows a wait dialog
 * and calls the API. A "00" response records an analytics login and opens the dashboard only when
 * the stored profile is subscribed. Other response codes show an OK alert, and server errors 500
 * and 502 offer a retry that reruns the whole flow.
 */
package com.dornenix.vidly.modules.authentication.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.dornenix.vidly.ForgotPasswordLatestActivity;
import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.LayoutSigninMobileLatestBinding;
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
public class SignInViaMobileNumberFragmentLatest extends BaseFragment {

    private static final String TAG = SignInViaMobileNumberFragmentLatest.class.getSimpleName();

    /**
     * The hosting activity, set in onViewCreated; launchIntent casts it to AppCompatActivity.
     */
    private Context mContext;
    LayoutSigninMobileLatestBinding binding;

    public SignInViaMobileNumberFragmentLatest() {
    }

    /**
     * Ignores any extras passed in.
     */
    @Override
    public void getExtras(ArrayList<Object> objects) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");

        // Returns the unattached root; the container adds it.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_signin_mobile_latest, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // Assigned before listeners() so the editor callback has a context.
        mContext = getActivity();
        listeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void listeners() {
        Log.d(TAG, "listeners: ");

        binding.etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG, "etPassword.onEditorAction: ");
                // Accepts both a hardware Enter key event and the soft keyboard's Done action.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    userLoginApi();
                }
                // False lets the default handling still run after the login attempt.
                return false;
            }
        });
    }


    private void launchForgotPassword() {
        Log.d(TAG, "launchForgotPassword: ");
        ActivityUtil.launchActivity(getActivity(), ForgotPasswordLatestActivity.class);
    }


    /**
     * Returns true in every case, so only the password check can stop a login.
     */
    public boolean validateMsisdn() {
        Log.d(TAG, "validateMsisdn: ");
        return true;
    }

    /**
     * Rejects a password that is empty after trimming; any exception also returns false.
     */
    public boolean validatePassword() {
        Log.d(TAG, "validatePassword: ");
        try {
            if (binding.etPassword.getText().toString().trim().isEmpty()) {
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

    private void userLoginApi() {
        Log.d(TAG, "userLoginApi: ");
        if (!validateMsisdn() || !validatePassword()) return;

        // Only the trimmed password is read from the screen; nothing else entered is sent.
        String pass = binding.etPassword.getText().toString().trim();

        showWaitDialog();
        new LoginUserLatestApi(this.mContext).loginUser("", pass, Constants.USERNAMETYPE, new ICallBackListener() {

            @Override
            public void onSuccess(Object object) {
                Log.d(TAG, "userLoginApi.onSuccess: ");
                dismissWaitDialog();
                UserDto userDto = (UserDto) object;
                // "00" is success. A user who is not subscribed stays on this screen after the
                // wait dialog closes.
                if (userDto.getRespCode().equalsIgnoreCase("00")) {
                    Log.i(TAG, "userLoginApi.onSuccess: isSubscribed = " + ProfileSharedPref.isSubscribed());
                    CleverTapEventsUtil.INSTANCE.onUserLogin(mContext, userDto.getRespData().getUser());
                    if (ProfileSharedPref.isSubscribed()) {
                        launchIntent();
                    }


                } else {
                    // Non-success codes open an OK alert titled with the app name and showing the
                    // server's message.
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), userDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                Log.d(TAG, "userLoginApi.onFailure: ");
                dismissWaitDialog();

                // Only 500 and 502 get a retry prompt, whose positive button calls userLoginApi
                // again. Other failures end silently.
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

        // Loads user details through the application context, then starts the dashboard and
        // finishes the host activity so Back does not return here.
        AppOP.getUserDetails(mContext.getApplicationContext());
        startActivity(new Intent(this.mContext, DashboardActivity.class));
        ((AppCompatActivity) this.mContext).finish();
    }


}
