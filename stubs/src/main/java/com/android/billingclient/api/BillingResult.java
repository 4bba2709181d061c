// Stand-in for com.android.billingclient.api.BillingResult of Google Play Billing
// (com.android.billingclient:billing, which no registry serves).
package com.android.billingclient.api;

public final class BillingResult {

    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    /** One of the BillingClient.BillingResponseCode constants. */
    public int getResponseCode() {
        return mResponseCode;
    }
}
