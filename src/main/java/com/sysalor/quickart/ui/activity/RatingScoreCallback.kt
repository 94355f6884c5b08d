/*
 * A plugin-event callback that ignores every event it receives.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.plugins.PluginEvent

internal object RatingScoreCallback : Function1<PluginEvent, Unit> {
    override fun invoke(p1: PluginEvent) {
        // Intentionally does nothing.
    }
}
