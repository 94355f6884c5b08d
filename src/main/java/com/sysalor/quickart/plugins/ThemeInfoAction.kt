/*
 * Fetches theme info for a theme id and language code.
 */
package com.sysalor.quickart.plugins

class ThemeInfoAction(
    private val languageCode: String,
    private val themeId: String,
) {
    suspend fun invoke() = MaterialBridge.themeInfo(languageCode, themeId)
}
