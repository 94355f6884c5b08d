/*
 * Fetches guide material for one language code through the material bridge.
 */
package com.sysalor.quickart.plugins

class GuideMaterialAction(
    private val languageCode: String,
) {
    suspend fun invoke() = MaterialBridge.guide(languageCode)
}
