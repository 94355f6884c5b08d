/*
 * Adapts g_2's single method a to the billing wrapper. It captures the wrapper, the callback, the
 * product type and a kind. When a billing result and list arrive, kind 0 routes them to
 * BillingWrapper$queryPurchaseHistoryAsync$2.onPurchaseHistoryResult, and any other kind routes
 * them to BillingWrapper.dispatchPurchaseHistoryResult.
 */
package com.obsavel.libenjoypay.wrapper;

import com.obsavel.libenjoypay.callback.OnPurchaseHistoryCallback;

import java.util.List;

import l3.d_2;
import l3.g_2;

public final class PurchaseHistoryListener implements g_2 {

	public final BillingWrapper wrapper;
	public final OnPurchaseHistoryCallback callback;
	public final String productType;
	/**
	 * Only 0 is treated specially; every other value takes the default branch.
	 */
	public final int kind;

	public PurchaseHistoryListener(BillingWrapper wrapper,
							OnPurchaseHistoryCallback callback, String productType, int kind) {
		this.kind = kind;
		this.wrapper = wrapper;
		this.callback = callback;
		this.productType = productType;
	}

	@Override
	public final void a(d_2 billingResult,
				  List purchaseHistoryRecordList) {
		switch (kind) {
			case 0:
				BillingWrapper$queryPurchaseHistoryAsync$2.onPurchaseHistoryResult(wrapper, callback, productType, billingResult, purchaseHistoryRecordList);
				break;
			default:
				BillingWrapper.dispatchPurchaseHistoryResult(
						wrapper, callback, productType, billingResult, purchaseHistoryRecordList
				);
		}
	}
}
