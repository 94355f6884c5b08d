/*
 * Forwards each given source string to PluginMessenger.reportPointsInsufficient, as a one-argument
 * function value.
 */
package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.plugins.PluginMessenger

internal object ChatPointsMessageReporter : (String) -> Unit {
    override fun invoke(from: String) {
        PluginMessenger.reportPointsInsufficient(from)
    }
}
