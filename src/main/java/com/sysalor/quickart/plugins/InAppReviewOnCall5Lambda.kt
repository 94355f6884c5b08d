/*
 * Callback holding a channel result, passing it with each received ReviewResult onward.
 */
package com.sysalor.quickart.plugins

internal class InAppReviewOnCall5Lambda(private val result: ChannelResult) : (ReviewResult) -> Unit {
    override fun invoke(it: ReviewResult) {
        com.facebook.appevents.g_2.d(result, it)
    }
}
