/*
 * Writes an int preference from any Number, dropping the fraction so 3.9 becomes 3; null or
 * non-numeric values are stored as 0.
 */
package com.sysalor.quickart.plugins

import android.content.SharedPreferences

internal object PutIntEditor : (SharedPreferences.Editor, String, Any?) -> SharedPreferences.Editor {
    override fun invoke(
        edit: SharedPreferences.Editor,
        key: String,
        value: Any?,
    ): SharedPreferences.Editor = edit.putInt(key, (value as? Number)?.toInt() ?: 0)
}
