/*
 * Stand-in for com.android.billingclient.api.PurchaseHistoryRecord of Google Play Billing 5 (see
 * BillingClient). Only the members the app calls: the record of an owned purchase.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public ArrayList<String> getSkus() {
        return purchase.getSkus();
    }

    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }

    /** The store signs nothing here. */
    public String getSignature() {
        return "";
    }
}
