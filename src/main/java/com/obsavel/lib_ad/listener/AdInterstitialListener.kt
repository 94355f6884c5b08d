package com.obsavel.lib_ad.listener

/**
 * Told when a full-screen ad closes, or when none could be shown. status is true when the ad was
 * shown (or its reward earned); a call without argument means it closed without that.
 */
interface AdInterstitialListener {
    fun adClose(status: Boolean = false)
}
