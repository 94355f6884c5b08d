/*
 * Wraps ConfigManager.handlePointsInsufficient as a suspending function value: it passes the
 * activity (which may be null) and null, and returns that call's Boolean.
 */
package com.sysalor.quickart.ui.chat

import androidx.fragment.app.FragmentActivity
import com.sysalor.quickart.plugins.ConfigManager

internal object ChatPointsPluginCheck : suspend (FragmentActivity?) -> Boolean {
    override suspend fun invoke(activity: FragmentActivity?): Boolean =
        ConfigManager.handlePointsInsufficient(activity, null)
}
