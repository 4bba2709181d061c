/*
 * Bottom sheet that subscribes the user to the first package of a payment option, either by
 * sending a typed PIN to the server or by phoning the number held in the option's description.
 * newInstance stores the option and listener on the instance; onViewCreated then sets the context,
 * creates the wait dialog, pins the sheet open, and runs initUI followed by addListeners. The PIN
 * field's trimmed text decides both what the button says and what a tap does. A server reply of
 * "00" reaches the listener before the sheet closes; any other reply closes it without telling the
 * listener.
 */
package com.dornenix.vidly.modules.payment;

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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.databinding.FragmentThurayaPaymentSheetBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.SubscribeWalletDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.ThurayaSubscribeUserApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.List;

/**
 * Bottom sheet for the Thuraya option on phones. With a PIN entered it calls the subscribe API;
 * without one it places a phone call to the number held in the payment description, from which
 * the user gets the PIN.
 */
public class ThurayaPaymentBottomSheetFragment extends BottomSheetDialogFragment {

    public static final String TAG = ThurayaPaymentBottomSheetFragment.class.getSimpleName();

    private FragmentThurayaPaymentSheetBinding binding;
    /**
     * Set only by newInstance; its id, description and first package are the only parts read.
     */
    private AllPaymentResponseDto.DataList paymentDto;

    /**
     * Taken from the activity in onViewCreated, before any listener that uses it can fire; the API
     * callbacks use it for alerts and the user-detail refresh.
     */
    private Context mContext;
    /**
     * May be null, so the success path checks it before calling.
     */
    private SubscriptionDialogListener subscriptionDialogListener;
    /**
     * The null check means a second onViewCreated on the same instance keeps the existing dialog.
     */
    private WaitDialog waitDialog;

    /**
     * Fields are assigned directly rather than through arguments, so the sheet must be built
     * through this factory. The payment option must carry at least one package.
     */
    public static ThurayaPaymentBottomSheetFragment newInstance(AllPaymentResponseDto.DataList paymentDto, SubscriptionDialogListener subscriptionDialogListener) {
        ThurayaPaymentBottomSheetFragment fragment = new ThurayaPaymentBottomSheetFragment();
        fragment.paymentDto = paymentDto;
        fragment.subscriptionDialogListener = subscriptionDialogListener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_thuraya_payment_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();

        if (waitDialog == null) {
            waitDialog = new WaitDialog(getActivity());
        }

        // Keeps the sheet fully expanded with no collapsed peek, on every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            BottomSheetDialog d = (BottomSheetDialog) getDialog();
            // design_bottom_sheet is the Material container view inside a BottomSheetDialog;
            // BottomSheetBehavior.from needs that view, whose layout params carry the behavior.
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With a peek height of 0, a collapsed sheet shows nothing of itself, so the sheet is
            // either fully open or out of sight.
            behavior.setPeekHeight(0);
        });

        initUI();
        addListeners();
    }

    private void initUI() {
        // Only the first package is shown and later subscribed to.
        List<AllPaymentResponseDto.Package> packages = paymentDto.getPackages();
        // Requires a non-null, non-empty package list, or this line throws before any listener is
        // attached.
        binding.tvPackageDesc.setText(packages.get(0).getDescription());
    }

    private void addListeners() {
        binding.etThurayaPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a PIN typed the button subscribes; without one it calls for a PIN.
                if (s.length() > 0) {
                    binding.tvSubscribe.setText(R.string.e_subscribe);
                } else {
                    binding.tvSubscribe.setText(R.string.e_call_to_subscribe);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field of only spaces count as no PIN, so such a tap places the
                // call.
                String pin = binding.etThurayaPin.getText().toString().trim();
                if (pin.length() > 0) {
                    thurayaCallSubscriptionApi();
                } else {
                    // ACTION_CALL needs CALL_PHONE granted at run time; otherwise it is requested
                    // with code 1 and the call follows in onRequestPermissionsResult.
                    if (checkPermission(Manifest.permission.CALL_PHONE)) {
                        makeCallSubscription();
                    } else {
                        String[] permission = new String[]{Manifest.permission.CALL_PHONE};
                        requestPermissions(permission, 1);
                    }
                }
            }
        });
    }

    /**
     * True only when the activity already holds the permission as PERMISSION_GRANTED.
     */
    private boolean checkPermission(String callPermission) {
        return ContextCompat.checkSelfPermission(requireActivity(), callPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as Android gives when the request is interrupted, is
            // handled like a denial and only shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCallSubscription();
            } else {
                Toast.makeText(getActivity(), R.string.e_call_permission_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void makeCallSubscription() {
        // The number comes from the payment option's description, not from a package.
        String callUri = "tel:" + paymentDto.getDescription();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(callUri));
        startActivity(intent);
    }

    private void thurayaCallSubscriptionApi() {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }

        String userId = ProfileSharedPref.getUserData().getUserId();
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();
        // Read again here with the same trim as the click check, so it is non-empty when sent.
        String textPin = binding.etThurayaPin.getText().toString().trim();
        // The same first package whose description initUI showed, so the user subscribes to what
        // was on screen.
        int subscriptionPackageID = paymentDto.getPackages().get(0).getId();
        int paymentId = paymentDto.getId();

        // Arguments go in the order user, package, payment method, operator, PIN.
        new ThurayaSubscribeUserApi(getActivity()).subscribeUser(userId, subscriptionPackageID, paymentId, operatorId, textPin, new ICallBackListener() {
            @Override
            public void onSuccess(Object object) {
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }

                SubscribeWalletDto responseDto = (SubscribeWalletDto) object;

                // "00" means subscribed: user details are refreshed, and on OK the listener gets
                // true before the sheet closes.
                if (responseDto.getRespCode().equals("00")) {
                    AppOP.getUserDetails(mContext);
                    AlertOP.showResponseAlertOK(mContext, mContext.getResources().getString(R.string.app_name), responseDto.getMsg(), new GeneralDialogListener() {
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
                } else {
                    // If the sheet has already left its activity, no alert is shown for this
                    // reply.
                    if (!isAdded()) return;

                    // Any other code shows the message; OK closes the sheet without notifying
                    // the listener.
                    AlertOP.showResponseAlertOK(mContext, "", responseDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Closing discards the typed PIN; trying again means opening the sheet
                            // anew.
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
                // The PIN stays entered, so the request can be sent again.
                if (waitDialog != null && waitDialog.isStillActive()) {
                    // No alert is shown for any failure code, including 500 and 502, which the
                    // other payment screens answer with a retry prompt.
                    waitDialog.dismissWaitDialog();
                }
            }
        });
    }
}
