package com.sysalor.quickart.plugins

import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

/**
 * Block launched to add the native ad view to [viewGroup]; it always fails with a NullPointerException.
 */
private fun NativeAdEmbeddedView.addAdViewBlock(
    placement: String,
    layoutRes: String,
    viewGroup: ViewGroup
): suspend CoroutineScope.() -> Unit = {
    throw NullPointerException()
}
