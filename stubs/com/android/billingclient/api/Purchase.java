/*
 * Stand-in for com.android.billingclient.api.Purchase of Google Play Billing 5 (see
 * BillingClient). Only the members the app calls: one owned product, as a test recorded it.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds one recorded product. Unlike Play Billing, where a purchase can be pending,
 * getPurchaseState here always gives PURCHASED and the token is built from the order id.
 */
public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    final String type;
    private final String sku;
    private final String orderId;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String sku, String type, String orderId, long purchaseTime) {
        this.sku = sku;
        this.type = type;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return "token-" + orderId;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase: " + sku + " " + orderId;
    }
}
