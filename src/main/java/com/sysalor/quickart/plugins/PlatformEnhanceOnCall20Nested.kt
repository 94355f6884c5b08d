/*
 * Int callback that ignores the number and hands the captured result to F.
 */
package com.sysalor.quickart.plugins

private class PlatformEnhanceOnCall20Nested(
    private val result: ChannelResult,
) : (Int) -> Unit {
    override fun invoke(_ignored: Int) {
        com.facebook.appevents.cloudbridge.c_2.F(result)
    }
}
