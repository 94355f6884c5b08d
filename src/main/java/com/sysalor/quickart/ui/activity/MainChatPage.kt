package com.sysalor.quickart.ui.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.quickart.ui.chat.ChatViewModel
import com.sysalor.quickart.ui.chat.NativeChatController
import com.sysalor.quickart.ui.chat.refreshPointsTipText
import com.sysalor.quickart.utils.AppUtils
import kotlinx.coroutines.launch

/**
 * The main screen's chat tab (tab 2): the chat's page, with the tab's red dot while the chat has
 * tools the user has not opened the tab for.
 */
internal fun NativeMainActivity.addChatTab(): NativeChatController {
    val controller = NativeChatController(this, layoutInflater, ViewModelProvider(this)[ChatViewModel::class.java])
    val dot = findViewById<View>(R.id.mainTabChatDot)!!
    // the points tip is read when the tab shows
    addTab(2, R.id.mainTabChat, controller.binding.root) {
        AppUtils.setFlag("chatTabRedDotClicked")
        dot.visibility = View.GONE
        lifecycleScope.launch { controller.refreshPointsTipText() }
    }
    // a step's end changes the balance the header shows
    var stepRan = false
    controller.viewModel.loading.observe(this) { running ->
        if (stepRan && !running) refreshPoints()
        stepRan = running
    }
    lifecycleScope.launch {
        dot.visibility = if (runCatching { hasChatTools() }.getOrDefault(false)) View.VISIBLE else View.GONE
    }
    return controller
}

/** The chat mode a route names (the "chatMode" extra: chat image, text to video, image to video) and its video style ("styleId"). */
internal fun NativeMainActivity.applyChatMode(intent: Intent) {
    val mode = intent.getStringExtra("chatMode") ?: return
    runCatching { ChatViewModel.RouteMode.valueOf(mode) }.getOrNull()?.let { chatController.viewModel.setMode(it, intent.getStringExtra("styleId")) }
}
