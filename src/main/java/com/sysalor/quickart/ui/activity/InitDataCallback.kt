/*
 * Callback that receives the canShowAds flag and ignores it.
 */
package com.sysalor.quickart.ui.activity

private object InitDataCallback : (Boolean) -> Unit {
    override fun invoke(canShowAds: Boolean) {}
}
