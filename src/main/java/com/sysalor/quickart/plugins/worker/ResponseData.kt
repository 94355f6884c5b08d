/*
 * Carries a worker's result, which is an error code, optional image URLs and optional text fields,
 * and is Serializable. Its toString builds one display string from the trimmed result text with
 * line breaks removed, followed by each image URL.
 */
package com.sysalor.quickart.plugins.worker

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ResponseData (
    var errorType: Int,
    val resultImageUrls : List<String>?,
    val resultText : String? = null,
    var voiceText: String? = null,
    var followUpText: String? = null
) : Serializable{
    override fun toString(): String {
        var tempString = resultText?.trim() ?: ""
        if (tempString.contains("\n")) {
            tempString = tempString.replace("\n", "")
        }
        if (tempString.contains("\n")) {
            tempString = tempString.replace("\n", "")
        }
        if (tempString.contains("\n")) {
            tempString = tempString.replace("\n", "")
        }
        // A newline goes before a URL only when the text so far and that URL are both non-empty.
        // For example, text "a" with URLs ["u1", ""] gives "a\nu1".
        resultImageUrls?.forEach {
            if (tempString.isNotEmpty() && it.isNotEmpty()) {
                tempString += "\n"
            }
            tempString += it
        }
        return tempString
    }
}
