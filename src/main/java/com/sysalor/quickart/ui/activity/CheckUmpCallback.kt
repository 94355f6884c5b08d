/*
 * Wraps a Boolean lambda and passes each canShowAds value through to it unchanged.
 */
package com.sysalor.quickart.ui.activity

private class CheckUmpCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(canShowAds: Boolean) = callback.invoke(canShowAds)
}
