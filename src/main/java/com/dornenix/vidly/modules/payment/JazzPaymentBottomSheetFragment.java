/*
 * Bottom sheet that subscribes a mobile number to a chosen package through SubscribeWalletApi,
 * adding the last six digits of a 13-character CNIC to the request. onViewCreated loads the saved
 * profile, prefills the number, builds a two-column package grid and wires the subscribe button.
 * Taps on the grid update subscriptionPackageID, which the request and analytics read. The button
 * validates the CNIC and then the number, and only when both pass sends the request, whose reply
 * code leads to a success alert, a PIN dialog or a plain alert that closes the sheet.
 */
package com.dornenix.vidly.modules.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.PackagesRGAdapter;
import com.dornenix.vidly.databinding.FragmentJazzPaymentSheetBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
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

public class JazzPaymentBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = JazzPaymentBottomSheetFragment.class.getSimpleName();

    /**
     * Assigned only in newInstance, so a rebuilt sheet has null here; the success alert checks for
     * it, while the PIN dialog gets it unchecked.
     */
    private SubscriptionDialogListener subscriptionDialogListener;
    private FragmentJazzPaymentSheetBinding binding;
    private WaitDialog waitDialog;
    private Context mContext;
    private UserContentDto userContentDto;

    /**
     * Id of the grid's selected package, distinct from paymentDto's id; both go into the request.
     */
    private int subscriptionPackageID;


    /**
     * Entry whose packages fill the grid and whose id is sent; onCreate fills it from the
     * arguments.
     */
    private AllPaymentResponseDto.DataList paymentDto = null;

    public JazzPaymentBottomSheetFragment() {
        // Required empty public constructor
    }

    /**
     * The sheet must be built through this factory. The payment entry also goes in the arguments,
     * so a recreated sheet has it again for initUI; the listener is a field and is null then.
     */
    public static JazzPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        JazzPaymentBottomSheetFragment fragment = new JazzPaymentBottomSheetFragment();
        fragment.paymentDto = paymentDto;
        fragment.subscriptionDialogListener = subscriptionDialogListener;
        Bundle args = new Bundle();
        args.putSerializable("paymentDto", paymentDto);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the entry from the arguments on every create, so it is present even when newInstance
     * did not run in this process.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentDto = (AllPaymentResponseDto.DataList) requireArguments().getSerializable("paymentDto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_jazz_payment_sheet, container, false);
        return binding.getRoot();
    }

    /**
     * mContext is set first because initUI and the request callbacks use it; initData precedes
     * initUI, which reads userContentDto.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getActivity());
        }
        // Show the sheet fully expanded once it has been laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Never removed, so it re-expands the sheet with zero peek height on every layout
            // pass; BottomSheetDialogFragment supplies a BottomSheetDialog by default, which the
            // cast relies on.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
        });
        initData();
        initUI();
        addListeners();
    }

    private void initData() {
        userContentDto = ProfileSharedPref.getUserData();
    }

    private void initUI() {
        if (userContentDto != null && !TextUtils.isEmpty(userContentDto.getMsisdn())) {
            binding.etMobileNumber.setText(userContentDto.getMsisdn());
        }

        // At least one package is required: the default selection reads index 0, which throws
        // IndexOutOfBoundsException on an empty list.
        List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();

        binding.rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        binding.rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));

        PackagesRGAdapter mAdapter = new PackagesRGAdapter(mContext, packages);
        binding.rgPackagesList.setAdapter(mAdapter);
        // Index 0 is highlighted and its id stored together; with package ids 4 and 6, an untapped
        // grid sends 4, and a tap on the second cell makes it 6.
        mAdapter.setSelectedIndex(0);

        subscriptionPackageID = packages.get(0).getId();
        mAdapter.SetOnItemClickListener(new PackagesRGAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                mAdapter.setSelectedIndex(pos);
                subscriptionPackageID = packages.get(pos).getId();
            }
        });
    }

    private void addListeners() {
        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumJazz = binding.etMobileNumber.getText().toString();
                String cnicSuffix = binding.etCNICNumber.getText().toString();

                // Short-circuit order: when the CNIC fails, the number is not checked, so its
                // field shows no new error until the CNIC passes.
                if (isCNICValid(cnicSuffix) && isMobileNumberValid(mobileNumJazz)) {
                    // A valid CNIC has 13 characters, so substring(7) keeps the last six;
                    // "1234567890123" becomes "890123".
                    cnicSuffix = cnicSuffix.substring(7);
                    // Static value set to 0 before each request; only written in this class.
                    Constants.OPERATORID = 0;
                    subscribeUserApi(mobileNumJazz, cnicSuffix);
                }
            }
        });
    }

    /**
     * Length 13 alone decides validity; content is not checked, and the error stays until a tap
     * with a valid value clears it.
     */
    private boolean isCNICValid(String cnicNumber) {
        if (!cnicNumber.isEmpty() && cnicNumber.length() == 13) {
            binding.tilCNICNumber.setErrorEnabled(false);
            return true;
        } else {
            binding.tilCNICNumber.setErrorEnabled(true);
            binding.tilCNICNumber.setError("Enter Valid NIC Number");
            return false;
        }
    }

    /**
     * Rejects only an empty number; other text is passed as typed.
     */
    private boolean isMobileNumberValid(String mobileNumJazz) {
        if (!mobileNumJazz.isEmpty()) {
            binding.tilMobileNumber.setErrorEnabled(false);
            return true;
        } else {
            binding.tilMobileNumber.setErrorEnabled(true);
            binding.tilMobileNumber.setError("Enter Mobile Number");
            return false;
        }
    }

    private void subscribeUserApi(final String mobileNumJazz, String cnicSuffix) {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }

        String userId = ProfileSharedPref.getUserData().getUserId();
        int packageId = paymentDto.getId();
        // parseInt throws NumberFormatException unless the six characters are digits, and leading
        // zeros are lost: "012345" becomes 12345.
        int cnicDigit = Integer.parseInt(cnicSuffix);

        SubscribeWalletApi subscribeWalletApi = new SubscribeWalletApi(getActivity());
        // Arguments in order: user id, selected package id, entry id, mobile number, an empty
        // string and the CNIC digits, where the Finja sheet passes 0.
        subscribeWalletApi.subscribeUser(userId, subscriptionPackageID, packageId, mobileNumJazz, "", cnicDigit, new ICallBackListener() {
            @Override
            public void onSuccess(Object data) {
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }

                SubscribeWalletDto subscribeWalletDto = (SubscribeWalletDto) data;

                // Exact string match, so "00" and "0000" are separate cases; every other code
                // takes the last branch.
                if (subscribeWalletDto.getRespCode().equals("00")) {

                    FacebookEvents.logPurchaseEvent();

                    // Analytics and the profile refresh use only mContext and still run if the
                    // sheet is gone; isAdded below protects getResources and the alert.
                    AppOP.getUserDetails(mContext);

                    CleverTapEventsUtilsKt.chargedEvent(mContext, "Jazz Payment", mobileNumJazz, "");
                    FirebaseEventUtilsKt.logChargedEvent(mContext, "Jazz Payment", mobileNumJazz, "");
                    CleverTapEventsUtil.generateJazzCashEvent(mContext, mobileNumJazz, subscriptionPackageID);

                    if (!isAdded()) return;

                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), subscribeWalletDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            if (subscriptionDialogListener != null) {
                                subscriptionDialogListener.onPositiveButtonPressed(true);
                            }
                            JazzPaymentBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                } else if (subscribeWalletDto.getRespCode().equals("0000")) {
                    if (!isAdded()) return;
                    // Opens the PIN dialog in the child fragment manager with the number, respData
                    // and the listener, leaving this sheet open beneath it.
                    AlertOP.showSubscriptionPinDialog(getChildFragmentManager(), mContext, mobileNumJazz, subscribeWalletDto.getRespData(), subscriptionDialogListener);
                } else {
                    if (!isAdded()) return;

                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), subscribeWalletDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            JazzPaymentBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // On failure only the package id is logged, as a string, and the wait dialog is
                // hidden; nothing is shown to the user and the sheet remains for a retry.
                CleverTapEventsUtil.generatePaymentFailedEvent(mContext, subscriptionPackageID + "");
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }
            }
        });
    }
}
