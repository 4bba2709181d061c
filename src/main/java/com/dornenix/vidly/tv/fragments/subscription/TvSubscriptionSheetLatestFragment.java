/*
 * Asks the payment-methods service for the methods open to the stored user's id and operator. It
 * keeps only the entries of the two group types matched in renderPaymentMethods and shows them in
 * a three-column grid. Choosing one hands the method and the caller's listener to that method's
 * own sheet and closes this one, so a later result goes straight to the original caller. A reply
 * that is not a success shows its message and closes the sheet; a failed request shows the
 * no-packages text and leaves the sheet open. Only a click on tvNb reports onNegativeButtonPressed
 * to the listener.
 */
package com.dornenix.vidly.tv.fragments.subscription;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.PaymentListAdapter;
import com.dornenix.vidly.databinding.LayoutTvSubscriptionSheetLatestBinding;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.modules.payment.PaymentHandlerFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.utils.dialogs.TvWaitDialog;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.GetPaymentMethodsLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TV subscription sheet: lists the wallet and Thuraya payment methods open to the signed-in user
 * and opens the TV sheet of the chosen one (JazzCash 1, EasyPaisa 3, Finja 4, Thuraya 22).
 */
public class TvSubscriptionSheetLatestFragment extends BottomSheetDialogFragment {

    private static final String TAG = TvSubscriptionSheetLatestFragment.class.getSimpleName();

    private LayoutTvSubscriptionSheetLatestBinding binding;
    /**
     * Set from getActivity in onViewCreated, before the request and every toast or sheet that uses
     * it.
     */
    private Context mContext;
    private TvWaitDialog waitDialog;
    /**
     * Set only through newInstance and passed unchanged to whichever method sheet opens.
     */
    private SubscriptionDialogListener mListener;

    public static TvSubscriptionSheetLatestFragment newInstance(SubscriptionDialogListener mListener) {
        TvSubscriptionSheetLatestFragment fragment = new TvSubscriptionSheetLatestFragment();
        fragment.mListener = mListener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_tv_subscription_sheet_latest, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        if (waitDialog == null) {
            waitDialog = new TvWaitDialog(mContext);
        }

        // Keeps the sheet fully expanded, with no partly shown collapsed state.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // This listener runs on every layout pass, so the expanded state is set again each
            // time the sheet lays out.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
        });

        binding.rvPaymentsList.setItemAnimator(new DefaultItemAnimator());
        binding.rvPaymentsList.setLayoutManager(new GridLayoutManager(mContext, 3));
        binding.rvPaymentsList.addItemDecoration(new SpacesItemDecoration(20));

        // dismissSheet tells the listener before closing; the other dismiss calls in this class do
        // not.
        binding.tvNb.setOnClickListener(v -> dismissSheet());

        // The list is requested each time the view is created.
        getPaymentMethods();
    }

    private void dismissSheet() {
        if (mListener != null) {
            mListener.onNegativeButtonPressed();
        }
        dismiss();
    }

    private void getPaymentMethods() {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }

        // The sheet is only offered to a signed-in user.
        String userId = ProfileSharedPref.getUserData().getUserId();
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();

        new GetPaymentMethodsLatestApi(mContext).getPaymentMethods(userId, operatorId, new ICallBackListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The wait dialog is closed before the isAdded check, so it does not outlive the
                // sheet.
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }
                // A reply after the sheet closed has nowhere to be shown.
                if (!isAdded()) {
                    return;
                }
                AllPaymentResponseDto allPaymentResponseDto = (AllPaymentResponseDto) responseObj;
                // A reply that is not a success shows the server's message and closes the sheet
                // without telling the listener.
                if (allPaymentResponseDto.isSuccess()) {
                    renderPaymentMethods(allPaymentResponseDto);
                } else {
                    Toast.makeText(mContext, allPaymentResponseDto.getMsg(), Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                if (waitDialog != null && waitDialog.isStillActive()) {
                    waitDialog.dismissWaitDialog();
                }
                if (!isAdded()) {
                    return;
                }
                // A failed request leaves the sheet open with the no-packages text and no retry.
                binding.tvNoPackages.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only the wallet and Thuraya groups have TV sheets, so only their methods are listed.
     */
    private void renderPaymentMethods(AllPaymentResponseDto responseDto) {
        // The matching groups are flattened into one list, in reply order. For example, a WALLET
        // group with two methods followed by a group of another type with three gives two entries.
        List<AllPaymentResponseDto.DataList> paymentMethods = new ArrayList<>();
        // A null group list leads to the empty case below.
        if (responseDto.getRespData() != null) {
            for (AllPaymentResponseDto.RespDatum datum : responseDto.getRespData()) {
                // The type check ignores case, and a group whose data list is null is skipped.
                if (("WALLET".equalsIgnoreCase(datum.getType()) || "THURAYA".equalsIgnoreCase(datum.getType()))
                        && datum.getDataList() != null) {
                    paymentMethods.addAll(datum.getDataList());
                }
            }
        }

        // When no method matches, the no-packages text is shown and no adapter is set.
        if (paymentMethods.isEmpty()) {
            binding.tvNoPackages.setVisibility(View.VISIBLE);
            return;
        }
        binding.tvNoPackages.setVisibility(View.GONE);

        PaymentListAdapter paymentListAdapter = new PaymentListAdapter(mContext, paymentMethods);
        binding.rvPaymentsList.setAdapter(paymentListAdapter);
        // The click indexes the same list that was given to the adapter, so position maps straight
        // to the chosen method.
        paymentListAdapter.SetOnItemClickListener((view, position) -> openPaymentSheet(paymentMethods.get(position)));
    }

    private void openPaymentSheet(AllPaymentResponseDto.DataList paymentRespDto) {
        // Each known id opens that method's sheet with the same listener, then closes this one.
        switch (paymentRespDto.getId()) {
            case PaymentHandlerFragment.PAYMENT_JAZZ_CASH:
                AlertOP.showTvJazzCashSheet(mContext, paymentRespDto, mListener);
                dismiss();
                break;
            case PaymentHandlerFragment.PAYMENT_EASY_PAISA:
                AlertOP.showTvEasyPaisaSheet(mContext, paymentRespDto, mListener);
                dismiss();
                break;
            case PaymentHandlerFragment.PAYMENT_FINJA:
                AlertOP.showTvFinjaSheet(mContext, paymentRespDto, mListener);
                dismiss();
                break;
            case PaymentHandlerFragment.PAYMENT_THURAYA:
                AlertOP.showTvThurayaSheet(mContext, paymentRespDto, mListener);
                dismiss();
                break;
            default:
                // An id with no sheet only shows a toast; this sheet stays open for another
                // choice.
                Toast.makeText(mContext, getString(R.string.no_packages_availabel), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
