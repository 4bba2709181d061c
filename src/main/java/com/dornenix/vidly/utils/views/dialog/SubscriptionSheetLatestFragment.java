/*
 * A bottom sheet that fetches the user's payment methods from a web API and lets the user
 * subscribe, either by choosing a mobile-billing package or by picking a wallet, voucher,
 * satellite or in-app method. onViewCreated expands the sheet, wires the views in initGui and
 * calls getPaymentMethods, whose response goes through renderPackagesData into handleWalletPayment
 * and handleTelenorPayment. The chosen mobile-billing method and package are kept in fields, and
 * the subscribe button's confirmation later sends them through subscribeUserApi. For in-app
 * billing, the fragment itself receives Play Billing purchase results in onPurchasesUpdated, which
 * confirms them with the server through subscribeViaInAppBilling.
 */
package com.dornenix.vidly.utils.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dornenix.vidly.R;
import com.dornenix.vidly.adapters.PackagesRGAdapter;
import com.dornenix.vidly.adapters.PaymentListAdapter;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.Constants;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.DashboardActivity;
import com.dornenix.vidly.modules.account.LoginActivityLatest;
import com.dornenix.vidly.modules.baseclasses.activity.ActivityUtil;
import com.dornenix.vidly.modules.baseclasses.activity.BaseActivity;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.modules.media.ContentDetailFragment;
import com.dornenix.vidly.modules.payment.PaymentHandlerFragment;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.sharedprefs.SharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtilsKt;
import com.dornenix.vidly.utils.analytics.FirebaseEventUtilsKt;
import com.dornenix.vidly.utils.dialogs.WaitDialog;
import com.dornenix.vidly.utils.ui.SpacesItemDecoration;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.webservices.apis.subscription.GetPaymentMethodsLatestApi;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeUserLatestApi;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeViaInAppBillingLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-cancellable bottom sheet that reports its outcome to an optional
 * SubscriptionDialogListener, through onPositiveButtonPressed(true) after a successful
 * subscription and onNegativeButtonPressed when it is closed through dismissSheet.
 */
@Deprecated
public class SubscriptionSheetLatestFragment extends BottomSheetDialogFragment implements PurchasesUpdatedListener {

    private static final String TAG = SubscriptionSheetLatestFragment.class.getSimpleName();

    /**
     * Close icon. A tap runs dismissSheet, the same path as dragging the sheet down.
     */
    private ImageView tvNb;
    private RecyclerView rvPaymentsList;
    private Context mContext;
    private WaitDialog waitDialog;
    private RecyclerView rgPackagesList;
    private TextView tvSubscribe;
    private TextView tvTrial;
    /**
     * The mobile-billing method entry. It is set only in handleTelenorPayment and supplies the
     * payment method id in subscribeUserApi, so it stays null until a mobile-billing entry has
     * arrived.
     */
    private AllPaymentResponseDto.DataList paymentDto;
    /**
     * Id of the selected mobile-billing package. It is 0 until handleTelenorPayment preselects the
     * first package, and it is updated on each package tap.
     */
    private int subscriptionPackageID = 0;
    private String pckgDesc;
    private ImageView ivHeaderImage;
    private TextView tvOtherPaymentMethods;
    /**
     * Set only by newInstance and not saved in the arguments bundle, so a fragment recreated by
     * the system has a null listener. Every use is null-checked.
     */
    private SubscriptionDialogListener mListener;
    /**
     * Rebuilt on each in-app selection in handleInApp, with this fragment as its purchase
     * listener.
     */
    private BillingClient billingClient;

    private static final String BILLING_SUBSCRIPTION_ID = "subscription_monthly_01";
    /**
     * The method id and package id sent by subscribeViaInAppBilling. Both start at 0.
     */
    private int inAppMethodId = 0;
    private int inAppPackageId = 0;

    /**
     * The listener is stored directly on the instance instead of in arguments, so it exists only
     * for this instance.
     */
    public static SubscriptionSheetLatestFragment newInstance(SubscriptionDialogListener mListener) {
        SubscriptionSheetLatestFragment fragment = new SubscriptionSheetLatestFragment();
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the dialog attaches the view itself.
        return inflater.inflate(R.layout.layout_subscription_sheet_latest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // Keeps an existing wait dialog if the view is created again.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mContext);
        }
        // Runs after layout, when the dialog's design_bottom_sheet container exists, and forces
        // the sheet to open fully.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // A peek height of 0 means a collapsed sheet shows nothing, so collapsing is treated
            // as closing.
            behavior.setPeekHeight(0);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    switch (newState) {
                        // Dragging the sheet down goes through the same close path as the close
                        // icon: notify, redirect if needed, dismiss.
                        case BottomSheetBehavior.STATE_COLLAPSED:
                            dismissSheet();
                            break;
                        // A hidden sheet is moved back to collapsed, which then reaches the
                        // collapsed case and closes through dismissSheet.
                        case BottomSheetBehavior.STATE_HIDDEN:
                            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            });
        });
        initGui(view);
        // Back press and outside touches no longer close the sheet, so only the explicit close
        // paths can dismiss it.
        setCancelable(false);
        // Called after initGui because the response handlers fill the views and lists that it sets
        // up.
        getPaymentMethods();
    }

    public void initGui(View view) {
        tvNb = view.findViewById(R.id.tv_nb);
        rgPackagesList = view.findViewById(R.id.rg_packages_list);
        rvPaymentsList = view.findViewById(R.id.rv_payments_list);
        tvSubscribe = view.findViewById(R.id.tv_subscribe);
        tvTrial = view.findViewById(R.id.tv_trial);
        ivHeaderImage = view.findViewById(R.id.iv_header_image);
        tvOtherPaymentMethods = view.findViewById(R.id.tv_other_payment_methods);

        rgPackagesList.setItemAnimator(new DefaultItemAnimator());
        // Packages are shown in a two-column grid with 15 spacing.
        rgPackagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rgPackagesList.addItemDecoration(new SpacesItemDecoration(15));

        ////FOR PAYMENTS
        rvPaymentsList.setItemAnimator(new DefaultItemAnimator());
        // Payment methods are shown in three columns. Nested scrolling is off so the list scrolls
        // with the sheet rather than on its own.
        rvPaymentsList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvPaymentsList.addItemDecoration(new SpacesItemDecoration(20));
        ViewCompat.setNestedScrollingEnabled(rvPaymentsList, false);

        tvNb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSheet();
            }
        });
    }

    /**
     * Tells the listener the user backed out, then closes the sheet. Listener exceptions are
     * printed and swallowed so the sheet still closes. When the host is the login screen, the
     * dashboard is started and the login activity finished, so the user continues into the app
     * instead of returning to login.
     */
    private void dismissSheet() {
        try {
            if (mListener != null) {
                mListener.onNegativeButtonPressed();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() != null && getActivity() instanceof LoginActivityLatest) {
            Intent i = new Intent(mContext, DashboardActivity.class);
            startActivity(i);
            getActivity().finish();
        }
        dismiss();
    }

    /**
     * Uses only the first entry of dataList, so the list must be non-empty (renderPackagesData
     * checks this) and that entry must have at least one package, or get(0) throws. Index 0 is
     * preselected so the fields are valid before any tap. Example: with packages A (id 5) and B
     * (id 7), the fields start as id 5 and A's description, and tapping position 1 changes them to
     * id 7 and B's description.
     */
    private void handleTelenorPayment(List<AllPaymentResponseDto.DataList> dataList) {
        List<AllPaymentResponseDto.Package> telenorpackages = dataList.get(0).getPackages();
        PackagesRGAdapter mAdapter = new PackagesRGAdapter(mContext, telenorpackages);
        rgPackagesList.setAdapter(mAdapter);
        tvSubscribe.setVisibility(View.VISIBLE);
        tvTrial.setText(dataList.get(0).getDescription());
        tvTrial.setVisibility(View.VISIBLE);
        ivHeaderImage.setImageResource(R.drawable.ic_telenor);
        // This is the only place the subscribe button gets a click listener, so it does nothing
        // unless a mobile-billing entry was received.
        addListeners();
        mAdapter.setSelectedIndex(0);
        paymentDto = dataList.get(0);
        subscriptionPackageID = telenorpackages.get(0).getId();
        pckgDesc = telenorpackages.get(0).getDescription();
        // A tap changes only the package fields. paymentDto stays on the first entry.
        mAdapter.SetOnItemClickListener(new PackagesRGAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.setSelectedIndex(position);
                pckgDesc = telenorpackages.get(position).getDescription();
                subscriptionPackageID = telenorpackages.get(position).getId();
            }
        });
    }

    /**
     * Shows the combined wallet-type list. A tap routes on the method id of the entry at that
     * position.
     */
    private void handleWalletPayment(List<AllPaymentResponseDto.DataList> dataList) {
        PaymentListAdapter paymentListAdapter = new PaymentListAdapter(mContext, dataList);
        rvPaymentsList.setAdapter(paymentListAdapter);
        paymentListAdapter.SetOnItemClickListener(new PaymentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Minimises the video player first, so it does not cover the screen or sheet
                // opened next.
                handlePlayer();
                AllPaymentResponseDto.DataList paymentRespDto = dataList.get(position);
                if (paymentRespDto != null) {
                    List<AllPaymentResponseDto.DataList> trialDtos = new ArrayList<>();
                    trialDtos.add(paymentRespDto);
                    switch (paymentRespDto.getId()) {
                        case PaymentHandlerFragment.PAYMENT_JAZZ_CASH:
                        case PaymentHandlerFragment.PAYMENT_EASY_PAISA:
                        case PaymentHandlerFragment.PAYMENT_FINJA:
                            // These methods continue on a separate subscription page opened with
                            // the user id and country, so this sheet is dismissed.
                            ActivityUtil.launchSubscriptionPage((AppCompatActivity) mContext, ProfileSharedPref.getUserData().getUserId(), Constants.COUNTRYID);
                            dismiss();
                            break;

                        case PaymentHandlerFragment.PAYMENT_DARAZ_VOUCHER:
                            AlertOP.showDarazVoucherSheet(mContext, paymentRespDto, mListener);
                            dismiss();
                            break;
                        // The sheet stays open here because purchase results are delivered back to
                        // this fragment through onPurchasesUpdated.
                        case PaymentHandlerFragment.PAYMENT_IN_APP:
                            handleInApp();
                            break;

                        case PaymentHandlerFragment.PAYMENT_THURAYA:
                            AlertOP.showThurayaSheet(mContext, paymentRespDto, mListener);
                            dismiss();
                            break;
                        // Method ids not listed above are ignored.
                        default:
                            break;
                    }
                } else {
                    // Shown when the tapped position holds a null entry.
                    AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), getString(R.string.no_packages_availabel));
                }
            }
        });
    }

    /**
     * Builds a new client with pending purchases enabled and this fragment as the purchase
     * listener, then connects. The connection is asynchronous and its result arrives in
     * onBillingSetupFinished.
     */
    private void handleInApp() {
        billingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Nothing is done once the connection is ready.
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Subscribing requires a non-empty mobile number on the stored profile. The confirmation text
     * is two string resources placed around pckgDesc, for example the first string, then "Weekly",
     * then the second string. Continue calls subscribeUserApi. Cancel only closes the alert.
     */
    private void addListeners() {
        tvSubscribe.setOnClickListener(view -> {
            if (ProfileSharedPref.getUserData().getMsisdn() != null && !ProfileSharedPref.getUserData().getMsisdn().isEmpty()) {

                String telenorSubConfirm = mContext.getResources().getString(R.string.telco_subs_1) + pckgDesc + mContext.getResources().getString(R.string.telco_subs_2);
                AlertOP.showResponseAlertOKAndCancel(mContext, getResources().getString(R.string.app_name), telenorSubConfirm, "Continue", "Cancel", new GeneralDialogListener() {
                    @Override
                    public void onPositiveButtonPressed() {
                        subscribeUserApi();
                    }

                    @Override
                    public void onNegativeButtonPressed() {

                    }
                });
            } else {
                AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), "Please login with your Telenor mobile number to continue");
            }
        });
    }

    /**
     * Acts only when the host is DashboardActivity. If the current player fragment is a
     * ContentDetailFragment, it is minimised when maximised and the placeholder is shown.
     * Otherwise the placeholder is hidden.
     */
    private void handlePlayer() {
        if (!(mContext instanceof DashboardActivity)) {
            return;
        }
        FragmentUtil fragmentUtil = new FragmentUtil((AppCompatActivity) mContext);
        if (fragmentUtil.getPlayerFragment() instanceof ContentDetailFragment) {
            ContentDetailFragment player = (ContentDetailFragment) fragmentUtil.getPlayerFragment();
            if (player.isMaximized()) {
                player.minimize();
            }
            ((BaseActivity) mContext).playerPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            ((BaseActivity) mContext).playerPlaceHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wait dialog and requests the methods for the stored user id and operator id. A
     * successful response is rendered. An unsuccessful one shows its message, and its OK closes
     * the sheet. A failure only hides the wait dialog, which leaves the lists empty.
     */
    private void getPaymentMethods() {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }

        String userId = ProfileSharedPref.getUserData().getUserId();
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();

        new GetPaymentMethodsLatestApi(getActivity()).getPaymentMethods(userId, operatorId, new ICallBackListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (waitDialog != null) {
                    waitDialog.dismissWaitDialog();
                }
                AllPaymentResponseDto allPaymentResponseDto = (AllPaymentResponseDto) responseObj;
                if (allPaymentResponseDto.isSuccess()) {
                    renderPackagesData(allPaymentResponseDto);
                } else {
                    AlertOP.showResponseAlertOK(getActivity(), "", allPaymentResponseDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // Closes the dialog directly, bypassing dismissSheet, so the listener
                            // is not notified and no redirect to the dashboard happens.
                            getDialog().dismiss();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                if (waitDialog != null) {
                    waitDialog.dismissWaitDialog();
                }
            }
        });
    }

    /**
     * Merges every wallet-like group into one list and shows it when the loop reaches a group
     * whose type matches the last group's type, ignoring case. Example: for Mobile_Billing,
     * WALLET, VOUCHER, the WALLET entries are added but not shown yet; at VOUCHER the merged list
     * of both is shown. If the last type also appears earlier, the list is shown again each time
     * with more entries, and the last adapter set wins.
     */
    private void renderPackagesData(AllPaymentResponseDto responseDto) {
        if (responseDto.getRespData() != null) {
            List<AllPaymentResponseDto.RespDatum> respData = responseDto.getRespData();
            List<AllPaymentResponseDto.DataList> walletDataList = new ArrayList<>();
            List<AllPaymentResponseDto.DataList> telenorData = new ArrayList<>();

            for (AllPaymentResponseDto.RespDatum datum : respData) {
                String type = datum.getType();
                switch (type) {
                    case "IN-APP":
                    case "WALLET":
                    case "THURAYA":
                    case "VOUCHER":
                        walletDataList.addAll(datum.getDataList());
                        if (respData.get(respData.size() - 1).getType().equalsIgnoreCase(type)) {
                            handleWalletPayment(walletDataList);
                        }
                        break;
                    // Each mobile-billing group re-runs handleTelenorPayment with the growing
                    // list. That method reads only the first entry, so the first group's first
                    // method is the one used.
                    case "Mobile_Billing"://Telenor
                        telenorData.addAll(datum.getDataList());
                        if (telenorData.size() > 0) {
                            handleTelenorPayment(telenorData);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sends the selected package id, the method id from paymentDto and an empty string to the API.
     * Response code "00" counts as success: the user details are refreshed, charged events are
     * logged, and an alert whose OK closes the sheet and reports success is shown. Any other code
     * shows the server message and keeps the sheet open. Exceptions while handling the response
     * are swallowed.
     */
    private void subscribeUserApi() {
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }
        String userId = ProfileSharedPref.getUserData().getUserId();
        int paymentMethodId = paymentDto.getId();
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();

        new SubscribeUserLatestApi(mContext).subscribeUser(userId, subscriptionPackageID, paymentMethodId
                , operatorId, "", new ICallBackListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        try {
                            if (waitDialog != null) {
                                waitDialog.dismissWaitDialog();
                            }
                            UserDto userDto = (UserDto) responseObj;
                            if (userDto.getRespCode().equals("00")) {
                                AppOP.getUserDetails(mContext);
                                CleverTapEventsUtilsKt.chargedEvent(mContext, "In App", "", "");
                                FirebaseEventUtilsKt.logChargedEvent(mContext, "In App", "", "");
                                AlertOP.showResponseAlertOK(mContext, getResources().getString(R.string.app_name), userDto.getMsg(), new GeneralDialogListener() {
                                    @Override
                                    public void onPositiveButtonPressed() {
                                        // Closes without dismissSheet, so the listener gets only
                                        // the success call and not the negative one.
                                        getDialog().dismiss();
                                        if (mListener != null) {
                                            mListener.onPositiveButtonPressed(true);
                                        }
                                    }

                                    @Override
                                    public void onNegativeButtonPressed() {

                                    }
                                });
                            } else {
                                AlertOP.showResponseAlertOK(getActivity(), getResources().getString(R.string.app_name), userDto.getMsg());
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                        if (waitDialog != null) {
                            waitDialog.dismissWaitDialog();
                        }
                    }
                });
    }


    /**
     * On OK with a purchase list, the first purchase's token is stored and the subscription is
     * confirmed with the server. An already-owned item is also confirmed, without storing a new
     * token. Not-owned clears the local in-app flag. A user cancel and any other code change
     * nothing.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            // Assumes the list has at least one purchase whenever the result is OK and the list is
            // non-null.
            String purchaseToken = purchases.get(0).getPurchaseToken();
            SharedPref.set("INAPPBILLING_TOKEN", purchaseToken);
            subscribeViaInAppBilling();

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Purchase canceled by the user; nothing to do.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            subscribeViaInAppBilling();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            ProfileSharedPref.setUserSubscribedViaInAppBilling(false);
        }
    }

    /**
     * Creates the wait dialog if it is missing, because this can be reached from a billing
     * callback or a retry. Response code "00" refreshes the user details, sets the local in-app
     * flag, logs charged events and shows the server message.
     */
    private void subscribeViaInAppBilling() {

        if (waitDialog == null){
            waitDialog = new WaitDialog(mContext);
        }
        waitDialog.showWaitDialog();

        final String userId = ProfileSharedPref.getUserData().getUserId();
        final int operatorId = ProfileSharedPref.getUserData().getOperatorId();

        new SubscribeViaInAppBillingLatestApi(mContext).subscribeUser(userId, inAppPackageId, inAppMethodId, operatorId, new ICallBackListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (waitDialog != null) {
                    waitDialog.dismissWaitDialog();
                }

                UserDto userDto = (UserDto) responseObj;
                if (userDto.getRespCode().equals("00")) {

                    AppOP.getUserDetails(mContext);
                    ProfileSharedPref.setUserSubscribedViaInAppBilling(true);
                    CleverTapEventsUtilsKt.chargedEvent(mContext, "In App", "", "");
                    FirebaseEventUtilsKt.logChargedEvent(mContext, "In App", "", "");

                    AlertOP.showResponseAlertOK(mContext,"", userDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            // dismissSheet runs after this and also calls onNegativeButtonPressed,
                            // so the listener receives the success call followed by the negative
                            // one.
                            if (mListener != null) {
                                mListener.onPositiveButtonPressed(true);
                            }
                            dismissSheet();
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                } else {
                    AlertOP.showResponseAlertOK(mContext,"", userDto.getMsg());
                }
            }

            @Override
            public void onFailure(final ErrorDto errorDto) {

                if (waitDialog != null) {
                    waitDialog.dismissWaitDialog();
                }

                // Only server codes 500 and 502 offer a retry, which calls this method again.
                // Other failures just hide the wait dialog.
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, () -> subscribeViaInAppBilling());
                }
            }
        });
    }

    /**
     * Delegates to the superclass. The sheet's close logic is in dismissSheet.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Delegates to the superclass. With setCancelable(false), a cancel does not come from back
     * press or an outside touch.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
