package com.dornenix.vidly.utils;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dornenix.vidly.models.ErrorDto;
import com.dornenix.vidly.models.UserContentDto;
import com.dornenix.vidly.models.UserDto;
import com.dornenix.vidly.sharedprefs.ProfileSharedPref;
import com.dornenix.vidly.sharedprefs.SharedPref;
import com.dornenix.vidly.webservices.apis.subscription.SubscribeViaInAppBillingLatestApi;
import com.dornenix.vidly.webservices.helpers.ICallBackListener;

import java.util.List;

/**
 * The Google Play purchase check made at start for a signed-in user.
 */
public class SubscriptionUtils {
    /** The id of Google Play billing in the server's list of payment methods. */
    private static final int IN_APP_BILLING_METHOD_ID = 6;

    /**
     * Asks Google Play for the user's subscription purchases. When one is found, its token is
     * reported to the server (SubscribeViaInAppBillingLatestApi), which checks it and decides; only
     * the server's "00" marks the in-app subscription and reloads the user. With no purchase, the
     * in-app flag is cleared. The user's own subscription state always comes from the server.
     */
    public static void checkPurchaseStatus(Activity activity) {
        final Context context = activity.getApplicationContext();
        final BillingClient billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // New purchases are made and reported by the subscription sheet.
                    }
                })
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    billingClient.endConnection();
                    return;
                }
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        billingClient.endConnection();
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            return;
                        }
                        if (purchases.isEmpty()) {
                            ProfileSharedPref.setUserSubscribedViaInAppBilling(false);
                            return;
                        }
                        // SubscribeViaInAppBillingLatestApi sends the token stored under this key.
                        SharedPref.set("INAPPBILLING_TOKEN", purchases.get(0).getPurchaseToken());
                        reportPurchase(context);
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static void reportPurchase(final Context context) {
        UserContentDto user = ProfileSharedPref.getUserData();
        if (user == null) {
            return;
        }
        new SubscribeViaInAppBillingLatestApi(context).subscribeUser(user.getUserId(), 0,
                IN_APP_BILLING_METHOD_ID, user.getOperatorId(), new ICallBackListener<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        UserDto userDto = (UserDto) response;
                        if (userDto != null && "00".equals(userDto.getRespCode())) {
                            ProfileSharedPref.setUserSubscribedViaInAppBilling(true);
                            AppOP.getUserDetails(context);
                        }
                    }

                    @Override
                    public void onFailure(ErrorDto errorDto) {
                    }
                });
    }
}
