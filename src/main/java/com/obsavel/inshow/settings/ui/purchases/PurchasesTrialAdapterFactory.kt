/*
 * Builds a fresh PurchasesTrialAdapter on each call, for use by a lazy delegate.
 */
package com.obsavel.inshow.settings.ui.purchases

import com.obsavel.inshow.settings.ui.adapter.PurchasesTrialAdapter

object PurchasesTrialAdapterFactory : () -> PurchasesTrialAdapter {
    override fun invoke() = PurchasesTrialAdapter()

}
