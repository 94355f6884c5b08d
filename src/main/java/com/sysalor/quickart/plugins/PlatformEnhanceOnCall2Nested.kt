/*
 * Boolean callback that ignores the flag and hands the captured result to F.
 */
package com.sysalor.quickart.plugins

private class PlatformEnhanceOnCall2Nested(
    private val result: ChannelResult,
) : (Boolean) -> Unit {
    override fun invoke(_ignored: Boolean) {
        com.facebook.appevents.cloudbridge.c_2.F(result)
    }
}
