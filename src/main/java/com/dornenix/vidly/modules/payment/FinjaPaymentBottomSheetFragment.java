/*
 * Lets the user choose one package from a payment entry and subscribe a mobile number to it
 * through SubscribeWalletApi, inside a bottom sheet. onViewCreated loads the saved profile, fills
 * the number field and a two-column package grid, then wires the subscribe button. The grid
 * selection is mirrored into subscriptionPackageID, which the request and the analytics calls read
 * later. The reply code picks one of three outcomes: an OK alert that calls the listener with
 * true, a PIN dialog that takes over, or an OK alert that only closes the sheet.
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
import com.dornenix.vidly.databinding.FragmentFinjaPaymentSheetBinding;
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

public class FinjaPaymentBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = FinjaPaymentBottomSheetFragment.class.getSimpleName();
    /**
     * Set only by newInstance, so it is null after the system rebuilds the sheet; the success
     * alert checks for null, but the PIN dialog receives it as is.
     */
    private SubscriptionDialogListener subscriptionDialogListener;
    private FragmentFinjaPaymentSheetBinding binding;
    /**
     * Created once per fragment instance; shown before the request and dismissed in either
     * callback only while still active.
     */
    private WaitDialog waitDialog;
    private Context mContext;
    private UserContentDto userContentDto;

    /**
     * Id of the package highlighted in the grid; it is sent alongside, and separately from,
     * paymentDto's own id.
     */
    private int subscriptionPackageID;


    private AllPaymentResponseDto.DataList paymentDto = null;

    public FinjaPaymentBottomSheetFragment() {
        // Required empty public constructor
    }

    /**
     * The sheet must be built through this factory. The payment entry also goes in the arguments,
     * so a recreated sheet has it again for initUI; the listener is a field and is null then.
     */
    public static FinjaPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        FinjaPaymentBottomSheetFragment fragment = new FinjaPaymentBottomSheetFragment();
        fragment.paymentDto = paymentDto;
        fragment.subscriptionDialogListener = subscriptionDialogListener;
        Bundle args = new Bundle();
        args.putSerializable("paymentDto", paymentDto);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on every create, so the field is filled from the arguments whether or not newInstance
     * set it in this process.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentDto = (AllPaymentResponseDto.DataList) requireArguments().getSerializable("paymentDto");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_finja_payment_sheet, container, false);
        return binding.getRoot();
    }

    /**
     * mContext must be set before initUI and the request callbacks use it, and initData must run
     * before initUI reads userContentDto.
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
            // The listener is never removed, so every global layout pass forces the sheet back to
            // expanded with zero peek height; the cast holds because BottomSheetDialogFragment
            // builds a BottomSheetDialog by default.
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

    /**
     * Prefills the number only when the saved profile has a non-empty MSISDN; otherwise the field
     * is left as it is.
     */
    private void initUI() {
        if (userContentDto != null && !TextUtils.isEmpty(userContentDto.getMsisdn())) {
            binding.etMobileNumber.setText(userContentDto.getMsisdn());
        }
        // The entry must carry at least one package, since the default selection below reads index
        // 0 and an empty list throws IndexOutOfBoundsException.
        List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();

        binding.rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        binding.rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));

        PackagesRGAdapter mAdapter = new PackagesRGAdapter(mContext, packages);
        binding.rgPackagesList.setAdapter(mAdapter);
        // Selecting index 0 and reading its id keep the highlight and the id to send in step; with
        // packages of ids 7 and 9, subscribing without a tap sends 7, and tapping the second cell
        // switches it to 9.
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
                String mobileNumFinja = binding.etMobileNumber.getText().toString();

                // Only an empty field is rejected; any other text, spaces included, is sent as
                // typed.
                if (!mobileNumFinja.isEmpty()) {
                    binding.tilMobileNumber.setErrorEnabled(false);
                    // Shared static reset to 0 before every request; this class only writes it.
                    Constants.OPERATORID = 0;
                    subscribeUserApi(mobileNumFinja);
                } else {
                    binding.tilMobileNumber.setErrorEnabled(true);
                    binding.tilMobileNumber.setError("Enter Mobile Number");
                }
            }
        });

    }

    private void subscribeUserApi(final String mobileNumFinja) {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }

        String userId = ProfileSharedPref.getUserData().getUserId();
        int packageId = paymentDto.getId();

        SubscribeWalletApi subscribeWalletApi = new SubscribeWalletApi(getActivity());
        // Arguments in order: user id, selected package id, entry id, mobile number, an empty
        // string and 0, where the Jazz sheet passes its CNIC digits.
        subscribeWalletApi.subscribeUser(userId, subscriptionPackageID, packageId, mobileNumFinja, "", 0, new ICallBackListener() {
            @Override
            public void onSuccess(Object data) {
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }

                SubscribeWalletDto subscribeWalletDto = (SubscribeWalletDto) data;

                // The codes are compared as exact strings, so "00" never matches "0000"; any other
                // code goes to the last branch.
                if (subscribeWalletDto.getRespCode().equals("00")) {
                    // The profile refresh and analytics need only mContext, so they run even if
                    // the sheet was removed; the isAdded check below guards getResources and the
                    // alert.
                    AppOP.getUserDetails(mContext);

                    FacebookEvents.logPurchaseEvent();

                    CleverTapEventsUtilsKt.chargedEvent(mContext, "Finja", mobileNumFinja, "");
                    FirebaseEventUtilsKt.logChargedEvent(mContext, "Finja", mobileNumFinja, "");
                    CleverTapEventsUtil.generateFinjaEvent(mContext, subscriptionPackageID, mobileNumFinja);

                    if (!isAdded()) return;

                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), subscribeWalletDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            if (subscriptionDialogListener != null) {
                                subscriptionDialogListener.onPositiveButtonPressed(true);
                            }
                            FinjaPaymentBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                } else if (subscribeWalletDto.getRespCode().equals("0000")) {
                    if (!isAdded()) return;
                    // The PIN dialog goes on this sheet's child fragment manager with the number,
                    // the reply's respData and the listener; this sheet is not dismissed here.
                    AlertOP.showSubscriptionPinDialog(getChildFragmentManager(), mContext, mobileNumFinja, subscribeWalletDto.getRespData(), subscriptionDialogListener);
                } else {
                    if (!isAdded()) return;
                    AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), subscribeWalletDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            FinjaPaymentBottomSheetFragment.this.dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                // A failure only logs the package id as a string and hides the wait dialog; no
                // message is shown and the sheet stays open for another try.
                CleverTapEventsUtil.generatePaymentFailedEvent(mContext, subscriptionPackageID + "");
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }
            }
        });
    }
}
