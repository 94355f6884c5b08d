/*
 * Defines the contract a payment backend must fulfil. It is set up with a Context, starts a
 * purchase for a SKU, queries an order's status, and restores purchases either on demand or at
 * launch. Every operation takes a ComponentActivity and reports its outcome through a callback
 * instead of a return value.
 */
package com.obsavel.libenjoypay.payment;

import android.content.Context;

import com.obsavel.libenjoypay.callback.IPayCallback;
import com.obsavel.libenjoypay.callback.IQueryCallback;
import com.obsavel.libenjoypay.callback.IRestoreCallback;

import androidx.core.app.ComponentActivity;

public abstract class AbstractPayment {

	/**
	 * Returns an AbstractPayment instead of void.
	 */
	public abstract AbstractPayment init(Context context);

	public abstract void startPay(ComponentActivity payListener, String sku, boolean isOnce,
                                  IPayCallback payCallback);

	public abstract void queryOrderStatus(ComponentActivity payListener, String orderId,
	                                      String orderType,
                                          IQueryCallback queryCallback);

	public abstract void restore(ComponentActivity payListener,
                                 IRestoreCallback restoreCallback);

	/**
	 * Takes an openCount in addition to restore's parameters.
	 */
	public abstract void restoreOnLaunch(ComponentActivity payListener,
										 int openCount,
                                         IRestoreCallback restoreCallback);
}
