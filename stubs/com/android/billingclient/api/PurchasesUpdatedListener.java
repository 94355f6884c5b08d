/*
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of Google Play Billing 5 (see
 * BillingClient): hears the end of a purchase flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
