/*
 * Launches a purchase flow whose listener receives the caller's callback together with a shared
 * delivered flag. If launching throws, -1 is delivered directly through the same flag.
 */
package com.sysalor.quickart.plugins

import androidx.fragment.app.FragmentActivity
import billing.AppServices
import com.sysalor.quickart.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.startPaySku(
    activity: FragmentActivity,
    id: String,
    type: String,
    callback: (Int) -> Unit
) {
    val oneId = runCatching { AppUtils.getPrimaryId() + "#" + AppUtils.fetchSecondaryId() }.getOrDefault("#")
    val twoId = runCatching { AppUtils.getExtraId() + "#" }.getOrDefault("#")
    // Passed to the listener as well, so the listener and the failure path below check one flag.
    val delivered = Ref.BooleanRef()
    val hook = runCatching { AppServices.launchPurchase(WeakReference(activity), id, type, oneId, twoId, DeliverCallback(delivered, this, callback)) }
    if (hook.isFailure) {
        deliver(delivered, this, callback, -1)
    }
}

// Invokes the callback at most once per purchase attempt.
internal fun deliver(delivered: Ref.BooleanRef, scope: CoroutineScope, callback: (Int) -> Unit, code: Int) {
    // A second call returns here without invoking the callback, for example once -1 has already
    // been sent. The flag is set before the call, so a callback that throws still counts as
    // delivered.
    if (delivered.element) return
    delivered.element = true
    runCatching { callback(code) }
}
