/*
 * Shows a bottom sheet where the user picks one subscription package from a two-column grid,
 * enters a mobile number and a 13-character CNIC, and subscribes through SubscribeWalletApi.
 * newInstance supplies the payment option and a listener. onViewCreated then loads the stored
 * profile, fills the form and wires the subscribe button. The selected package id lives in a field
 * that the grid's click listener updates and the request reads. The response code picks one of
 * three outcomes: a success alert that notifies the listener, a PIN dialog, or an error alert that
 * closes the sheet.
 */
package com.dornenix.vidly.tv.fragments.subscription.jazz;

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
import com.dornenix.vidly.databinding.FragmentTvJazzPaymentSheetBinding;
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

public class TvJazzPaymentBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = TvJazzPaymentBottomSheetFragment.class.getSimpleName();

    private FragmentTvJazzPaymentSheetBinding binding;
    /**
     * Id of the package highlighted in the grid. initUI sets it to the first package, each grid
     * click replaces it, and the subscribe request sends it.
     */
    private int subscriptionPackageID;
    /**
     * Payment option given to newInstance. Its packages fill the grid and its id is sent as the
     * payment id. It must be non-null before the view is created, because initUI reads it there.
     */
    private AllPaymentResponseDto.DataList paymentDto = null;
    private UserContentDto userContentDto;
    /**
     * May be null. The success path checks it before telling it the subscription went through.
     */
    private SubscriptionDialogListener subscriptionDialogListener;

    private Context mContext;
    private WaitDialog waitDialog;

    /**
     * Sets the payment option and listener directly on the new instance's fields; nothing else in
     * the class assigns them.
     */
    public static TvJazzPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        TvJazzPaymentBottomSheetFragment fragment = new TvJazzPaymentBottomSheetFragment();
        fragment.paymentDto = paymentDto;
        fragment.subscriptionDialogListener = subscriptionDialogListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_jazz_payment_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity serves as context for the adapter, the profile refresh and the
        // response dialogs.
        mContext = getActivity();

        // Created only once per instance, so a repeated onViewCreated reuses the same wait dialog.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getActivity());
        }

        // Runs after every layout pass of the content. Each time, it forces the dialog's sheet
        // container fully expanded with a peek height of zero. It casts getDialog(), so the
        // fragment must be shown as a BottomSheetDialog.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            BottomSheetDialog d = (BottomSheetDialog) getDialog();

            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);

        });

        // initData must run first, because initUI reads the profile it loads.
        initData();
        initUI();
        addListeners();
    }

    private void initData() {

        userContentDto = ProfileSharedPref.getUserData();
    }

    private void initUI() {

        // Pre-fills the mobile field only when a stored profile exists and its number is
        // non-empty; otherwise the field keeps its layout default.
        if (userContentDto != null) {
            if (!TextUtils.isEmpty(userContentDto.getMsisdn())) {
                binding.etMobileNumber.setText(userContentDto.getMsisdn());
            }
        }

        // The list must hold at least one package, because index 0 is selected by default below.
        List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();

        binding.rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        binding.rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));

        PackagesRGAdapter mAdapter = new PackagesRGAdapter(mContext, packages);
        binding.rgPackagesList.setAdapter(mAdapter);
        // Highlights the first package and records its id, so a user who never taps the grid still
        // subscribes to package index 0.
        mAdapter.setSelectedIndex(0);
        subscriptionPackageID = packages.get(0).getId();

        mAdapter.SetOnItemClickListener(new PackagesRGAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click moves the highlight and replaces the stored id; position indexes the
                // same list given to the adapter.
                mAdapter.setSelectedIndex(position);
                subscriptionPackageID = packages.get(position).getId();
            }
        });
    }

    private void addListeners() {

        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumJazz = binding.etMobileNumber.getText().toString();
                String cnicNum = binding.etCNICNumber.getText().toString();

                // The CNIC is checked first. If it fails, the mobile check is skipped and the
                // mobile field's error state is left as it was.
                if (isCNICValid(cnicNum)) {
                    if (isMobileNumberValid(mobileNumJazz)) {
                        // Keeps the characters from index 7 onward. For a 13-character input such
                        // as 1234567890123 this gives 890123, which subscribeUserApi parses to an
                        // int.
                        String cnicSuffix = cnicNum.substring(7);
                        // Writes a shared static before the request, so any other code reading
                        // Constants.OPERATORID sees 0 from here on.
                        Constants.OPERATORID = 0;
                        subscribeUserApi(mobileNumJazz, cnicSuffix);
                    }
                }
            }
        });
    }

    /**
     * Accepts any text of exactly 13 characters; the characters themselves are not checked. On
     * failure it shows an error on the CNIC input layout; on success it clears that error.
     */
    private boolean isCNICValid(String cnicNum) {

        boolean isValid;


        if (cnicNum.isEmpty() || cnicNum.length() != 13) {
            binding.tilCNICNumber.setErrorEnabled(true);
            binding.tilCNICNumber.setError("Enter Valid NIC Number");
            isValid = false;
        } else {
            binding.tilCNICNumber.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Rejects only an empty string; length and characters are not checked.
     */
    private boolean isMobileNumberValid(String mobileNumJazz) {

        boolean isValid;

        if (mobileNumJazz.isEmpty()) {
            binding.tilMobileNumber.setErrorEnabled(true);
            binding.tilMobileNumber.setError("Enter Mobile Number");
            isValid = false;
        } else {
            binding.tilMobileNumber.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Shows the wait dialog and sends the request, and both callbacks hide the dialog first. The
     * user id is read from the stored profile, and the fifth argument is an empty string.
     */
    private void subscribeUserApi(String mobileNumJazz, String cnicSuffix) {

        if (waitDialog != null)
            waitDialog.showWaitDialog();

        String userId = ProfileSharedPref.getUserData().getUserId();
        int paymentId = paymentDto.getId();
        // Converts the suffix to an int, so 890123 is sent as 890123, while a suffix such as
        // 012345 loses its leading zero and becomes 12345.
        int cnic = Integer.parseInt(cnicSuffix);
        new SubscribeWalletApi(getActivity()).subscribeUser(userId
                , subscriptionPackageID
                , paymentId
                , mobileNumJazz
                , ""
                , cnic
                , new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {

                        // isStillActive keeps this from dismissing a wait dialog that is no longer
                        // showing.
                        if (waitDialog != null && waitDialog.isStillActive()) {
                            waitDialog.dismissWaitDialog();
                        }

                        SubscribeWalletDto responseDto = (SubscribeWalletDto) object;

                        // Code 00 refreshes the user's details through AppOP and shows the server
                        // message under the app name. Pressing OK notifies the listener with true
                        // and closes the sheet.
                        if (responseDto.getRespCode().equals("00")) {
                            AppOP.getUserDetails(mContext);

                            AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), responseDto.getMsg(), new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {

                                    if (subscriptionDialogListener != null)
                                        subscriptionDialogListener.onPositiveButtonPressed(true);
                                    dismiss(); //dismiss After Paying
                                }

                                @Override
                                public void onNegativeButtonPressed() {

                                }
                            });

                        } else if (responseDto.getRespCode().equals("0000")) {
                            // Code 0000 opens the PIN dialog as a child of this sheet, passing the
                            // entered number, the response data and the same listener. The sheet
                            // stays open.
                            AlertOP.showTvSubscriptionPinDialog(getChildFragmentManager(), mContext, mobileNumJazz, responseDto.getRespData(), subscriptionDialogListener);
                        } else {
                            // Any other code shows the server message. OK closes the sheet without
                            // notifying the listener.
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
                    public void onFailure(ErrorDto errorDto) {

                        // On failure only the wait dialog is hidden; no message appears and the
                        // sheet stays open for another attempt.
                        if (waitDialog != null && waitDialog.isStillActive()) {
                            waitDialog.dismissWaitDialog();
                        }

                    }
                });
    }
}
