/*
 * Starts a purchase flow for the given product id and type, tagged with two identifier strings
 * joined by "#". If launching throws, the pending pay callback is given -1 and then cleared.
 */
package com.sysalor.quickart.plugins

import androidx.fragment.app.FragmentActivity
import billing.AppServices
import com.sysalor.quickart.utils.AppUtils
import listener.PurchaseListener
import java.lang.ref.WeakReference

suspend fun payAfterSku(
    activity: FragmentActivity,
    id: String,
    type: String
) {
    // Falls back to a bare "#" when the ids cannot be read.
    val oneId = runCatching { AppUtils.getPrimaryId() + "#" + AppUtils.fetchSecondaryId() }.getOrDefault("#")
    val twoId = runCatching { AppUtils.getExtraId() + "#" }.getOrDefault("#")
    val hook = runCatching { AppServices.launchPurchase(WeakReference(activity), id, type, oneId, twoId, PurchaseListener()) }
    if (hook.isFailure) {
        runCatching { PayCallbackHolder.callback?.invoke(-1) }
        PayCallbackHolder.callback = null
    }
}
