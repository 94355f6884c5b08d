package com.obsavel.framework.common.eventbusbean

/**
 * Posted when a screen goes back to home after an interstitial ad, so home can react.
 */
class AdHomeBackBean
