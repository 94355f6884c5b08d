/*
 * Writes a boolean preference and returns the editor so calls can chain; null or non-Boolean
 * values, such as the string "true", are stored as false.
 */
package com.sysalor.quickart.plugins

import android.content.SharedPreferences

internal object PutBooleanEditor :
    (SharedPreferences.Editor, String, Any?) -> SharedPreferences.Editor {
    override fun invoke(
        edit: SharedPreferences.Editor,
        key: String,
        value: Any?,
    ): SharedPreferences.Editor = edit.putBoolean(key, value as? Boolean ?: false)
}
