/*
 * Writes a string preference and returns the editor; any value that is not a String, such as the
 * number 5, is passed as null.
 */
package com.sysalor.quickart.plugins

import android.content.SharedPreferences

internal object PutStringEditor :
    (SharedPreferences.Editor, String, Any?) -> SharedPreferences.Editor {
    override fun invoke(
        edit: SharedPreferences.Editor,
        key: String,
        value: Any?,
    ): SharedPreferences.Editor = edit.putString(key, value as? String)
}
