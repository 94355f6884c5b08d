package com.sysalor.quickart.ui.studio

/**
 * Supplies a shared one-argument callback that ignores its argument and does nothing.
 */
internal object SaveRewardAdCallback : (Any?) -> Unit {
    override fun invoke(ignored: Any?) {}
}
