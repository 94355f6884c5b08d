/*
 * Base for restore callbacks: failures are only logged with their code and message, and subclasses
 * supply onSucceed for the restored purchases.
 */
package com.obsavel.libenjoypay.callback;

import com.android.billingclient.api.Purchase;

import logging.Logger2;

/**
 * The restore callback
 */
public abstract class OnRestoreCallback implements IBillingCallback<Purchase> {

    @Override
    public void onFailed(int code, String message) {
        Logger2.log("On restore failed, [code=" + code + ", message=" + message + "]");
    }
}
