/*
 * A bottom sheet that takes a mobile number and a voucher code and sends a subscription request
 * for the first package of the payment entry it was given. newInstance puts the entry in the
 * arguments and onCreate reads it back. onViewCreated then runs initData, initUI and addListeners
 * in that order, so the profile and package id are loaded before the number is prefilled and the
 * button is wired. A valid tap calls subscribeUserApi, which shows a wait dialog and reacts to the
 * response code. On the success code it refreshes the user, logs analytics and shows an alert
 * whose OK reports back to the caller and closes the sheet.
 */
package com.dornenix.vidly.modules.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.FragmentDarazVoucherPaymentSheetBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtilsKt;
import com.dornenix.vidly.utils.analytics.FacebookEvents;
import com.dornenix.vidly.utils.analytics.FirebaseEventUtilsKt;
import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeUserLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

public class DarazVoucherBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = DarazVoucherBottomSheetFragment.class.getSimpleName();
    private AllPaymentResponseDto.DataList paymentDto = null;
    private UserContentDto userContentDto;
    private Context mContext;
    private FragmentDarazVoucherPaymentSheetBinding binding;
    private SubscriptionDialogListener subscriptionDialogListener;
    private WaitDialog waitDialog;
    /**
     * Holds the int default 0 when the entry has no packages, and that 0 is then sent as the
     * package id.
     */
    private int subscriptionPackageID;


    /**
     * The payment entry goes in the arguments, so a fragment recreated by the framework has it
     * again; the listener is kept only in a field and is null then.
     */
    public static DarazVoucherBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        DarazVoucherBottomSheetFragment fragment = new DarazVoucherBottomSheetFragment();
        fragment.paymentDto = paymentDto;
        fragment.subscriptionDialogListener = subscriptionDialogListener;
        Bundle args = new Bundle();
        args.putSerializable("paymentDto", paymentDto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field set in newInstance, and after recreation it is the only source of
        // the entry; requireArguments throws if the fragment was built without arguments, so
        // instances must come from newInstance.
        paymentDto = (AllPaymentResponseDto.DataList) requireArguments().getSerializable("paymentDto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_daraz_voucher_payment_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();

        // Created once per instance.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mContext);
        }

        // The listener stays registered, so every layout pass sets half-expanded again with a peek
        // height of 0; the cast holds only while the fragment is shown as a BottomSheetDialog.
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    BottomSheetDialog d = (BottomSheetDialog) getDialog();
                    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    behavior.setPeekHeight(0);

                });

        // initUI reads userContentDto, so initData must run first; the click handler relies on
        // subscriptionPackageID already being set.
        initData();
        initUI();
        addListeners();




    }

    private void initData() {
        userContentDto = ProfileSharedPref.getUserData();

        // Example: with three packages, the id of the one at index 0 is used; a null entry, a null
        // list or an empty list leaves the id at 0.
        if (paymentDto!=null && paymentDto.getPackages()!=null && paymentDto.getPackages().size()>0){
            subscriptionPackageID = paymentDto.getPackages().get(0).getId();
        }
    }

    private void initUI() {

        // The field is filled only when a stored profile exists and its msisdn is non-empty;
        // otherwise it keeps what the layout gives it.
        if (userContentDto!=null){
            if (!TextUtils.isEmpty(userContentDto.getMsisdn())){
                binding.etMobileNumber.setText(userContentDto.getMsisdn());
            }
        }
    }


    private void addListeners() {

        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are checked on every tap before deciding, so both error messages can
                // show at once.
                String mobileNumber = binding.etMobileNumber.getText().toString();
                String voucherCode = binding.etVoucherCode.getText().toString();

                boolean isValidMobile = false;
                boolean isValidCode = false;

                if (!mobileNumber.isEmpty()) {
                    binding.tilMobileNumber.setErrorEnabled(false);
                    // Sets a shared static to 0 on each tap with a non-empty number; the operator
                    // id sent later comes from the profile, not from this value.
                    Constants.OPERATORID = 0;
                    isValidMobile = true;
                } else {
                    binding.tilMobileNumber.setErrorEnabled(true);
                    binding.tilMobileNumber.setError("Enter Mobile Number");
                    isValidMobile = false;
                }


                // The code must hold 1 to 16 characters: a 16-character code passes and a
                // 17-character code gets "Enter Valid Code". The mobile number is only checked for
                // being non-empty.
                if (!TextUtils.isEmpty(voucherCode) && (voucherCode.length()<=16)) {
                    binding.tilVoucherCode.setErrorEnabled(false);
                    isValidCode = true;
                } else {
                    binding.tilVoucherCode.setErrorEnabled(true);
                    binding.tilVoucherCode.setError("Enter Valid Code");
                    isValidCode = false;
                }



                if (isValidMobile && isValidCode) {

                    subscribeUserApi(mobileNumber,voucherCode);
                }
            }
        });
    }

    private void subscribeUserApi(final String mobileNumber, String voucherCode) {


        // The wait dialog is dismissed in both callbacks, and only if it is still active.
        if (waitDialog!=null)
            waitDialog.showWaitDialog();


        // The user id and operator id are read from the stored profile at request time, not from
        // userContentDto loaded in initData.
        String userId = ProfileSharedPref.getUserData().getUserId();
        int paymentPlatformId = paymentDto.getId();
        int operatorID = ProfileSharedPref.getUserData().getOperatorId();
        SubscribeUserLatestApi apiCall = new SubscribeUserLatestApi(getActivity());

        // The typed mobile number is not sent; it is used only in the analytics calls on success.
        apiCall.subscribeUser(userId, subscriptionPackageID, paymentPlatformId, operatorID,voucherCode, new ICallBackListener() {
            @Override
            public void onSuccess(Object obj) {

                if (waitDialog!=null && waitDialog.isStillActive())
                    waitDialog.dismissWaitDialog();

                final UserDto response = (UserDto) obj;

                // Only "00" counts as success; any other code goes to the plain alert below.
                if (response.getRespCode().equals("00")) {

                    // The refresh and analytics calls run before the isAdded check, so they happen
                    // even if the sheet is already gone.
                    AppOP.getUserDetails(mContext);

                    FacebookEvents.logPurchaseEvent();
                    CleverTapEventsUtilsKt.chargedEvent(mContext, "Daraz Voucher", mobileNumber, "");
                    FirebaseEventUtilsKt.logChargedEvent(mContext, "Daraz Voucher", mobileNumber, "");

                    // The response can arrive after the sheet is dismissed; getResources needs an
                    // attached fragment, so the alert is skipped then.
                    if (!isAdded()) return;

                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), response.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Passing true tells the caller the subscription went through, and
                            // only then is the sheet closed.
                            if (subscriptionDialogListener!=null)
                                subscriptionDialogListener.onPositiveButtonPressed(true);

                            DarazVoucherBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                } else {
                    // Both handlers of this alert are empty, so the sheet stays open and the user
                    // can fix the code and tap again.
                    if (!isAdded()) return;

                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), response.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {

                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                }

            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // No message is shown on failure; the sheet stays open for another try.
                if (waitDialog!=null && waitDialog.isStillActive())
                    waitDialog.dismissWaitDialog();
            }

        });
    }
}
