package com.sysalor.quickart.plugins

import ads.AdStatus

/** Whether the app's ad placements may show: on unless the user is paid. */
object AdPlacementConfig {
    val enabled: Boolean get() = !AdStatus.adsDisabled

    val isEnabled: Boolean get() = enabled
}

/** The options of a native ad that a screen loads for itself: shown only when ads may show. */
object AdLoadOptions {
    val enabled: Boolean get() = AdPlacementConfig.enabled
}
