/*
 * Drives the chat tab from the LiveData of a shared ChatViewModel. init registers one observer per
 * LiveData, and these redraw the slot bar, the tool and style chips, the prompt suggestions and
 * the message list whenever the model changes. Taps either write back to the model or go to small
 * action objects built once in fields. Sending runs canSend, then checkGenerationAllowed and
 * isReadyToGenerate, then openResult. The controller must be built while its activity is being
 * created, because it registers an activity-result launcher. promptShown, selectedIndex,
 * pendingAction and the saved share-panel refs are state that the companion helpers and action
 * objects read and write.
 */
package com.sysalor.quickart.ui.chat

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.Glide
import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.quickart.plugins.AdManager2
import com.sysalor.quickart.plugins.ShareHelper
import com.sysalor.quickart.ui.activity.ImagePickActivity
import com.sysalor.quickart.ui.activity.NativeVipActivity
import com.sysalor.quickart.ui.activity.VipActivityLauncher
import com.sysalor.quickart.ui.report.NativeReportDialog
import com.sysalor.quickart.ui.studio.ReportPathQuoter
import config.AppConfig
import databinding.FragmentNativeChatBinding
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.CacheKeyHelper

/**
 * QuickArt's chat tab: the message list with each result's actions, the chat tools, the video
 * styles, the reference pictures with their upload status and the prompt box with its send
 * button. Its state is the [ChatViewModel] of the screen that shows it; the screen shows
 * [binding]'s root as the tab's page and hands on its resume.
 */
class NativeChatController(
    val lifecycleOwner: FragmentActivity,
    inflater: LayoutInflater,
    val viewModel: ChatViewModel,
) {
    /**
     * Static helpers that take the controller as c, so the separate listener and action classes
     * can reach its private state.
     */
    companion object {
        fun hidePrompt(c: NativeChatController) {
            // A full rebind is needed so that every row re-reads promptShown and hides the
            // notification prompt.
            c.promptShown = false
            c.adapter.notifyDataSetChanged()
        }

        fun setSlotsVisible(c: NativeChatController, visible: Boolean) {
            c.binding.slotBar.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /** The new-chat button shows once there are messages and no step runs. */
        fun updateFooter(c: NativeChatController, messages: List<ChatMessage>) {
            // When a step is loading, the button hides even with messages present; an empty list
            // hides it too.
            c.binding.btnNewChat.visibility =
                if (messages.isNotEmpty() && c.viewModel.loading.value != true) View.VISIBLE else View.GONE
        }

        fun refreshSlotSelection(c: NativeChatController) {
            val bar = c.binding.slotBar
            for (i in 0 until bar.childCount) {
                val slot = bar.getChildAt(i)
                // Only fixed slots carry an Int tag, so free pictures and the add button are never
                // marked selected and keep full opacity; unselected fixed slots dim to 0.6.
                if (slot.tag is Int) slot.isSelected = slot.tag == c.selectedSlot
                slot.alpha = if (slot.tag is Int && slot.tag != c.selectedSlot) 0.6f else 1f
            }
        }

        /** Shows the preview's current picture. */
        fun setupPreviewTouch(image: ImageView, c: NativeChatController, images: List<String>, position: Ref.IntRef) {
            // An index outside images leaves the current picture in place.
            val path = images.getOrNull(position.element) ?: return
            Glide.with(c.lifecycleOwner).load(path).into(image)
        }

        fun addMenuItem(c: NativeChatController, row: LinearLayout, density: Float, dialog: Dialog, icon: Int, label: Int, action: () -> Unit) =
            c.addMoreOption(row, density, dialog, icon, label, action)

        /** The newest result's pictures as files here (downloaded once). */
        suspend fun downloadResultImage(c: NativeChatController, from: Any?): Any? {
            // Takes the first finished message with pictures in list order; pictures that
            // downloadToLocal cannot resolve are dropped, and with no such message the result is
            // null.
            val result = c.viewModel.messages.value.orEmpty().firstOrNull { it.msgStatus == ChatMessage.STATUS_DONE && it.picList.isNotEmpty() }
            return result?.picList?.mapNotNull { c.downloadToLocal(it) }
        }

        /** The newest video result as a file here. */
        suspend fun downloadResultVideo(c: NativeChatController, from: Any?): Any? {
            val result = c.viewModel.messages.value.orEmpty().firstOrNull { it.msgStatus == ChatMessage.STATUS_DONE && it.attachmentType == "video" }
            // Null when no finished video is found or its link cannot be resolved.
            return result?.let { c.resolveVideoPath(it.attachmentContentUrl) }
        }

        fun updateWatermarkOverlay(overlay: Ref.ObjectRef<View>, isVisible: () -> Boolean) {
            // Does nothing while the ref holds no view, as when no share panel has been shown.
            overlay.element?.visibility = if (isVisible()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inflated without a parent; the host screen attaches binding.root itself.
     */
    val binding: FragmentNativeChatBinding = FragmentNativeChatBinding.inflate(inflater)
    val view: View get() = binding.root
    val host: NativeChatController get() = this
    val nativeChatContext: NativeChatController get() = this
    /**
     * isAdded, isViewAttached and isViewAlive all come down to the same lifecycle check.
     */
    val isAdded: Boolean get() = isViewAttached()
    val adapter = ChatAdapter()

    var lastMessageKey: String? = null
    var currentBackground: Int = 0
    var hasPendingSlots: Boolean = false
    /**
     * -1 means no free picture is chosen for removal; notifyImageSelected reads this value and
     * then resets it.
     */
    var selectedIndex: Int = -1
    /**
     * Compared with the Int tags of the fixed slots in refreshSlotSelection.
     */
    var selectedSlot: Int = 0

    /** What goes on when the user is back from the VIP page (the share panel's watermark). */
    var pendingAction: (() -> Unit)? = null
    /**
     * Set by sendMessage from notifyGate and cleared by hidePrompt; the adapter shows the
     * notification prompt only while it is true.
     */
    private var promptShown = false
    /**
     * The watermark view and visibility check of the last share panel, kept so
     * requestRemoveWatermark can refresh that panel.
     */
    private var panelOverlay: Ref.ObjectRef<View>? = null
    private var panelWatermark: (() -> Boolean)? = null
    private val context: Context get() = lifecycleOwner

    /**
     * Activity-result launchers must be registered before the activity is started, which is why
     * the controller has to be constructed in onCreate.
     */
    private val picker = lifecycleOwner.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val path = result.data?.getStringExtra("resultPath").orEmpty()
        // Only an OK result with a non-blank "resultPath" adds a picture; a cancel changes
        // nothing.
        if (result.resultCode == Activity.RESULT_OK && path.isNotBlank()) viewModel.addImage(path)
    }

    /**
     * Row and menu actions are built once and shared by every bound row; each is handed the
     * message it acts on.
     */
    private val retryAction = NativeChatControllerAdapter1(this)
    private val repeatAction = NativeChatControllerAdapter2(this)
    private val sentMenuAction = NativeChatControllerAdapter6(this)
    private val saveAction = NativeChatControllerAdapter7(this)
    private val referenceAction = NativeChatControllerAdapter10(this)
    private val notifyGate = NativeChatControllerAdapter12(this)
    private val notifyNever = NativeChatControllerAdapter13(this)
    private val notifyOpen = NativeChatControllerAdapter14(this)
    private val previewAction = PreviewResultImageAction(this)
    private val resultMenuAction = ShareResultImageReference(this)
    private val sendState = NativeChatControllerObserve3(this)

    init {
        // reverseLayout puts position 0 at the bottom, so the adapter's items run newest first.
        binding.messageList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        binding.messageList.adapter = adapter
        // The comparison keeps text already equal to the model's prompt from being written back,
        // since LiveData notifies observers even on an equal value.
        binding.inputEdit.doAfterTextChanged { text ->
            if (viewModel.prompt.value != text?.toString()) viewModel.prompt.value = text?.toString().orEmpty()
        }
        binding.sendButton.setOnClickListener { sendMessage() }
        binding.btnAddImage.setOnClickListener {
            // The pick screen is asked for a result only; the path comes back through picker.
            picker.launch(Intent(context, ImagePickActivity::class.java).putExtra("pickResultOnly", true).putExtra("key_source_page", "chat"))
        }
        binding.btnNewChat.setOnClickListener { viewModel.newChat() }
        val owner = lifecycleOwner
        val observe2 = NativeChatControllerObserve2(this)
        viewModel.prompt.observe(owner) { observe2(it) }
        val observe5 = NativeChatControllerObserve5(this)
        // Each fixed-slot URI becomes a one-picture ChatSlotInfo before observe5 sees it.
        viewModel._selectedSlotUrisLive.observe(owner) { uris -> observe5(uris.map { ChatSlotInfo(listOf(it)) }) }
        val observe6 = NativeChatControllerObserve6(this)
        viewModel.selectedSlot.observe(owner) { observe6(it) }
        val observe7 = NativeChatControllerObserve7(this)
        viewModel.routeMode.observe(owner) { observe7(it) }
        // after the slot and mode observers, which reset the hint: on a new screen a running step keeps its own
        val observe4 = NativeChatControllerObserve4(this)
        // Loading changes both the hint handling in observe4 and the send button, tool list and
        // footer through refreshUi.
        viewModel.loading.observe(owner) { observe4(it); refreshUi() }
        val observe8 = NativeChatControllerObserve8(this)
        viewModel.adConfigs.observe(owner) { observe8(it) }
        val observe9 = NativeChatControllerObserve9(this)
        viewModel.notices.observe(owner) { observe9(it) }
        val observe12 = NativeChatControllerObserve12(this)
        viewModel.selectedImages.observe(owner) { observe12(it) }
        val observe13 = NativeChatControllerObserve13(this)
        viewModel.slotStatuses.observe(owner) { observe13(it) }
        val observe14 = NativeChatControllerObserve14(this)
        viewModel.slotInfo.observe(owner) { observe14(it) }
        val messagesObserver = MessagesObserver(this)
        viewModel.messages.observe(owner) { messagesObserver(it) }
        val slotStatusObserver = SlotUploadStatusObserver(this)
        // slotStatuses has two observers; both run on every change, observe13 first.
        viewModel.slotStatuses.observe(owner) { slotStatusObserver(it) }
        val resultUrlsObserver = ResultUrlsObserver(this)
        viewModel._fixedSlotUrisLive.observe(owner) { resultUrlsObserver(it) }
        viewModel._tools.observe(owner) { renderTools(it) }
        // A change of tool redraws the chips from the current tool list so the highlight follows.
        viewModel.currentTool.observe(owner) { renderTools(viewModel._tools.value.orEmpty()) }
        // A failing loadTools is swallowed, leaving the tool list as it was.
        owner.lifecycleScope.launch { runCatching { viewModel.loadTools() } }
    }

    fun isAlive(): Boolean = !lifecycleOwner.isFinishing && !lifecycleOwner.isDestroyed

    /**
     * CREATED or later, on an activity that is neither finishing nor destroyed.
     */
    fun isViewAlive(): Boolean = isAlive() && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)

    fun isViewAttached(): Boolean = isViewAlive()

    /** Back on the screen: a pending watermark removal looks at the paid state again. */
    fun resume() {
        // Runs on every resume while set; nothing here clears it.
        pendingAction?.invoke()
        viewModel.refreshMessages()
    }

    // ---- sending ----

    /** The send button: the points and uploads are checked, then the message goes with its AI step. */
    fun sendMessage() {
        // No mode yet counts as chat-to-image, in sendMessage and canSend alike.
        val mode = viewModel.routeMode.value ?: ChatViewModel.RouteMode.CHAT_IMAGE
        if (!canSend()) return
        // A throwaway draft for the checks: id 0 and fromType 0, the type the adapter treats as a
        // sent message.
        val draft = ChatMessage(id = 0, fromType = 0, msgContent = viewModel.prompt.value.orEmpty(), msgStatus = 0, routeMode = mode.name)
        binding.noticeText.visibility = View.GONE
        lifecycleOwner.lifecycleScope.launch {
            // The feature label depends on the mode; a refusal ends the send with nothing more
            // done here.
            if (!ChatViewModel.checkGenerationAllowed(viewModel, draft, if (mode == ChatViewModel.RouteMode.CHAT_IMAGE) "聊天生图" else "AI视频", lifecycleOwner)) return@launch
            if (!ChatViewModel.isReadyToGenerate(viewModel)) {
                com.applovin.impl.Z2_2.p(R.string.hp295, 0)
                return@launch
            }
            g_2.g(context, if (mode == ChatViewModel.RouteMode.CHAT_IMAGE) "a聊天生图_发送" else "aAI视频_发送")
            // The value notifyGate returns is stored before openResult starts the step, so the
            // running reply's row can show or hide the notification prompt.
            promptShown = notifyGate()
            viewModel.openResult(lifecycleOwner)
        }
    }

    private fun canSend(): Boolean {
        // Nothing is sent while a step is loading, whatever the mode.
        if (viewModel.loading.value == true) return false
        val mode = viewModel.routeMode.value ?: ChatViewModel.RouteMode.CHAT_IMAGE
        val hasImage = viewModel.slotPaths.value.orEmpty().any { !it.isNullOrBlank() }
        return when (mode) {
            // Image to video needs at least one filled slot and ignores the prompt; every other
            // mode needs a non-blank prompt, so "  " cannot be sent.
            ChatViewModel.RouteMode.IMAGE_TO_VIDEO -> hasImage
            else -> viewModel.prompt.value.orEmpty().isNotBlank()
        }
    }

    // ---- the views ----

    fun refreshUi() {
        sendState(canSend())
        val mode = viewModel.routeMode.value ?: ChatViewModel.RouteMode.CHAT_IMAGE
        // The tool row shows only in chat-to-image and only once renderTools has added chips.
        binding.toolList.visibility = if (mode == ChatViewModel.RouteMode.CHAT_IMAGE && binding.toolList.childCount > 0) View.VISIBLE else View.GONE
        // the tip tells the cost of a chat picture
        binding.pointsTip.visibility = if (mode == ChatViewModel.RouteMode.CHAT_IMAGE) View.VISIBLE else View.GONE
        // Styles are rebuilt on every refresh so their highlight follows selectStyle.
        renderStyles()
        updateFooter(this, viewModel.messages.value.orEmpty())
    }

    fun refreshState() {
        renderSlotBar()
        refreshUi()
    }

    /**
     * An unset mode falls into the else branch and gets the image hint.
     */
    fun defaultHint(): CharSequence = context.getString(when (viewModel.routeMode.value) {
        ChatViewModel.RouteMode.TEXT_TO_VIDEO -> R.string.native_chat_hint_text_video
        ChatViewModel.RouteMode.IMAGE_TO_VIDEO -> R.string.native_chat_hint_image_video
        else -> R.string.native_chat_hint_image
    })

    /** The prompt box takes no text while a step runs. */
    fun onHintChanged() {
        binding.inputEdit.isEnabled = viewModel.loading.value != true
    }

    /**
     * The three overloads differ only in the element type of their List, which erases to the same
     * JVM signature; JvmName gives two of them distinct names.
     */
    @JvmName("updateSlotsForMessages")
    fun updateSlots(messages: List<ChatMessage>, info: ChatSlotInfo?) {
        setSlotsVisible(this, slotsWanted())
        renderSlotBar()
    }

    @JvmName("updateSlotsForInfos")
    fun updateSlots(slots: List<ChatSlotInfo>, info: ChatSlotInfo?) {
        // True when there are slots or the info carries pictures; it changes nothing on screen by
        // itself.
        hasPendingSlots = slots.isNotEmpty() || info?.images?.isNotEmpty() == true
        renderSlotBar()
    }

    fun updateSlots(slots: List<String?>, info: ChatSlotInfo?) {
        setSlotsVisible(this, slotsWanted())
        renderSlotBar()
    }

    fun bindImages(slots: List<ChatSlotInfo>) {
        // Only shows the bar; an empty list leaves its visibility unchanged.
        if (slots.isNotEmpty()) setSlotsVisible(this, true)
    }

    fun renderImages(slots: List<ChatSlotInfo>) = renderSlotBar()

    /** Text to video takes no picture; the other modes (and a tool's slots) do. */
    private fun slotsWanted(): Boolean =
        viewModel.routeMode.value != ChatViewModel.RouteMode.TEXT_TO_VIDEO || hasImages() || viewModel.selectedSlot.value != null

    private fun hasImages(): Boolean =
        viewModel.selectedImages.value.orEmpty().isNotEmpty() || viewModel.slotPaths.value.orEmpty().any { !it.isNullOrBlank() }

    /**
     * The reference pictures: the fixed slots of image to video or a picked tool (tap one to
     * pick it), else the free pictures (up to 5; tap one to remove it), each with its upload
     * status, and the add button.
     */
    private fun renderSlotBar() {
        val bar = binding.slotBar
        // This also removes the add button, which is appended again after the slots.
        bar.removeAllViews()
        val density = context.resources.displayMetrics.density
        // 56 dp squares; at density 3 that is 168 px.
        val size = (56 * density).toInt()
        val mode = viewModel.routeMode.value
        // Fixed slots are used in image to video or when a tool slot is selected; otherwise the
        // free pictures are shown.
        val fixed = mode == ChatViewModel.RouteMode.IMAGE_TO_VIDEO || viewModel.selectedSlot.value != null
        val statuses = if (fixed) viewModel._fixedSlotStatuses else viewModel.slotStatuses.value.orEmpty()
        // Fixed paths may hold null or blank entries for slots still empty; those show the empty
        // label.
        val paths: List<String?> = if (fixed) viewModel.slotPaths.value.orEmpty() else viewModel.selectedImages.value.orEmpty()
        paths.forEachIndexed { index, path ->
            val slot = FrameLayout(context)
            val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setBackgroundColor(0xFF3A3A3C.toInt()) }
            if (!path.isNullOrBlank()) Glide.with(lifecycleOwner).load(path).into(image)
            slot.addView(image, FrameLayout.LayoutParams(size, size))
            // A missing status gives null, so a filled slot with no status shows no label.
            val status = statuses.getOrNull(index)
            val state = TextView(context).apply {
                textSize = 10f
                setTextColor(0xFFFFFFFF.toInt())
                text = when {
                    path.isNullOrBlank() -> context.getString(R.string.native_chat_slot_empty)
                    status == ChatViewModel.SlotUploadStatus.PROCESSING -> context.getString(R.string.native_chat_slot_uploading)
                    status == ChatViewModel.SlotUploadStatus.FAILED -> context.getString(R.string.native_chat_slot_failed)
                    else -> ""
                }
                setBackgroundColor(if (status == ChatViewModel.SlotUploadStatus.FAILED) 0xCCFF3B30.toInt() else 0x99000000.toInt())
                // A blank label hides the strip, so finished uploads show the picture alone.
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
            slot.addView(state, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            if (fixed) {
                // The index is stored as the tag so refreshSlotSelection can match it against
                // selectedSlot.
                slot.tag = index
                val select = SelectSlotAction(this, index)
                val pick = NativeChatControllerRenderImages11(this, index)
                // Selects the slot first, then opens picking for it.
                slot.setOnClickListener { select(); pick() }
            } else {
                val remove = NativeChatControllerRenderImages1211(this, index)
                slot.setOnClickListener { remove() }
            }
            bar.addView(slot, LinearLayout.LayoutParams(size, size).apply { marginEnd = (8 * density).toInt() })
        }
        // A view can have only one parent, so the add button is detached from where it is before
        // being appended last.
        bar.addView(binding.btnAddImage.also { (it.parent as? ViewGroup)?.removeView(it) })
        // Free pictures stop at 5: with 5 picked the add button hides; fixed slots always keep it.
        binding.btnAddImage.visibility = if (!fixed && paths.size >= 5) View.GONE else View.VISIBLE
        refreshSlotSelection(this)
    }

    /** The picked tool's prompt suggestions, each a tap that fills in its prompt. */
    fun renderPrompts(configs: List<AdConfig>, prompt: String) {
        val list = binding.promptList
        list.removeAllViews()
        // Blank prompts and the prompt already in the box are skipped; a blank title falls back to
        // the prompt text as the chip's label.
        configs.filter { it.prompt.isNotBlank() && it.prompt != prompt }.forEach { config ->
            list.addView(chip(config.title.ifBlank { config.prompt }) { viewModel.prompt.value = config.prompt })
        }
        // The row hides when no chip is left.
        list.visibility = if (list.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun renderTools(tools: List<ChatTool>) {
        val list = binding.toolList
        list.removeAllViews()
        tools.forEach { tool ->
            list.addView(chip(tool.title) { viewModel.selectTool(tool) }.apply {
                // The chip of the current tool is marked and shown in yellow, the others in white.
                isSelected = viewModel.currentTool.value?.id == tool.id
                setTextColor(if (isSelected) 0xFFFFCC00.toInt() else 0xFFFFFFFF.toInt())
            })
        }
        // The tool row's visibility depends on its child count, so refreshUi runs after the chips
        // change.
        refreshUi()
    }

    /** The video styles of the mode (each a tap that picks it), shown in the video modes. */
    private fun renderStyles() {
        val list = binding.styleList
        list.removeAllViews()
        // Chat-to-image has no styles; the row is hidden before any chip is built.
        if (viewModel.routeMode.value == ChatViewModel.RouteMode.CHAT_IMAGE) {
            list.visibility = View.GONE
            return
        }
        viewModel.videoStyles.forEach { style ->
            list.addView(chip(style.title) {
                viewModel.selectStyle(style.id)
                // Redraws straight away so the newly picked style shows as selected.
                refreshUi()
            }.apply {
                isSelected = viewModel.selectedStyle?.id == style.id
                setTextColor(if (isSelected) 0xFFFFCC00.toInt() else 0xFFFFFFFF.toInt())
            })
        }
        list.visibility = if (list.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun chip(text: String, onClick: () -> Unit): TextView = TextView(context).apply {
        this.text = text
        val density = context.resources.displayMetrics.density
        setPadding((12 * density).toInt(), (6 * density).toInt(), (12 * density).toInt(), (6 * density).toInt())
        setBackgroundColor(0xFF2C2C2E.toInt())
        setTextColor(0xFFFFFFFF.toInt())
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { marginEnd = (8 * density).toInt() }
        setOnClickListener { onClick() }
    }

    /** A notice of the chat (a step's error code) under the list. */
    fun appendMessage(text: String) {
        // The code is shown inside the step-failed text; sendMessage hides it again at the next
        // send.
        binding.noticeText.text = context.getString(R.string.native_chat_step_failed, text)
        binding.noticeText.visibility = View.VISIBLE
    }

    /** A tap on a free picture: it is removed from those picked. */
    fun notifyImageSelected() {
        val index = selectedIndex
        // With no picture chosen (-1) nothing is removed.
        if (index < 0) return
        viewModel.removeImage(index)
        // The reset keeps a second call from removing another picture at the same index.
        selectedIndex = -1
        refreshState()
    }

    /** One option of a bottom menu: its icon over its label; a tap closes the menu and runs it. */
    fun addMoreOption(row: LinearLayout, density: Float, dialog: Dialog, icon: Int, label: Int, action: () -> Unit) {
        val item = LinearLayout(row.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setOnClickListener {
                // The menu closes before the action runs, so an action may open its own dialog.
                dialog.dismiss()
                action()
            }
        }
        item.addView(ImageView(row.context).apply { setImageResource(icon) }, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()))
        item.addView(TextView(row.context).apply {
            setText(label)
            setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER
        })
        // Weight 1 with zero width shares the row equally among options.
        row.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    // ---- a message's actions ----

    /** The sent message's prompt goes back into the prompt box. */
    fun editSendMessage(message: ChatMessage) {
        viewModel.prompt.value = message.msgContent
        binding.inputEdit.requestFocus()
    }

    fun copySendMessage(message: ChatMessage) {
        // Without a clipboard service nothing is copied and no toast shows.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("prompt", message.msgContent))
        Toast.makeText(context, R.string.native_chat_copied, Toast.LENGTH_SHORT).show()
    }

    fun deleteMessage(message: ChatMessage) {
        // Every message with the same id goes, not only the one tapped.
        viewModel.updateMessages(viewModel.messages.value.orEmpty().filterNot { it.id == message.id })
    }

    /** Opens the report sheet on a reply; the report names its results (the video, or the pictures), each quoted, as a JSON list. */
    fun reportResultImage(message: ChatMessage) {
        g_2.g(context, if (message.attachmentType == "video") "aAI视频_结果_举报" else "a聊天生图_结果_举报")
        // A video reports its single content link; pictures report their whole list.
        val paths = if (message.attachmentType == "video") listOf(message.attachmentContentUrl) else message.picList
        // Each path is quoted by ReportPathQuoter and the results are joined with commas inside
        // square brackets.
        val generatePath = paths.joinToString(",", "[", "]", transform = ReportPathQuoter)
        val dialog = BottomSheetDialog(lifecycleOwner)
        dialog.setContentView(R.layout.dialog_native_report)
        dialog.findViewById<View>(R.id.reportCancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The sheet is shown first; showSheet then fills it in a coroutine tied to the screen.
        lifecycleOwner.lifecycleScope.launch { NativeReportDialog().showSheet(lifecycleOwner, dialog, generatePath) }
    }

    fun handleMoreFirstOption(message: ChatMessage) = editSendMessage(message)

    fun handleMoreSecondOption(message: ChatMessage) = copySendMessage(message)

    /** Results used as the reference: they replace the pictures picked (up to 5). */
    fun referenceImages(images: List<String>) {
        // Only the first 5 results are kept, matching the slot bar's limit.
        viewModel.newReference(images.take(5))
    }

    // ---- save ----

    /** Storage permission, needed below Android 10 only; asked for when missing. */
    fun checkPermission(): Boolean {
        // From Android 10 (API 29) no storage permission is needed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return true
        androidx.core.app.ActivityCompat.requestPermissions(lifecycleOwner, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 5201)
        Toast.makeText(context, R.string.native_chat_storage_permission_required, Toast.LENGTH_SHORT).show()
        // The request is not awaited; false tells the caller to stop, and a new save runs the
        // check again.
        return false
    }

    /** A save of a user who has not paid goes with the reward ad. */
    fun prepareSave() {
        // VIP users save with no ad.
        if (!AppConfig.isVip) showSaveRewardAd()
    }

    fun canSave(): Boolean = isViewAlive()

    suspend fun saveVideoResult(url: String) = saveResultImage(url)

    suspend fun saveResultPictures(urls: List<String>) {
        prepareSave()
        saveResultImageDone(urls)
    }

    suspend fun exportImage(path: String, addWatermark: Boolean) = saveLocalImagePath(path, addWatermark)

    suspend fun exportVideo(addWatermark: Boolean, path: String) = saveLocalVideoPath(addWatermark, path)

    suspend fun saveLocalImage(path: String, controller: NativeChatController, addWatermark: Boolean): String? =
        controller.saveLocalImagePathSaved(path, addWatermark)

    fun showSaveRewardAd() {
        AdManager2.showRewardAd(lifecycleOwner, CoroutineScope(Dispatchers.Main), "save_reward_ad", SaveRewardAdIgnore)
    }

    /** A result as a file here: a link is downloaded once (kept by its key); null when there is none. */
    suspend fun downloadToLocal(url: String): String? = withContext(Dispatchers.IO) {
        when {
            // Blank gives null; a content URI passes through as it is; an http or https link is
            // downloaded once under its cache key; anything else counts only if it is an existing
            // file.
            url.isBlank() -> null
            url.startsWith("content://") -> url
            url.startsWith("http") -> AiServiceApi.downloadCached(url, CacheKeyHelper.key(url))?.path
            else -> url.takeIf { File(it).isFile }
        }
    }

    suspend fun downloadImage(url: String): String? = downloadToLocal(url)

    suspend fun resolveVideoPath(url: String): String? = downloadToLocal(url)

    /**
     * A copy of a result to save: a picture gets the watermark when asked; a video is copied as it
     * is (the video engine's stand-in draws no overlay).
     */
    suspend fun copyToLocal(localPath: String, isAddWatermark: Boolean): String? = withContext(Dispatchers.IO) {
        val source = File(localPath)
        if (!source.isFile) return@withContext null
        // The .mp4 test ignores case, so "clip.MP4" is copied to a new cache file named by the
        // current time; a failed copy gives null.
        if (localPath.endsWith(".mp4", ignoreCase = true)) {
            val copy = File(context.cacheDir, "chat_${System.currentTimeMillis()}.mp4")
            runCatching { source.copyTo(copy, true).path }.getOrNull()
        } else {
            // Every other file goes through the picture path, watermarked when asked.
            addImageWatermark(localPath, isAddWatermark)
        }
    }

    // ---- share ----

    fun shareMessageImages(message: ChatMessage) {
        // Only the first picture is shared; a message with none does nothing.
        val url = message.picList.firstOrNull() ?: return
        lifecycleOwner.lifecycleScope.launch { shareSingleChatImage(lifecycleOwner, url) }
    }

    fun shareMessageVideo(message: ChatMessage) = NativeChatControllerShareResultImage1(this, lifecycleOwner, message)()

    suspend fun shareSingleChatImage(activity: Activity, url: String) = ShareSingleChatImageTask(this, activity, url).run()

    fun shareToPackage(activity: Activity, path: String, packageName: String, event: String, type: Int) {
        g_2.g(activity, event)
        // Shares with the "#QuickArt" tag; a failure is swallowed, after the event has already
        // been logged.
        runCatching { ShareHelper.share(activity, packageName, type, "#QuickArt", path, ShareToPackageCallback) }
    }

    fun shareVideo(activity: Activity, path: String, packageName: String, event: String, type: Int) =
        shareToPackage(activity, path, packageName, event, type)

    /**
     * Removing the watermark is for a paid user: a user who has paid loses it at once; anyone
     * else goes to the VIP page, and the share panel looks again on return.
     */
    fun requestRemoveWatermark(onRemoved: () -> Unit) {
        // With no panel shown yet, an empty ref and an always-true check stand in, so the overlay
        // update does nothing.
        val overlay = panelOverlay ?: Ref.ObjectRef<View>()
        val visible = panelWatermark ?: { true }
        if (AppConfig.isVip) {
            // A VIP user loses the watermark at once, and the panel's overlay is refreshed from
            // its check.
            onRemoved()
            updateWatermarkOverlay(overlay, visible)
            return
        }
        val pending = Ref.BooleanRef().apply { element = true }
        // Stored for resume, which runs it after the VIP page closes.
        pendingAction = ShareOptionPanelRefresh(pending, onRemoved, overlay, visible)
        VipActivityLauncher.launch(NativeVipActivity, lifecycleOwner, "chat_watermark")
    }

    /**
     * The share panel of a result: its picture (or video cover) with the watermark a user who
     * has not paid gets (its tap asks to remove it), and a row of the share targets.
     */
    fun showShareOptionPanel(path: String, type: Int, hasWatermark: () -> Boolean, onWatermark: () -> Unit, options: List<ShareOption>) {
        // No panel is built once the screen is finishing or destroyed.
        if (!isViewAlive()) return
        val dialog = Dialog(context)
        val density = context.resources.displayMetrics.density
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_native_chat_bottom_more)
            setPadding(0, (16 * density).toInt(), 0, (16 * density).toInt())
        }
        val cover = FrameLayout(context)
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; id = R.id.chatSharePreview }
        Glide.with(lifecycleOwner).load(path).into(image)
        cover.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (240 * density).toInt()))
        val mark = TextView(context).apply {
            id = R.id.chatShareWatermark
            setText(R.string.native_chat_watermark)
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundColor(0x99000000.toInt())
            setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
            setOnClickListener { onWatermark() }
        }
        cover.addView(mark, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        panel.addView(cover)
        val overlay = Ref.ObjectRef<View>().apply { element = mark }
        // Saved for requestRemoveWatermark; each new panel replaces the refs of the one before.
        panelOverlay = overlay
        panelWatermark = hasWatermark
        // The watermark's first visibility comes from hasWatermark, so a user without it sees
        // none.
        updateWatermarkOverlay(overlay, hasWatermark)
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL; setPadding(0, (16 * density).toInt(), 0, 0) }
        options.forEach { option ->
            val item = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                contentDescription = option.label
                setOnClickListener {
                    // The panel closes before the target runs, as in addMoreOption.
                    dialog.dismiss()
                    option.onClick()
                }
            }
            item.addView(ImageView(context).apply { setImageResource(option.iconRes) }, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()))
            item.addView(TextView(context).apply { text = option.label; setTextColor(0xFFFFFFFF.toInt()); gravity = Gravity.CENTER })
            row.addView(item, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        panel.addView(row)
        dialog.setContentView(panel)
        // A transparent window at full width, anchored to the bottom, lets the panel's own
        // background show as a bottom sheet.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        dialog.show()
    }

    /**
     * Parameters map by position: saveOption becomes the watermark check and previewOption the
     * watermark tap.
     */
    fun showShareOptions(coverUrl: String, type: Int, saveOption: () -> Boolean, previewOption: () -> Unit, options: List<ShareOption>) =
        showShareOptionPanel(coverUrl, type, saveOption, previewOption, options)

    // ---- the list ----

    class ChatHolder(view: View) : RecyclerView.ViewHolder(view)

    /** The messages, newest first (the list is drawn from the bottom up). */
    inner class ChatAdapter : RecyclerView.Adapter<ChatHolder>() {
        // Filled from outside the adapter; any change needs a notify call, as hidePrompt makes.
        val items: MutableList<ChatMessage> = mutableListOf()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder =
            ChatHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_native_chat_message, parent, false))

        override fun onBindViewHolder(holder: ChatHolder, position: Int) {
            val message = items[position]
            val row = holder.itemView
            // fromType 0 marks a message the user sent; any other value marks a reply.
            val sent = message.fromType == 0
            val bubble = row.findViewById<TextView>(R.id.chatItemText)!!
            bubble.text = message.msgContent
            // Only sent messages with text show a bubble; replies show pictures and state alone.
            bubble.visibility = if (sent && message.msgContent.isNotBlank()) View.VISIBLE else View.GONE
            bubble.setOnLongClickListener { sentMenuAction(message); true }
            (row as LinearLayout).gravity = if (sent) Gravity.END else Gravity.START
            val images = row.findViewById<LinearLayout>(R.id.chatItemImages)!!
            images.removeAllViews()
            // A finished video shows its content link; otherwise the message's pictures, or for a
            // sent message with none its source pictures.
            val shown = if (message.attachmentType == "video" && message.msgStatus == ChatMessage.STATUS_DONE) listOf(message.attachmentContentUrl)
                else message.picList.ifEmpty { if (sent) message.sourceImages else emptyList() }
            val density = context.resources.displayMetrics.density
            shown.forEachIndexed { index, path ->
                val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; setBackgroundColor(0xFF3A3A3C.toInt()) }
                Glide.with(lifecycleOwner).load(path).into(image)
                image.setOnClickListener { previewAction(message, index) }
                // Sent thumbnails are 64 dp, reply pictures 160 dp.
                val size = ((if (sent) 64 else 160) * density).toInt()
                images.addView(image, LinearLayout.LayoutParams(size, size).apply { marginEnd = (4 * density).toInt() })
            }
            images.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
            row.findViewById<TextView>(R.id.chatItemState)!!.apply {
                // Sent messages never show a state line; replies show running or failed, and
                // finished ones show none.
                text = when {
                    sent -> ""
                    message.msgStatus == ChatMessage.STATUS_RUNNING -> context.getString(R.string.native_chat_running)
                    message.msgStatus == ChatMessage.STATUS_FAILED -> context.getString(R.string.native_chat_failed)
                    else -> ""
                }
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
            // Result actions appear only on finished replies; the reference action is further
            // limited to pictures.
            val done = !sent && message.msgStatus == ChatMessage.STATUS_DONE
            val isVideo = message.attachmentType == "video"
            bind(row, R.id.chatItemSave, done, message, saveAction)
            bind(row, R.id.chatItemShare, done, message) { if (isVideo) shareMessageVideo(it) else shareMessageImages(it) }
            bind(row, R.id.chatItemReference, done && !isVideo, message, referenceAction)
            bind(row, R.id.chatItemRepeat, done, message, repeatAction)
            bind(row, R.id.chatItemMore, done, message, resultMenuAction)
            // Retry appears only on failed replies, and edit only on sent messages.
            bind(row, R.id.chatItemRetry, !sent && message.msgStatus == ChatMessage.STATUS_FAILED, message, retryAction)
            bind(row, R.id.chatItemEdit, sent, message, sentMenuAction)
            // the notification prompt sits under the running reply, until put away
            val prompt = row.findViewById<View>(R.id.chatItemNotify)!!
            // The prompt needs promptShown, a running reply and no saved "chatNotifyNotRemind"
            // flag.
            val showPrompt = promptShown && !sent && message.msgStatus == ChatMessage.STATUS_RUNNING &&
                !com.sysalor.quickart.utils.AppUtils.getBoolean("chatNotifyNotRemind")
            prompt.visibility = if (showPrompt) View.VISIBLE else View.GONE
            val close = NativeChatController12Lambda1(this@NativeChatController)
            row.findViewById<View>(R.id.chatNotifyOpen)!!.setOnClickListener { notifyOpen() }
            row.findViewById<View>(R.id.chatNotifyNever)!!.setOnClickListener { notifyNever() }
            row.findViewById<View>(R.id.chatNotifyClose)!!.setOnClickListener { close() }
        }

        private fun bind(row: View, id: Int, shown: Boolean, message: ChatMessage, action: (ChatMessage) -> Unit) {
            // Visibility and the listener are set on every bind, because recycled rows still hold
            // a previous message's state.
            row.findViewById<View>(id)!!.apply {
                visibility = if (shown) View.VISIBLE else View.GONE
                setOnClickListener { action(message) }
            }
        }
    }
}
