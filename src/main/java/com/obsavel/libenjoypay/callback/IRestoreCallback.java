package com.obsavel.libenjoypay.callback;

/**
 * The restore result callback
 */
public interface IRestoreCallback {

    /**
     * At least one owned purchase was found
     */
    void onRestoreSucceed();

    /**
     * Nothing owned was found, or the query failed
     */
    void onRestoreFailed(Integer code, String message);
}
