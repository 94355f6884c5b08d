/*
 * Suspending wrapper that hands content, source and target to the translation bridge.
 */
package com.sysalor.quickart.plugins

class AiTranslateAction(
    private val content: String,
    private val source: String,
    private val target: String,
) {
    suspend fun invoke() = AiTranslateBridge.translate(content, source, target)
}
