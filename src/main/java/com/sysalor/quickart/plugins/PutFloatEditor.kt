/*
 * Writes a float preference from any Number, so Int 3 becomes 3.0f; null or non-numeric values are
 * stored as 0f.
 */
package com.sysalor.quickart.plugins

import android.content.SharedPreferences

internal object PutFloatEditor :
    (SharedPreferences.Editor, String, Any?) -> SharedPreferences.Editor {
    override fun invoke(
        edit: SharedPreferences.Editor,
        key: String,
        value: Any?,
    ): SharedPreferences.Editor = edit.putFloat(key, (value as? Number)?.toFloat() ?: 0f)
}
