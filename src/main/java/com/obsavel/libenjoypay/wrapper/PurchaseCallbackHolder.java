package com.obsavel.libenjoypay.wrapper;

import com.obsavel.libenjoypay.callback.OnAcknowledgeCallback;
import com.obsavel.libenjoypay.callback.OnPurchasesCallback;

import java.util.List;

import l3.d_2;

/**
 * Holds a {@link BillingWrapper} together with either an {@link OnAcknowledgeCallback} or an
 * {@link OnPurchasesCallback}; {@link #onPurchasesResult} expects the latter.
 */
public final class PurchaseCallbackHolder {

	public final Object callback;
	public final BillingWrapper wrapper;

	public PurchaseCallbackHolder(BillingWrapper wrapper,
							   OnAcknowledgeCallback callback) {
		this.wrapper = wrapper;
		this.callback = callback;
	}

	public PurchaseCallbackHolder(BillingWrapper wrapper,
						   OnPurchasesCallback callback) {
		this.wrapper = wrapper;
		this.callback = callback;
	}

	public void onPurchasesResult(d_2 billingResult,
						   List purchases) {
		BillingWrapper.dispatchPurchasesResult(wrapper,
				(OnPurchasesCallback) callback, billingResult, purchases);
	}
}
