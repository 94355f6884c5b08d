/*
 * Delegates straight to the wrapper's queryActiveSubscriptions, adding no logic.
 */
package com.sysalor.googlepay.client

private suspend fun BillingClientWrapper.fetchActiveOne() {
    queryActiveSubscriptions()
}
