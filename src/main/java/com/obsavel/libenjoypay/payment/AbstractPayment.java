package com.obsavel.libenjoypay.payment;

import android.content.Context;

import com.obsavel.libenjoypay.callback.IPayCallback;
import com.obsavel.libenjoypay.callback.IQueryCallback;
import com.obsavel.libenjoypay.callback.IRestoreCallback;

import d0.g_2;

public abstract class AbstractPayment {

	public abstract AbstractPayment init(Context context);

	public abstract void startPay(g_2 payListener, String sku, boolean isOnce,
                                  IPayCallback payCallback);

	public abstract void queryOrderStatus(g_2 payListener, String orderId,
	                                      String orderType,
                                          IQueryCallback queryCallback);

	public abstract void restore(g_2 payListener,
                                 IRestoreCallback restoreCallback);

	public abstract void restoreOnLaunch(g_2 payListener,
										 int openCount,
                                         IRestoreCallback restoreCallback);
}
