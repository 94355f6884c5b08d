package com.sysalor.quickart.ui.chat

/** No-op result callback for the save reward ad. */
object SaveRewardAdIgnore : (Any?) -> Unit {
    /**
     * Discards the ad result. It holds no state, so one instance serves all calls.
     */
    override fun invoke(value: Any?) {
    }
}
