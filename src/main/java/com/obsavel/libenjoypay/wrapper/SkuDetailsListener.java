/*
 * Adapts j_2's method a to the billing wrapper. Depending on kind, it forwards the result and list
 * either to BillingWrapper$querySkuDetailsAsync$2.onSkuDetailsResult (kind 0) or to
 * BillingWrapper.dispatchSkuDetailsResult.
 */
package com.obsavel.libenjoypay.wrapper;

import com.obsavel.libenjoypay.callback.OnSkuDetailsCallback;

import java.util.List;

import l3.d_2;
import l3.j_2;

public final class SkuDetailsListener implements j_2 {

	public final BillingWrapper wrapper;
	public final OnSkuDetailsCallback callback;
	/**
	 * Zero selects the first handler; any other value selects the dispatch method.
	 */
	public final int kind;

	public SkuDetailsListener(BillingWrapper wrapper,
					   OnSkuDetailsCallback callback, int kind) {
		this.kind = kind;
		this.wrapper = wrapper;
		this.callback = callback;
	}

	@Override
	public final void a(d_2 billingResult,
				  List list) {
		switch (kind) {
			case 0:
				BillingWrapper$querySkuDetailsAsync$2.onSkuDetailsResult(wrapper, callback, billingResult, list);
				break;
			default:
				BillingWrapper.dispatchSkuDetailsResult(wrapper, callback, billingResult, list);
		}
	}
}
