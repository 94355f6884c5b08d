/*
 * Stand-in for com.android.billingclient.api.BillingClientStateListener of Google Play Billing 5 (see
 * BillingClient): hears what the connection came to.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
