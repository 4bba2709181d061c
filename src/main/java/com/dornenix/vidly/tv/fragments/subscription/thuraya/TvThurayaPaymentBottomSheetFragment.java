/*
 * Shows a bottom sheet that offers one subscription package in two ways. With a PIN entered, the
 * PIN is sent through ThurayaSubscribeUserApi; with the PIN field empty, the sheet places a phone
 * call to the number held in the payment option's description. newInstance supplies the payment
 * option and listener, and onViewCreated shows the first package's description and wires the PIN
 * field and button. The button label follows the PIN field, while its click picks the path from
 * the trimmed PIN. The call path checks CALL_PHONE and, if it is missing, requests it with code 1,
 * which onRequestPermissionsResult handles.
 */
package com.dornenix.vidly.tv.fragments.subscription.thuraya;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.FragmentTvThurayaPaymentSheetBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.ThurayaSubscribeUserApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.List;

public class TvThurayaPaymentBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = TvThurayaPaymentBottomSheetFragment.class.getSimpleName();

    private FragmentTvThurayaPaymentSheetBinding binding;
    /**
     * Given to newInstance. Only its first package is shown and subscribed to, and its description
     * is the number dialled.
     */
    private AllPaymentResponseDto.DataList paymentDto;

    private Context mContext;
    /**
     * May be null; it is checked before being told of a successful subscription.
     */
    private SubscriptionDialogListener subscriptionDialogListener;
    private WaitDialog waitDialog;

    public static TvThurayaPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {

        TvThurayaPaymentBottomSheetFragment fragment = new TvThurayaPaymentBottomSheetFragment();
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_thuraya_payment_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getActivity();

        if (waitDialog == null) {
            waitDialog = new WaitDialog(getActivity());
        }

        // On each layout pass, forces the dialog's sheet fully expanded with zero peek height.
        // getDialog() must be a BottomSheetDialog for the cast to hold.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            BottomSheetDialog d = (BottomSheetDialog) getDialog();

            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);

        });

        initUI();
        addListeners();
    }

    private void initUI() {
        // Requires at least one package. Only the first one's description is shown, matching the
        // package id sent later.
        List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();
        binding.tvPackageDesc.setText(packages.get(0).getDescription());
    }

    private void addListeners() {

        binding.etThurayaPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label follows the raw text length, so any character, even a space, switches
                // it to Subscribe. The click handler trims the PIN, so a spaces-only entry still
                // takes the call path.
                if (s.length() > 0) {
                    binding.tvSubscribe.setText("Subscribe");
                } else {
                    binding.tvSubscribe.setText("Call to Subscribe");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trimmed PIN decides the path: non-empty sends it to the API, empty dials the
                // number.
                String pin = binding.etThurayaPin.getText().toString().trim();
                if (pin.length() > 0) {
                    thurayaCallSubscriptionApi();
                } else {
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        makeCallSubscription();
                    } else {
                        String[] permission = new String[]{Manifest.permission.CALL_PHONE};
                        // Request code 1 routes the answer to this fragment's
                        // onRequestPermissionsResult, which dials only after a grant.
                        requestPermissions(permission, 1);
                    }
                }
            }
        });
    }

    /**
     * True only when the app already holds the given permission.
     */
    private boolean checkPermission(String callPermission) {
        return ContextCompat.checkSelfPermission(getActivity(), callPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 1 is handled. An empty result array counts as denied and shows the
        // toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCallSubscription();
            } else {
                Toast.makeText(getActivity(), "Permission Call Phone denied", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void makeCallSubscription() {
        // Builds a tel: URI from the payment option's description and starts ACTION_CALL, which
        // dials directly and needs the CALL_PHONE permission checked above.
        String callUri = "tel:" + paymentDto.getDescription();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(callUri));
        startActivity(intent);
    }

    /**
     * Sends the user id and operator id from the stored profile, the trimmed PIN, the first
     * package's id and the payment id. The wait dialog shows until either callback runs.
     */
    private void thurayaCallSubscriptionApi() {

        if (waitDialog != null)
            waitDialog.showWaitDialog();

        String userId = ProfileSharedPref.getUserData().getUserId();
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();
        String textPin = binding.etThurayaPin.getText().toString().trim();
        int subscriptionPackageID = paymentDto.getPackages().get(0).getId();
        int paymentId = paymentDto.getId();

        new ThurayaSubscribeUserApi(getActivity()).subscribeUser(userId
                , subscriptionPackageID
                , paymentId
                , operatorId
                , textPin
                , new ICallBackListener() {
                    @Override
                    public void onSuccess(Object object) {

                        if (waitDialog != null)
                            waitDialog.dismissWaitDialog();

                        SubscribeWalletDto responseDto = (SubscribeWalletDto) object;

                        // Code 00 refreshes user details and shows the server message under the
                        // app name. OK then notifies the listener with true and closes the sheet.
                        if (responseDto.getRespCode().equals("00")) {
                            AppOP.getUserDetails(mContext);
                            AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), responseDto.getMsg(), new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {

                                    if (subscriptionDialogListener != null)
                                        subscriptionDialogListener.onPositiveButtonPressed(true);

                                    dismiss(); //dismiss dialog after paying
                                }

                                @Override
                                public void onNegativeButtonPressed() {

                                }
                            });
                        } else {

                            // Any other code shows the message with an empty title. OK goes back
                            // one fragment through FragmentUtil, which needs mContext to be an
                            // AppCompatActivity, and this handler does not dismiss the sheet
                            // itself.
                            AlertOP.showResponseAlertOK(getActivity(), "", responseDto.getMsg(), new GeneralDialogListener() {
                                @Override
                                public void onPositiveButtonPressed() {

                                    new FragmentUtil((AppCompatActivity) mContext).goBackFragment(1);
                                }

                                @Override
                                public void onNegativeButtonPressed() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {

                        // On failure only the wait dialog is hidden; no message is shown and the
                        // sheet stays open.
                        if (waitDialog != null)
                            waitDialog.dismissWaitDialog();

                    }
                });
    }
}
