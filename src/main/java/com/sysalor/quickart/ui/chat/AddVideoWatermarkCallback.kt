/*
 * Bridges a one-shot string callback into a suspended coroutine, resuming it with the watermarked
 * video path or with null.
 */
package com.sysalor.quickart.ui.chat

internal class AddVideoWatermarkCallback(
    private val continuation: kotlinx.coroutines.CancellableContinuation<String?>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // 协程已不再活跃时不再 resume。
        if (!continuation.isActive) return
        // 空结果表示水印处理失败，以 null 继续。
        continuation.resumeWith(Result.success(p1.takeIf { it.isNotBlank() }))
    }
}
