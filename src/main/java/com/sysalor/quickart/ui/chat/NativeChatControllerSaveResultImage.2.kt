/*
 * Saves the given result image URLs on the IO dispatcher through savedAll, then reports the
 * outcome on the main thread with one of two short toasts.
 */
package com.sysalor.quickart.ui.chat

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun NativeChatController.saveResultImageDone(urls: List<String> ){
    CoroutineScope(Dispatchers.Main).launch {
        val ok = withContext(Dispatchers.IO) {
            savedAll(urls)
        }
        // No toast is shown when the view has detached in the meantime.
        if (!isViewAttached()) return@launch

        if (!ok) {
            Toast.makeText(host.view.context, R.string.hp142, Toast.LENGTH_SHORT).show()
            return@launch
        }
        Toast.makeText(host.view.context, R.string.p876, Toast.LENGTH_SHORT).show()
    }
}
