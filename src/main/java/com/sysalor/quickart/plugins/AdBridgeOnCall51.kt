/*
 * Ignores its map argument; reads only the ad manager and placement flag.
 */
package com.sysalor.quickart.plugins

private object AdBridgeOnCall51 : (Map<String, Any?>) -> Unit {
    override fun invoke(it: Map<String, Any?>) {
        AdManager2
        AdPlacementConfig.enabled
    }
}
