/*
 * Clears the aiPaintingComplete flag, but only when the callback receives exactly Boolean true.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.utils.AppUtils

internal object PaintingCompleteCallback : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        if (p1 == true) {
            AppUtils.setFlag("aiPaintingComplete", false)
        }
    }
}
