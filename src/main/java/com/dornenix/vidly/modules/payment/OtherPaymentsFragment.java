/*
 * Fetches the payment options for a user and operator, drops the operator-billing group, and lays
 * out the rest as a three-column grid whose tiles go to the inherited handlePayment. userId comes
 * from getExtras before the view exists, or from the stored profile the first time
 * getPaymentMethods runs, and is kept afterwards so a retry sends the same id. Both network
 * callbacks check isAdded before touching the binding, since the response can arrive after the
 * fragment has left its activity.
 */
package com.dornenix.vidly.modules.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.PaymentListAdapter;
import com.dornenix.vidly.databinding.FragmentOtherPaymentsBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.webservices.apis.subscription.GetPaymentMethodsLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment methods other than operator billing (wallets, Google Play, Daraz voucher, Thuraya),
 * loaded from the server for the user and the user's operator. Tapping one opens its payment flow.
 * Its extras, when the subscription page opens it, are [userId, countryId]; without them the
 * stored user's id is used.
 */
public class OtherPaymentsFragment extends PaymentHandlerFragment {

    /**
     * Matched against each group's type in renderPayments with a case-sensitive equals; groups of
     * exactly this type are skipped.
     */
    private static final String TYPE_OPERATOR_BILLING = "Mobile_Billing";

    private FragmentOtherPaymentsBinding binding;
    /**
     * Stays null or empty until getExtras or the profile fallback fills it, and is never cleared
     * afterwards.
     */
    private String userId;

    public OtherPaymentsFragment() {
        // Required empty public constructor
    }

    @Override
    public void getExtras(ArrayList<Object> extras) {
        // Only index 0 is read. A null or empty list, or a first element that is not a String,
        // leaves userId as it was, and getPaymentMethods then falls back to the profile.
        if (extras != null && !extras.isEmpty() && extras.get(0) instanceof String) {
            userId = (String) extras.get(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_payments, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.rvPaymentsList.setItemAnimator(new DefaultItemAnimator());
        // Three tiles per row; the decoration adds spacing of 20 around each tile.
        binding.rvPaymentsList.setLayoutManager(new GridLayoutManager(mContext, 3));
        binding.rvPaymentsList.addItemDecoration(new SpacesItemDecoration(20));

        // Back leaves through the host's own back handling.
        binding.ivBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Runs on every view creation, so returning to this fragment from the back stack fetches
        // the list again.
        getPaymentMethods();
    }

    private void getPaymentMethods() {
        showWaitDialog();

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the stored user.
        if (TextUtils.isEmpty(userId)) {
            userId = ProfileSharedPref.getUserData().getUserId();
        }
        // The operator always comes from the stored profile, even when userId came from the
        // extras.
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();

        new GetPaymentMethodsLatestApi(mContext).getPaymentMethods(userId, operatorId, new ICallBackListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissWaitDialog();
                // The wait dialog is dismissed before this check, so it never stays up when the
                // fragment has already gone; the binding is not touched after detachment.
                if (!isAdded()) return;

                AllPaymentResponseDto allPaymentResponseDto = (AllPaymentResponseDto) responseObj;
                if (allPaymentResponseDto.isSuccess()) {
                    renderPayments(allPaymentResponseDto);
                } else {
                    binding.tvNoPayments.setVisibility(View.VISIBLE);
                    AlertOP.showResponseAlertOK(mContext, "", allPaymentResponseDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                if (!isAdded()) return;

                binding.tvNoPayments.setVisibility(View.VISIBLE);
                // Only 500 and 502 offer a retry, which reruns the whole fetch and shows the wait
                // dialog again; any other failure leaves only the empty-list message.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, () -> getPaymentMethods());
                }
            }
        });
    }

    /**
     * Lists every method of every group except operator billing, in the server's order.
     */
    private void renderPayments(AllPaymentResponseDto responseDto) {
        // Kept final so the click listener indexes the same list the adapter shows, making an
        // adapter position map one to one onto an option.
        final List<AllPaymentResponseDto.DataList> payments = new ArrayList<>();
        if (responseDto.getRespData() != null) {
            for (AllPaymentResponseDto.RespDatum datum : responseDto.getRespData()) {
                // The constant is the receiver of equals, so a group with a null type does not
                // throw and is kept. For example, groups [Mobile_Billing with 1 item, a wallet
                // group with 3 items] yield 3 tiles.
                if (!TYPE_OPERATOR_BILLING.equals(datum.getType()) && datum.getDataList() != null) {
                    payments.addAll(datum.getDataList());
                }
            }
        }

        // Also reached when every group is operator billing or has a null list.
        if (payments.isEmpty()) {
            binding.tvNoPayments.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvNoPayments.setVisibility(View.GONE);

        PaymentListAdapter paymentListAdapter = new PaymentListAdapter(mContext, payments);
        // Each load sets a new adapter, replacing any earlier one.
        binding.rvPaymentsList.setAdapter(paymentListAdapter);
        paymentListAdapter.SetOnItemClickListener(new PaymentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handlePayment(payments.get(position));
            }
        });
    }
}
