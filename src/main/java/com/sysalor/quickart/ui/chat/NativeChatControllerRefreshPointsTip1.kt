/*
 * Loads the point cost on the IO dispatcher, then writes it into the points tip text back in the
 * caller's context.
 */
package com.sysalor.quickart.ui.chat

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeChatController.refreshPointsTipText() {
    val points = withContext(Dispatchers.IO) { fetchGeminiPoints() }
    binding.pointsTip.setText(
        binding.root.context.getString(
            R.string.hz225,
            if (points == 100000) "??" else points.toString(),
        ),
    )
}
