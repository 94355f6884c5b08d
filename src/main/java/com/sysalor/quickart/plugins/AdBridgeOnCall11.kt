package com.sysalor.quickart.plugins

/**
 * The argument is ignored, so any value, including null, is accepted.
 */
private object AdBridgeOnCall11 : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Only touches the ad manager and the placement flag; both values are unused.
        AdManager2
        AdPlacementConfig.enabled
    }
}
