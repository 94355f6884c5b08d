/*
 * Returns the config's required points for a consume type, or 100000 if the lookup throws.
 */
package com.sysalor.quickart.ui.create

import com.sysalor.quickart.plugins.ConfigManager

internal suspend fun requiredPointsFor(consumeType: String): Int {
    return runCatching {
        ConfigManager.getRequiredPoints(consumeType)
    }.getOrDefault(100000)
}
