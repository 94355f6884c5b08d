/*
 * Stand-in for com.android.billingclient.api.PurchaseHistoryResponseListener of Google Play Billing 5 (see
 * BillingClient): hears the answer to a purchase history query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
