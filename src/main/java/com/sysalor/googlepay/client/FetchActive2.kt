/*
 * Clears the setup-in-progress flag, then notifies listeners and refreshes state.
 */
package com.sysalor.googlepay.client

private suspend fun BillingClientWrapper.fetchActiveTwo() {
    isBillingSetupInProgress = false
    notifyListeners()
    refreshState()
}
