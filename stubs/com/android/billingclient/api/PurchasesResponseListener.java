/*
 * Stand-in for com.android.billingclient.api.PurchasesResponseListener of Google Play Billing 5 (see
 * BillingClient): hears the answer to a purchase query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
