/*
 * Returns the lookup result for the VIP type, or an empty string when anything at all is thrown.
 */
package com.sysalor.quickart.plugins

import com.facebook.appevents.internal.d_2

class ArtPhotoProductsAction(
    private val vipType: String,
) {
    fun invoke(): String {
        return try {
            d_2.O(vipType)
        } catch (e: Throwable) {
            ""
        }
    }
}
