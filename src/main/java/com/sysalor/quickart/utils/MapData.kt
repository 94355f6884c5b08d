/*
 * Holds a string-keyed map of nullable values; @Keep exempts it from shrinking.
 */
package com.sysalor.quickart.utils

import androidx.annotation.Keep

@Keep
data class MapData(
    val value: Map<String, Any?>,
)
