/*
 * Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener of Google Play Billing 5 (see
 * BillingClient): hears the answer to an acknowledgement.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
