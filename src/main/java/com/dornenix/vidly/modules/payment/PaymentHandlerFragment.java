package com.dornenix.vidly.modules.payment;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dornenix.vidly.R;
import com.dornenix.vidly.models.AllPaymentResponseDto;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.modules.account.SubscriptionActivityLatest;
import com.dornenix.vidly.modules.baseclasses.fragment.BaseFragment;
import com.dornenix.vidly.modules.baseclasses.fragment.FragmentUtil;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.sharedprefs.SharedPref;
import com.dornenix.vidly.utils.AppOP;
import com.dornenix.vidly.utils.analytics.CleverTapEventsUtilsKt;
import com.dornenix.vidly.utils.analytics.FirebaseEventUtilsKt;
import com.dornenix.vidly.utils.views.AlertOP;
import com.dornenix.vidly.utils.views.dialog.GeneralDialogListener;
import com.dornenix.vidly.utils.views.dialog.SubscriptionDialogListener;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeViaInAppBillingLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.List;

/**
 * Base of the payment screens: opens the flow of the payment method the user picks (the wallet,
 * voucher and Thuraya sheets, or Google Play billing) and, once a payment is confirmed by the
 * server, tells the listener and closes the payment screen. A declined payment leaves the screen
 * open.
 */
public abstract class PaymentHandlerFragment extends BaseFragment implements PurchasesUpdatedListener {

    private static final String TAG = PaymentHandlerFragment.class.getSimpleName();

    /**
     * Payment method ids, as the server's payment list gives them (dataList ids).
     */
    public static final int PAYMENT_JAZZ_CASH = 1;
    public static final int PAYMENT_EASY_PAISA = 3;
    public static final int PAYMENT_FINJA = 4;
    public static final int PAYMENT_IN_APP = 6;
    public static final int PAYMENT_DARAZ_VOUCHER = 7;
    public static final int PAYMENT_THURAYA = 22;

    protected Context mContext;
    private SubscriptionDialogListener mListener;
    private BillingClient billingClient;
    private int inAppMethodId = 0;
    private int inAppPackageId = 0;

    /**
     * Given to every payment flow: a completed payment reaches the caller's listener, then the
     * payment screen closes. Cancelling a flow goes nowhere.
     */
    private final SubscriptionDialogListener paymentListener = new SubscriptionDialogListener() {
        @Override
        public void onPositiveButtonPressed(boolean isReload) {
            if (mListener != null) {
                mListener.onPositiveButtonPressed(isReload);
            }
            closePaymentScreen();
        }

        @Override
        public void onNegativeButtonPressed() {
            // No implementation
        }
    };

    /**
     * The listener that hears of a completed payment, with isReload true.
     */
    public void setListener(SubscriptionDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Opens the flow of the chosen payment method. The wallet and Thuraya sheets need at least
     * one package; without one the user is told that none is available.
     */
    protected void handlePayment(AllPaymentResponseDto.DataList payment) {
        int id = payment.getId();
        boolean hasPackages = payment.getPackages() != null && !payment.getPackages().isEmpty();
        if (!hasPackages && id != PAYMENT_IN_APP && id != PAYMENT_DARAZ_VOUCHER) {
            AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), getString(R.string.no_packages_availabel));
            return;
        }
        switch (id) {
            case PAYMENT_JAZZ_CASH:
                AlertOP.showJazzCashSheet(mContext, payment, paymentListener);
                break;
            case PAYMENT_EASY_PAISA:
                AlertOP.showEasyPaisaSheet(mContext, payment, paymentListener);
                break;
            case PAYMENT_FINJA:
                AlertOP.showFinjaSheet(mContext, payment, paymentListener);
                break;
            case PAYMENT_IN_APP:
                AlertOP.showInAppBillingConfirmationAlert(payment.getDescription(), mContext, () -> handleInApp(payment));
                break;
            case PAYMENT_DARAZ_VOUCHER:
                AlertOP.showDarazVoucherSheet(mContext, payment, paymentListener);
                break;
            case PAYMENT_THURAYA:
                AlertOP.showThurayaSheet(mContext, payment, paymentListener);
                break;
            default:
                AlertOP.showResponseAlertOK(mContext, getString(R.string.app_name), getString(R.string.no_packages_availabel));
                break;
        }
    }

    /**
     * Connects to Google Play billing. A purchase made through Google Play arrives in
     * onPurchasesUpdated, which has the server check it.
     */
    private void handleInApp(AllPaymentResponseDto.DataList payment) {
        inAppMethodId = payment.getId();
        if (payment.getPackages() != null && !payment.getPackages().isEmpty()) {
            inAppPackageId = payment.getPackages().get(0).getId();
        }

        billingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            // The token goes to the server, which decides whether the purchase subscribes the user.
            SharedPref.set("INAPPBILLING_TOKEN", purchases.get(0).getPurchaseToken());
            subscribeViaInAppBilling();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            subscribeViaInAppBilling();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            ProfileSharedPref.setUserSubscribedViaInAppBilling(false);
        }
    }

    private void subscribeViaInAppBilling() {
        if (!isAdded()) return;
        showWaitDialog();

        String userId = ProfileSharedPref.getUserData().getUserId();
        int operatorId = ProfileSharedPref.getUserData().getOperatorId();

        new SubscribeViaInAppBillingLatestApi(mContext).subscribeUser(userId, inAppPackageId, inAppMethodId, operatorId, new ICallBackListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissWaitDialog();

                UserDto userDto = (UserDto) responseObj;
                if (userDto.getRespCode().equals("00")) {
                    AppOP.getUserDetails(mContext);
                    CleverTapEventsUtilsKt.chargedEvent(mContext, "In App", "", "");
                    FirebaseEventUtilsKt.logChargedEvent(mContext, "In App", "", "");

                    AlertOP.showResponseAlertOK(mContext, "", userDto.getMsg(), new GeneralDialogListener() {
                        @Override
                        public void onPositiveButtonPressed() {
                            paymentListener.onPositiveButtonPressed(true);
                        }

                        @Override
                        public void onNegativeButtonPressed() {

                        }
                    });
                } else {
                    AlertOP.showResponseAlertOK(mContext, "", userDto.getMsg());
                }
            }

            @Override
            public void onFailure(ErrorDto errorDto) {
                dismissWaitDialog();
                if (errorDto.serverCode == 500 || errorDto.serverCode == 502) {
                    AlertOP.showInternetAlert(mContext, () -> subscribeViaInAppBilling());
                }
            }
        });
    }

    /**
     * Leaves the payment screen after a completed payment: the subscription page finishes, and a
     * payment screen pushed on another activity's back stack is popped.
     */
    private void closePaymentScreen() {
        if (!isAdded()) return;
        if (getActivity() instanceof SubscriptionActivityLatest) {
            ((SubscriptionActivityLatest) getActivity()).closeSubscription();
        } else {
            new FragmentUtil((AppCompatActivity) requireActivity()).goBackFragment();
        }
    }
}
