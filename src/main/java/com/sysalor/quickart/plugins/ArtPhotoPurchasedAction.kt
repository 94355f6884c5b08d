/*
 * Looks up a string for the VIP type; any Throwable, including errors, becomes an empty string.
 */
package com.sysalor.quickart.plugins

import com.facebook.appevents.internal.d_2

class ArtPhotoPurchasedAction(
    private val vipType: String,
) {
    fun invoke(): String {
        return try {
            d_2.N(vipType)
        } catch (e: Throwable) {
            ""
        }
    }
}
