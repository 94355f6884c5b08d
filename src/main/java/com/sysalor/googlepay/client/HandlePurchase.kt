/*
 * Saves a completed purchase as a SubscriptionStatus record. The repository it writes through is
 * shared and backed by the subscription database. The repository is created lazily on first use
 * and reused on later calls.
 */
package com.sysalor.googlepay.client

import com.android.billingclient.api.Purchase
import com.sysalor.googlepay.data.SubscriptionStatus
import com.sysalor.googlepay.data.disk.SubscriptionStatusRepository
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase
import java.util.Locale

private suspend fun BillingClientWrapper.handlePurchase(purchase: Purchase) {
    // Pending or unspecified purchases return early, so only purchased items are ever stored.
    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
        return
    }
    val subscriptionStatusDao = SubscriptionDatabase.getInstance(context.applicationContext).subscriptionDao
    // Shared repository instance, created once under the companion's lock
    val subscriptionStatusRepository = SubscriptionStatusRepository.instance
        ?: synchronized(SubscriptionStatusRepository) {
            // Checked again inside the lock so two racing callers cannot each create and install a
            // repository.
            SubscriptionStatusRepository.instance
                ?: SubscriptionStatusRepository(subscriptionStatusDao).also {
                    SubscriptionStatusRepository.instance = it
                }
        }

    subscriptionStatusRepository.save(SubscriptionStatus().also {
        it.orderId = purchase.orderId ?: ""
        // Only the first product id is kept, so a multi-product purchase records just one.
        it.productId =  purchase.products[0]
        it.purchaseTime = purchase.purchaseTime
        it.purchaseToken = purchase.purchaseToken
        // 1 for one-time products, 2 for subscriptions
        it.productType = if (productDetails?.productType?.lowercase(Locale.ROOT) == "inapp") {
            1
        } else {
            2
        }
    })
}
