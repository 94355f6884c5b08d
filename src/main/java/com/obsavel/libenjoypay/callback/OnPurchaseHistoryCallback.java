/*
 * Base for purchase history callbacks: failures are only logged with their code and message, and
 * subclasses supply onSucceed for the PurchaseHistoryRecord list.
 */
package com.obsavel.libenjoypay.callback;

import com.android.billingclient.api.PurchaseHistoryRecord;

import logging.Logger2;

/**
 * The purchase history
 */
public abstract class OnPurchaseHistoryCallback implements IBillingCallback<PurchaseHistoryRecord> {

    @Override
    public void onFailed(int code, String message) {
        Logger2.log("On purchase history failed, [code=" + code + ", message=" + message + "]");
    }
}
