package com.obsavel.libenjoypay.callback;

/**
 * The order status query callback
 */
public interface IQueryCallback {

    void onQuerySucceed(String result);

    void onQueryFailed(Integer code, String message);
}
