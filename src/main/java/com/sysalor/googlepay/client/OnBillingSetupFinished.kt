/*
 * Empties cached purchases and product details, then notifies listeners and refreshes state.
 */
package com.sysalor.googlepay.client

private suspend fun BillingClientWrapper.onBillingSetupFinished() {
    purchasesByProductId.clear()
    productDetailsById.clear()
    notifyListeners()
    refreshState()
}
