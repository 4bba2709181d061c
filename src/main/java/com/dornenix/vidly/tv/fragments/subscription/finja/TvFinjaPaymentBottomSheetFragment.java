/*
 * Shows a fully expanded bottom sheet where the user picks one of a payment entry's packages,
 * enters a mobile number, and subscribes through SubscribeWalletApi with an empty email. The entry
 * is restored from the fragment arguments in onCreate, then onViewCreated runs initData, initUI
 * and addListeners in that order, so the profile and the default package exist before the button
 * can send. The grid's click listener and the request share subscriptionPackageID. Before each
 * request the shared static Constants.OPERATORID is set to 0, and the response code picks a
 * success alert, a PIN dialog or an error alert, each guarded by isAdded.
 */
package com.dornenix.vidly.tv.fragments.subscription.finja;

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
import com.dornenix.vidly.databinding.FragmentTvFinjaPaymentSheetBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeWalletApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.List;

public class TvFinjaPaymentBottomSheetFragment extends BottomSheetDialogFragment {
    public static final String TAG = TvFinjaPaymentBottomSheetFragment.class.getSimpleName();
    private FragmentTvFinjaPaymentSheetBinding binding;
    /**
     * Set first by newInstance, then replaced in onCreate by the copy read from the arguments
     * under the key "paymentDto".
     */
    private AllPaymentResponseDto.DataList paymentDto = null;
    private WaitDialog waitDialog;
    private Context mContext;
    /**
     * Checked for null before the success callback; passed unchanged to the PIN dialog.
     */
    private SubscriptionDialogListener subscriptionDialogListener;
    private UserContentDto userContentDto;
    /**
     * Starts as the first package's id in initUI and follows each tap in the grid; the request
     * reads it when sent.
     */
    private int subscriptionPackageID;

    /**
     * paymentDto also goes in the fragment arguments, so a recreated sheet has it again for
     * initUI, which reads its packages; the listener exists only on this instance.
     */
    public static TvFinjaPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        TvFinjaPaymentBottomSheetFragment f = new TvFinjaPaymentBottomSheetFragment();
        f.paymentDto = paymentDto;
        f.subscriptionDialogListener = subscriptionDialogListener;
        Bundle args = new Bundle();
        args.putSerializable("paymentDto", paymentDto);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the sheet
        // must be built through newInstance; a missing key leaves paymentDto null, and initUI then
        // fails on it.
        paymentDto = (AllPaymentResponseDto.DataList) requireArguments().getSerializable("paymentDto");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because initUI and addListeners reach the views through
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_finja_payment_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();

        // Created once per instance and reused by every request this sheet sends.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getActivity());
        }

        // Open the sheet fully expanded with no collapsed peek
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The listener is never removed, so every layout pass reapplies the expanded state and
            // zero peek height on the dialog's design_bottom_sheet container.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
        });

        // initUI needs userContentDto from initData, and the button wired last sends the package
        // id that initUI sets.
        initData();
        initUI();
        addListeners();
    }

    private void initData() {
        userContentDto = ProfileSharedPref.getUserData();
    }

    private void initUI() {
        // Pre-fills only when a profile exists and its msisdn is non-empty.
        if (userContentDto != null && !TextUtils.isEmpty(userContentDto.getMsisdn())) {
            binding.etMobileNumber.setText(userContentDto.getMsisdn());
        }

        // The list must hold at least one package, since packages.get(0) below throws
        // IndexOutOfBoundsException when it is empty.
        final List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();
        binding.rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        binding.rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));
        final PackagesRGAdapter mAdapter = new PackagesRGAdapter(mContext, packages);
        binding.rgPackagesList.setAdapter(mAdapter);
        // Index 0 is highlighted and its id stored together, so the highlight and the sent id
        // agree before any tap.
        mAdapter.setSelectedIndex(0);
        subscriptionPackageID = packages.get(0).getId();
        mAdapter.SetOnItemClickListener(new PackagesRGAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 1 of two packages highlights it and stores
                // packages.get(1).getId() for the next request.
                mAdapter.setSelectedIndex(position);
                subscriptionPackageID = packages.get(position).getId();
            }
        });
    }

    private void addListeners() {
        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumFinja = binding.etMobileNumber.getText().toString();
                boolean isFormCorrect = true;

                // The number is only checked for being non-empty; turning the error off clears a
                // message left from an earlier click.
                if (!mobileNumFinja.isEmpty()) {
                    binding.tilMobileNumber.setErrorEnabled(false);
                } else {
                    isFormCorrect = false;
                    binding.tilMobileNumber.setErrorEnabled(true);
                    binding.tilMobileNumber.setError("Enter Mobile Number");
                }

                if (isFormCorrect) {
                    // The field is static and shared, so the value 0 stays visible to any other
                    // code reading Constants.OPERATORID after this click.
                    Constants.OPERATORID = 0;
                    subscribeUserApi(mobileNumFinja);
                }
            }
        });
    }

    private void subscribeUserApi(final String mobileNumFinja) {
        // The wait dialog stays up until onSuccess or onFailure closes it.
        if (waitDialog != null) waitDialog.showWaitDialog();
        String userId = ProfileSharedPref.getUserData().getUserId();
        int packageId = paymentDto.getId();
        // The email is sent as an empty string because this form has no email field; the second
        // argument is the selected package id and the third the payment entry's id.
        new SubscribeWalletApi(getActivity()).subscribeUser(userId, subscriptionPackageID, packageId,
                mobileNumFinja, "", 0, new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // The wait dialog is closed first in every success outcome, and only while
                        // it is still showing.
                        if (waitDialog != null && waitDialog.isStillActive()) waitDialog.dismissWaitDialog();
                        SubscribeWalletDto responseDto = (SubscribeWalletDto) object;
                        // Code "00" shows an OK alert with the server message; pressing OK tells
                        // the caller true and closes the sheet.
                        if (responseDto.getRespCode().equals("00")) {
                            AppOP.getUserDetails(mContext);
                            // This runs after getUserDetails, so the profile refresh starts even
                            // when the sheet has closed while waiting; the alert is skipped then
                            // because getResources needs an attached fragment.
                            if (!isAdded()) return;
                            AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), responseDto.getMsg(), new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    if (subscriptionDialogListener != null) {
                                        subscriptionDialogListener.onPositiveButtonPressed(true);
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onNegativeButtonPressed() {
                                }
                            });
                        } else if (responseDto.getRespCode().equals("0000")) {
                            // getChildFragmentManager throws IllegalStateException when the
                            // fragment is not attached, hence the check before opening the PIN
                            // dialog as a child of this sheet.
                            if (!isAdded()) return;
                            AlertOP.showTvSubscriptionPinDialog(getChildFragmentManager(),
                                    mContext,
                                    mobileNumFinja,
                                    responseDto.getRespData(),
                                    subscriptionDialogListener);
                        } else {
                            // Any other code shows the server message, and OK closes the sheet
                            // without notifying the caller.
                            if (!isAdded()) return;
                            AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), responseDto.getMsg(), new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {
                                    dismiss();
                                }

                                @Override
                                public void onNegativeButtonPressed() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto error) {
                        // A failure only closes the wait dialog; the sheet stays open with the
                        // entered number for another attempt.
                        if (waitDialog != null && waitDialog.isStillActive()) waitDialog.dismissWaitDialog();
                    }
                });
    }

}
