/*
 * A bottom sheet that takes a mobile number, an email and a package chosen from a two-column grid,
 * and sends a wallet subscription request. newInstance puts the payment entry in the arguments,
 * and onCreate reads it back. onViewCreated runs initData, initUI and addListeners in order, so
 * the profile is loaded before the number is prefilled and the grid sets the first package. Grid
 * taps keep subscriptionPackageID in step with the highlighted item, and a valid Subscribe tap
 * calls subscribeUserApi. The response code picks one of three outcomes: a success alert that
 * reports back and closes the sheet, a PIN dialog, or an error alert that also closes the sheet.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.PackagesRGAdapter;
import com.dornenix.vidly.databinding.FragmentEasypaisaPaymentSheetBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.StringValidations;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtil;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtilsKt;
import com.dornenix.vidly.utils.analytics.FacebookEvents;
import com.dornenix.vidly.utils.analytics.FirebaseEventUtilsKt;
import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeWalletApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.List;

public class EasyPaisaPaymentBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = EasyPaisaPaymentBottomSheetFragment.class.getSimpleName();
    private AllPaymentResponseDto.DataList paymentDto = null;
    private UserContentDto userContentDto;
    private Context mContext;
    private FragmentEasypaisaPaymentSheetBinding binding;
    private SubscriptionDialogListener subscriptionDialogListener;
    private WaitDialog waitDialog;
    /**
     * Set to the first package in initUI and changed on each grid tap; read when the request is
     * built and in the analytics calls.
     */
    private int subscriptionPackageID;


    /**
     * The payment entry goes in the arguments, so a recreated instance has it again; the listener
     * is held only in a field and is null then.
     */
    public static EasyPaisaPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        EasyPaisaPaymentBottomSheetFragment fragment = new EasyPaisaPaymentBottomSheetFragment();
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
        // This replaces the field set in newInstance and is the only source of the entry after
        // recreation; requireArguments throws without arguments.
        paymentDto = (AllPaymentResponseDto.DataList) requireArguments().getSerializable("paymentDto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_easypaisa_payment_sheet, container, false);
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

        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    BottomSheetDialog d = (BottomSheetDialog) getDialog();
                    FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                    // Fully expanded here, with a peek height of 0; the listener stays registered,
                    // so this is applied again on every layout pass.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setPeekHeight(0);

                });

        // initUI needs userContentDto from initData and sets the package id that the click handler
        // sends.
        initData();
        initUI();
        addListeners();




    }

    private void initData() {
        userContentDto = ProfileSharedPref.getUserData();
    }

    private void initUI() {

        if (userContentDto!=null){
            if (!TextUtils.isEmpty(userContentDto.getMsisdn())){
                binding.etMobileNumber.setText(userContentDto.getMsisdn());
            }
        }

        // The list is used without a null or size check, so the entry must carry at least one
        // package; packages.get(0) below throws on an empty list.
        final List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();

        binding.rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        // Two columns, with 15 passed to the spacing decoration.
        binding.rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));
        final PackagesRGAdapter mAdapter = new PackagesRGAdapter(mContext, packages);
        binding.rgPackagesList.setAdapter(mAdapter);

        // The highlighted index and subscriptionPackageID start together at index 0, so the
        // package that is sent matches the highlight before any tap.
        mAdapter.setSelectedIndex(0);

        subscriptionPackageID = packages.get(0).getId();

        mAdapter.SetOnItemClickListener(new PackagesRGAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Both must change together. Example: tapping position 2 highlights the third item
                // and sets the id to packages.get(2).getId(); changing only one would send a
                // package other than the highlighted one.
                mAdapter.setSelectedIndex(position);
                subscriptionPackageID = packages.get(position).getId();
            }
        });
    }


    private void addListeners() {

        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileNumEasy = binding.etMobileNumber.getText().toString();
                String emailEasy = binding.etEmail.getText().toString();

                boolean isValidMobile = false;
                boolean isValidForm = false;

                // The mobile number is only checked for being non-empty; unlike the voucher sheet,
                // the shared operator constant is not touched here.
                if (!mobileNumEasy.isEmpty()) {
                    binding.tilMobileNumber.setErrorEnabled(false);
                    isValidMobile = true;
                } else {
                    binding.tilMobileNumber.setErrorEnabled(true);
                    binding.tilMobileNumber.setError("Enter Mobile Number");
                    isValidMobile = false;
                }

                // Example: with an empty number and a valid email, the mobile error shows,
                // isValidForm takes false and no request is sent. An empty email shows "Enter
                // Email" and an invalid one shows "Enter Valid Email".
                if (!emailEasy.isEmpty()) {
                    if (!StringValidations.isEmailValid(emailEasy)) {
                        binding.tilEmail.setErrorEnabled(true);
                        binding.tilEmail.setError("Enter Valid Email");
                        isValidForm = false;
                    } else {
                        binding.tilEmail.setErrorEnabled(false);
                        // isValidForm takes the mobile-number result here and alone gates the call,
                        // so both fields must pass.
                        isValidForm = isValidMobile;
                    }
                } else {
                    binding.tilEmail.setErrorEnabled(true);
                    binding.tilEmail.setError("Enter Email");
                    isValidForm = false;
                }

                if (isValidForm) {

                    subscribeUserApi(mobileNumEasy,emailEasy);
                }
            }
        });


    }

    private void subscribeUserApi(final String mobileNumEasy,final String emailEasy) {


        // The wait dialog is dismissed in both callbacks, and only if it is still active.
        if (waitDialog!=null)
            waitDialog.showWaitDialog();


        // The user id comes from the stored profile at request time, not from userContentDto.
        String userId = ProfileSharedPref.getUserData().getUserId();
        int paymentPlatformId = paymentDto.getId();
        SubscribeWalletApi apiCall = new SubscribeWalletApi(getActivity());

        // The typed number and email are sent, together with the selected package, the entry id as
        // platform id and a literal 0 as the last value.
        apiCall.subscribeUser(userId, subscriptionPackageID, paymentPlatformId, mobileNumEasy, emailEasy, 0, new ICallBackListener() {
            @Override
            public void onSuccess(Object obj) {

                if (waitDialog!=null && waitDialog.isStillActive())
                    waitDialog.dismissWaitDialog();

                final SubscribeWalletDto response = (SubscribeWalletDto) obj;

                // "00" is the direct success path, "0000" hands off to a PIN dialog, and any other
                // code shows the message with an OK that closes the sheet.
                if (response.getRespCode().equals("00")) {

                    // These calls run before the isAdded check, so they happen even if the sheet
                    // was closed while the request was running.
                    AppOP.getUserDetails(mContext);

                    FacebookEvents.logPurchaseEvent();
                    CleverTapEventsUtilsKt.chargedEvent(mContext, "Easy Paisa", mobileNumEasy, emailEasy);
                    FirebaseEventUtilsKt.logChargedEvent(mContext, "Easy Paisa", mobileNumEasy, emailEasy);


                    // This is an extra event carrying the package id, on top of the charged events
                    // above.
                    CleverTapEventsUtil.generateEasyPaisaEvent(mContext,mobileNumEasy,subscriptionPackageID);

                    // getResources needs an attached fragment, so the alert is skipped if the
                    // response comes after the sheet is gone.
                    if (!isAdded()) return;
                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), response.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {

                            // true tells the caller the subscription went through; the sheet
                            // closes after that.
                            if (subscriptionDialogListener!=null)
                                subscriptionDialogListener.onPositiveButtonPressed(true);

                            EasyPaisaPaymentBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                }
                else if (response.getRespCode().equals("0000")) {

                    if (!isAdded()) return;
                    // The PIN dialog gets the response data and the caller's listener, so any
                    // later result is reported from that dialog; this sheet stays open under it.
                    AlertOP.showSubscriptionPinDialog(getChildFragmentManager() ,mContext, mobileNumEasy, response.getRespData(), subscriptionDialogListener);

                }
                else {
                    if (!isAdded()) return;

                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), response.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Unlike the voucher sheet, OK on an error closes this sheet, so a
                            // retry needs it to be opened again.
                            EasyPaisaPaymentBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });

                }

            }

            @Override
            public void onFailure(ErrorDto errorDto) {

                // The package id is sent as a string in the failed-payment event; no message is
                // shown and the sheet stays open.
                CleverTapEventsUtil.generatePaymentFailedEvent(mContext,String.valueOf(subscriptionPackageID));

                if (waitDialog!=null && waitDialog.isStillActive())
                    waitDialog.dismissWaitDialog();

            }

        });
    }
}
