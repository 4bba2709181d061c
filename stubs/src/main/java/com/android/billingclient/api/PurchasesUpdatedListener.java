// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of Google Play Billing
// (com.android.billingclient:billing, which no registry serves).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** purchases is null unless the response code is OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
