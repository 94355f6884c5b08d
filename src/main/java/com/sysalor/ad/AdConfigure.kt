package com.sysalor.ad

/**
 * Whether ads are on and which placements have an ad unit. Each placement's AdMob ad unit is
 * named after it; clearing the config leaves no placement with a unit.
 */
class AdConfigure private constructor() {
    companion object {
        val instance = AdConfigure()
    }

    @Volatile
    var isOpen = true
        private set

    @Volatile
    private var cleared = false

    fun openAd(open: Boolean) {
        isOpen = open
        if (open) cleared = false
    }

    fun clearAdConfig() {
        cleared = true
    }

    /** The AdMob ad unit of a placement, or null when the config holds none. */
    fun adUnitId(placement: String): String? = if (cleared || placement.isEmpty()) null else placement
}
