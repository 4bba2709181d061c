// Stand-in for com.android.billingclient.api.PurchasesResponseListener of Google Play Billing
// (com.android.billingclient:billing, which no registry serves).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    /** purchases is the list of owned purchases (empty when there are none). */
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
