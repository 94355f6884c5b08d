/*
 * Stand-in for com.obsavel.enjoystatisticssdk.bean.FormatHistory of the in-house statistics SDK
 * (enjoystatisticssdk), whose library is not part of this source: one purchase-history record.
 */
package com.obsavel.enjoystatisticssdk.bean;

public class FormatHistory {

    private final String productId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final String orderId;

    public FormatHistory(String productId, String purchaseToken, long purchaseTime, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        return "FormatHistory{productId=" + productId + ", purchaseTime=" + purchaseTime + ", orderId=" + orderId + "}";
    }
}
