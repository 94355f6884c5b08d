package com.obsavel.libenjoypay.callback;

/**
 * The payment result callback
 */
public interface IPayCallback {

    /**
     * The purchase went through (and was acknowledged)
     */
    void onPaySucceed(String result);

    /**
     * The purchase failed, with the billing response code and message
     */
    void onPayFailed(Integer code, String message);

    /**
     * The user cancelled the purchase
     */
    void onPayCancel();
}
