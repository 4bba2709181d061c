/*
 * Signs a user up on a TV screen with a mobile number, a chosen operator and a password, through
 * three server calls made in order. Operators saved in profile preferences fill a horizontal list,
 * and tapping one sets selectedOperator. The Generate PIN click validates the number, fetches a
 * pre-auth token, requests a PIN for the selected operator and opens a PIN verification dialog
 * with the number, user id, token and operator id. Sign-up, from the button or from Done/Enter on
 * the password field, runs only once verifiedValue is positive; on success it stores the user and
 * auth token, then opens the main activity and closes the host.
 */
package com.dornenix.vidly.tv.fragments.authentication;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.OperatorsListAdapter;
import com.dornenix.vidly.databinding.LayoutSignupMobileLatestBinding;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.GeneratePinResponseDto;
import com.dornenix.vidly.models.GetAllOperatorsResponseDto;
import com.dornenix.vidly.models.PreAuthResponse;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.sharedprefs.SharedPref;
import com.dornenix.vidly.tv.activities.TvMainActivity;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.SnackBarUtil;
import com.dornenix.vidly.utils.views.dialog.ConfirmOrCancelDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SignUpLatestApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GeneratePinWithTokenApi;
import com.dornenix.vidly.webservices.apis.verificationcode.GetPreAuthTokenApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TvSignUpViaMobileNumberFragmentLatest extends BaseFragment {
    private static final String TAG = TvSignUpViaMobileNumberFragmentLatest.class.getSimpleName();
    /**
     * Prefixed to the raw token, so preAuthToken holds the whole header value, e.g. "Bearer "
     * followed by the token text.
     */
    private static final String BEARER = "Bearer ";
    public LayoutSignupMobileLatestBinding binding;
    /**
     * Gate for userSignUpApi, which needs a value above 0; this class never raises it itself, and
     * the field is public.
     */
    public int verifiedValue = 0;
    private Context mContext;
    /**
     * Stays null when preferences hold no operator data, and then no adapter or item click
     * listener is created.
     */
    private List<GetAllOperatorsResponseDto.Operators> operators;
    private OperatorsListAdapter operatorsListAdapter;
    /**
     * Set only by an item click; generatePin refuses to call the server while it is null.
     */
    private GetAllOperatorsResponseDto.Operators selectedOperator;
    /**
     * preAuthToken is filled by getPreAuthTokenApi and reused by the PIN and sign-up calls; userId
     * comes from the PIN response; both stay empty strings until those calls succeed.
     */
    private String preAuthToken = "", userId = "";
    /**
     * Copied from selectedOperator when a PIN is requested, then handed to the verification
     * dialog.
     */
    private int operatorId = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        // attachToRoot is false because the fragment machinery attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_signup_mobile_latest,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // The host activity; launchIntent later casts it to AppCompatActivity to finish it.
        mContext = getActivity();
        // Order matters: operators must be loaded before initGui decides whether to build the
        // adapter, and listeners only hooks item clicks when that adapter exists.
        initData();
        initGui();
        listeners();
    }

    private void initData() {
        Log.d(TAG, "initData: ");
        //get all operators list from sharedPreference
        GetAllOperatorsResponseDto allOperatorsData = ProfileSharedPref.getAllOperatorsData();
        // Any missing level in the stored response leaves operators null.
        if (allOperatorsData != null) {
            if (allOperatorsData.getRespData() != null) {
                if (allOperatorsData.getRespData().getOperatorsList() != null) {
                    operators = allOperatorsData.getRespData().getOperatorsList();
                }
            }
        }
    }

    private void initGui() {
        Log.d(TAG, "initGui: ");
        binding.rvOperators.setItemAnimator(new DefaultItemAnimator());
        binding.rvOperators.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // A new spacing decoration is added each time the view is created.
        binding.rvOperators.addItemDecoration(new SpacesItemDecoration(15));
        if (operators != null && operators.size() > 0) {
            Log.d(TAG, "initGui: operators.size = " + operators.size());
            //setup recyclerView with adapter
            operatorsListAdapter = new OperatorsListAdapter(mContext, new ArrayList<>(operators));
            binding.rvOperators.setAdapter(operatorsListAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored "iso" value as the number field default on every resume.
        binding.etUserMsisdn.setEmptyDefault(SharedPref.get("iso", null));
    }

    private void listeners() {
        Log.d(TAG, "listeners: ");
        // With no operators there is no listener, so selectedOperator stays null and every PIN
        // request ends in the Select Operator alert.
        if (operatorsListAdapter != null) operatorsListAdapter.setOnItemClickListener((view, position) -> {
            Log.d(TAG, "operatorsListAdapter.onItemClick: ");
            //change the selected position of operator
            operatorsListAdapter.setSelectedIndex(position);

            selectedOperator = operators.get(position);
        });

        binding.tvGeneratePin.setOnClickListener(v -> {
            String mobileNumber = binding.etUserMsisdn.getNumber();
            Log.d(TAG, "tvGeneratePin.onClick: mobileNumber = " + mobileNumber);
            if (validateMsisdn()) {
                //call getPreAuth Token
                getPreAuthTokenApi();
            } else {
                AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name),
                        mContext.getResources().getString(R.string.valid_number));
            }
        });

        binding.cbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //show and hide the password text for edit password field
            Log.d(TAG, "cbPassword.onCheckedChanged: ");
            if (isChecked) {
                Log.i(TAG, "cbPassword.onCheckedChanged: checked = " + isChecked);
                // Checked shows the password as plain visible text.
                binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                Log.i(TAG, "cbPassword.onCheckedChanged: checked = " + isChecked);
                // Unchecked masks the password again.
                binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        });

        binding.etPassword.setOnEditorActionListener((v, actionId, event) -> {
            Log.d(TAG, "etPassword.onEditorAction: ");
            // Fires on a hardware Enter key event or the IME Done action; returning false leaves
            // the default editor handling in place.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId
                    == EditorInfo.IME_ACTION_DONE) {
                userSignUpApi();
            }
            return false;
        });

        binding.SignIn.setOnClickListener(v -> {
            Log.d(TAG, "SignIn.onClick: ");
            userSignUpApi();
        });
    }

    public boolean validateMsisdn() {
        Log.d(TAG, "validateMsisdn: ");
        //define a pattern to check
        Pattern pattern = Pattern.compile("[^0-9]");
        String mobilenumber = binding.etUserMsisdn.getNumber();
        // Turns the +92 prefix into a leading 0, e.g. "+923001234567" becomes "03001234567", which
        // is all digits and passes; a space or a leftover '+' makes find() succeed and validation
        // fail.
        String tempNum = mobilenumber.replace("+92", "0");

        Matcher matcher = pattern.matcher(tempNum);
        // Both the digit check and the number field's own isValid must pass.
        return !matcher.find() && binding.etUserMsisdn.isValid();
    }

    public boolean validatePassword() {
        Log.d(TAG, "validatePassword: ");
        //check whether password is empty
        String password = binding.etPassword.getText().toString().trim();
        if (password.isEmpty()) {
            SnackBarUtil.showSnackbar(mContext, "Please enter password", true);
            return false;
        } else {
            return true;
        }
    }

    private void getPreAuthTokenApi() {
        Log.d(TAG, "getPreAuthTokenApi: ");
        //api call to get preAuthToken
        new GetPreAuthTokenApi(mContext).getPreAuthToken(Constants.COUNTRYID, new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                Log.d(TAG, "getPreAuthTokenApi.onSuccess: ");
                PreAuthResponse response = (PreAuthResponse) object;
                // A respCode of "00", in any letter case, is treated as success; any other code
                // shows the server message.
                if (response.getRespCode().equalsIgnoreCase("00")) {
                    if (response != null) {
                        if (response.getRespData() != null) {
                            //store that preAuthToken for future api calls
                            preAuthToken = BEARER + response.getRespData().getToken();
                            //get the mobile number from view
                            String number = binding.etUserMsisdn.getNumber();
                            Log.i(TAG, "onSuccess: Got preAuthToken, now call generatePin API call");
                            //pass that mobile number and make api call to generate pin
                            generatePin(number);
                        }
                    }

                } else {
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name),
                            response.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto exception) {
                // Failures are only logged; the user sees no message.
                Log.d(TAG, "getPreAuthTokenApi.onFailure: ");
            }
        });
    }

    private void generatePin(String mobileNumber) {
        Log.d(TAG, "generatePin: mobileNumber = " + mobileNumber);
        // The wait dialog opens before the operator check, so the else branch must dismiss it too.
        showWaitDialog();

        //selectedOperator is the operator which user selected to sign up, pass that to the API
        if (selectedOperator != null) {
            operatorId = selectedOperator.getId();
            //make API call to generate Pin in order to validate this user
            new GeneratePinWithTokenApi(mContext).generatePin(mobileNumber, Constants.COUNTRYID, false, operatorId, Constants.USERNAMETYPE, preAuthToken, new ICallBackListener() {
                @Override
                public void onSuccess(Object object) {
                    Log.d(TAG, "generatePin.onSuccess: ");
                    dismissWaitDialog();
                    GeneratePinResponseDto data = (GeneratePinResponseDto) object;
                    if (data != null) {
                        // Success needs both a body and code "00"; otherwise the server message
                        // appears in a snackbar.
                        if (data.getRespData() != null && data.getRespCode().equalsIgnoreCase("00")) {
                            //here we got the pin successful, so show dialog to user to enter the pin
                            //store that user id for future use
                            userId = data.getRespData().getUserId();
                            Log.i(TAG, "generatePin.onSuccess: generatePin success, show pin verification dialog");
                            // The dialog gets everything needed to verify the PIN for this user
                            // under the current token and operator.
                            AlertOP.showTvPinVerificationDialog(getChildFragmentManager(), mContext, mobileNumber, userId, preAuthToken, operatorId);
                        } else {
                            SnackBarUtil.showSnackbar(mContext, data.getMsg(), false);
                        }
                    }
                }

                @Override
                public void onFailure(ErrorDto exception) {
                    Log.d(TAG, "generatePin.onFailure: ");
                    dismissWaitDialog();
                    // Only server codes 500 and 502 offer a retry, which repeats generatePin with
                    // the same number and the token already held; other failures stay silent.
                    if (exception.serverCode == 500 || exception.serverCode == 502) {
                        AlertOP.showInternetAlert(mContext, () -> {
                            //error callback on internet failure
                            generatePin(mobileNumber);
                        });
                    }
                }
            });
        } else {
            dismissWaitDialog();
            //else show alert to user to select at least one operator
            AlertOP.showResponseAlertOK(mContext, "Select Operator", "Kindly select at least one operator.");
        }
    }

    private void userSignUpApi() {
        Log.d(TAG, "userSignUpApi: ");
        //check msisdn, password is valid, also if user verified the pin using dialog, after that make API call
        //to sign up user using mobile number and password
        if (validateMsisdn() && validatePassword() && verifiedValue > 0) {
            showWaitDialog();
            String number = binding.etUserMsisdn.getNumber();
            String password = binding.etPassword.getText().toString().trim();

            // userId and preAuthToken come from the earlier token and PIN steps and are empty
            // strings if those never succeeded.
            new SignUpLatestApi(mContext).userSignUp(number, password, userId, preAuthToken, new ICallBackListener() {
                @Override
                public void onSuccess(Object object) {
                    Log.d(TAG, "SignUpLatestApi.onSuccess: ");
                    dismissWaitDialog();
                    UserDto userDto = (UserDto) object;
                    // A non-"00" code is ignored silently after the wait dialog closes.
                    if (userDto.getRespCode().equalsIgnoreCase("00")) {
                        //here is the success of sign up, so now launch the main activity
                        Log.d(TAG, "SignUpLatestApi.onSuccess: User sign up success");
                        // The user is reported to analytics, then saved with the logged-in flag
                        // and auth token before the main activity starts.
                        CleverTapEventsUtil.INSTANCE.onUserLogin(mContext, userDto.getRespData().getUser());
                        ProfileSharedPref.saveUserData(userDto.getRespData().getUser());
                        ProfileSharedPref.setIsLogedin(true);
                        ProfileSharedPref.setAuthenticationToken(userDto.getRespData().getUserAuthToken().getToken());
                        Log.i(TAG, "SignUpLatestApi.onSuccess: isSubscribed = "+ ProfileSharedPref.isSubscribed());
                        launchIntent();
                    }
                }

                @Override
                public void onFailure(ErrorDto exception) {
                    Log.d(TAG, "userSignUpApi.onFailure: ");
                    dismissWaitDialog();
                    // As in generatePin, only 500 and 502 offer a retry, which reruns the whole
                    // sign-up, checks included.
                    if (exception.serverCode == 500 || exception.serverCode == 502){
                        AlertOP.showInternetAlert(mContext, new ConfirmOrCancelDialogListener() {
                            @Override
                            public void onPositiveButtonPressed() {
                                //error callback on internet failure
                                userSignUpApi();
                            }
                        });
                    }
                }
            });
        }
    }

    private void launchIntent() {
        Log.d(TAG, "launchIntent: ");
        // Fetches user details with the application context before the main activity is started.
        AppOP.getUserDetails(mContext.getApplicationContext());
        // The host activity is finished right after, so Back does not return to sign-up.
        startActivity(new Intent(mContext,TvMainActivity.class));
        ((AppCompatActivity) mContext).finish();
    }

    @Override
    public void getExtras(ArrayList<Object> objectArrayList) {

    }
}
