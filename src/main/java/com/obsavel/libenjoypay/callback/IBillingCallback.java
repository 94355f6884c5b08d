package com.obsavel.libenjoypay.callback;

import java.util.List;

import com.android.billingclient.api.BillingResult;

/**
 * The base billing callback
 */
public interface IBillingCallback<T> {

    /**
     * Process result
     */
    void onSucceed(BillingResult billingResult, List<T> payloads);

    /**
     * Process failed
     */
    void onFailed(int code, String message);
}
