// Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing
// (com.android.billingclient:billing, which no registry serves). This is billing, so it answers
// unpaid: the connection sets up (OK), but no purchase ever reaches the app. Only test code can make
// one succeed, with completePurchaseForTests; queryPurchasesAsync then lists the purchases so made.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    private static WeakReference<BillingClient> sConnectedClient;

    /** The purchases that test code completed; nothing else ever owns one. */
    private static final List<Purchase> sOwnedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Sets up the connection: onBillingSetupFinished(OK) follows on the main thread. */
    public void startConnection(final BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (BillingClient.class) {
                    sConnectedClient = new WeakReference<>(BillingClient.this);
                }
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /** Ends the connection; nothing is held open here. */
    public void endConnection() {
    }

    /**
     * The purchases the user owns: onQueryPurchasesResponse(OK, list) follows on the main thread. The
     * list is empty unless test code completed a purchase (completePurchaseForTests).
     */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final List<Purchase> owned;
        synchronized (BillingClient.class) {
            owned = new ArrayList<>(sOwnedPurchases);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned);
            }
        });
    }

    /**
     * FOR TESTS ONLY; the app never calls it. Completes a purchase: the listener of the client that
     * connected last gets onPurchasesUpdated(OK, [a Purchase with purchaseToken]) on the main thread.
     * Returns false, and does nothing, if no client has connected (or it is gone).
     */
    public static boolean completePurchaseForTests(String purchaseToken) {
        final BillingClient client;
        synchronized (BillingClient.class) {
            client = sConnectedClient == null ? null : sConnectedClient.get();
        }
        if (client == null || client.mListener == null) {
            return false;
        }
        final Purchase purchase = new Purchase(purchaseToken);
        synchronized (BillingClient.class) {
            sOwnedPurchases.add(purchase);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                client.mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(purchase));
            }
        });
        return true;
    }

    public static final class Builder {

        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    /** The product types the app queries. */
    public static final class SkuType {

        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /** The response codes the app checks. */
    public static final class BillingResponseCode {

        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }
}
