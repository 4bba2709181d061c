// Stand-in for com.android.billingclient.api.Purchase of Google Play Billing
// (com.android.billingclient:billing, which no registry serves). One exists only when test code
// completes a purchase (BillingClient.completePurchaseForTests).
package com.android.billingclient.api;

public class Purchase {

    private final String mPurchaseToken;

    Purchase(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }
}
