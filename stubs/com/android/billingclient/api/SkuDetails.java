/*
 * Stand-in for com.android.billingclient.api.SkuDetails of Google Play Billing 5 (see
 * BillingClient). Only the members the app calls: the product id and its formatted price.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + price;
    }
}
