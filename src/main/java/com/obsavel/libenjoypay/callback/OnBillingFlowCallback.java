/*
 * Base for billing flow callbacks: failures are only logged with their code and message, and
 * subclasses supply onSucceed for SkuDetails results.
 */
package com.obsavel.libenjoypay.callback;

import com.android.billingclient.api.SkuDetails;

import logging.Logger2;

/**
 * The Billing flow callback
 */
public abstract class OnBillingFlowCallback implements IBillingCallback<SkuDetails> {

    @Override
    public void onFailed(int code, String message) {
        Logger2.log("On billing flow failed, [code=" + code + ", message=" + message + "]");
    }
}
