/*
 * Callback that picks a branch by an installed flag, with both branches wrapped in runCatching.
 */
package com.sysalor.quickart.plugins

private class PageJumpBridgeOnCallLambda(
    runCatchingReceiver: o_2,
    private val result: n_2,
    call: m_2
) : (Boolean) -> Unit {
    override fun invoke(isInstalled: Boolean) {
        if (isInstalled) {
            // Any throwable here is caught and discarded.
            kotlin.runCatching {
                kotlin.reflect.x.l()
            }

        } else {
            kotlin.runCatching {
                throw NullPointerException()
            }
        }
    }
}
