/*
 * Callback that ignores its argument and hands the captured result to F.
 */
package com.sysalor.quickart.plugins

private class PlatformEnhanceOnCall30(
    private val result: ChannelResult,
) : (Any?) -> Unit {
    override fun invoke(_ignored: Any?) {
        com.facebook.appevents.cloudbridge.c_2.F(result)
    }
}
