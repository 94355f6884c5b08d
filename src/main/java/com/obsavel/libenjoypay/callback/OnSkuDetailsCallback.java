/*
 * Base for SkuDetails query callbacks: failures are only logged with their code and message, and
 * subclasses supply onSucceed for the details.
 */
package com.obsavel.libenjoypay.callback;

import com.android.billingclient.api.SkuDetails;

import logging.Logger2;

/**
 * The SkuDetails callback
 */
public abstract class OnSkuDetailsCallback implements IBillingCallback<SkuDetails> {

    @Override
    public void onFailed(int code, String message) {
        Logger2.log("On sku details failed, [code=" + code + ", message=" + message + "]");
    }
}
