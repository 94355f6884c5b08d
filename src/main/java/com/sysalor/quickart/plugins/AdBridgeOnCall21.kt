/*
 * Reads the ad manager and placement flag, discarding both values.
 */
package com.sysalor.quickart.plugins

private object AdBridgeOnCall21 : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        AdManager2
        AdPlacementConfig.enabled
    }
}
