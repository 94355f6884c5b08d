package com.sysalor.quickart.ui.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.applovin.impl.Z2_2
import com.sysalor.aiservice.api.AiServiceApi
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import util.CacheKeyHelper
import java.io.File
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sysalor.quickart.plugins.ConfigManager
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.points.PointsBalance
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.sysalor.quickart.utils.MapData
import com.facebook.appevents.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The chat tab's state: the messages (kept in the app's stored values), the prompt, the reference
 * images with their upload status, the chat tools and video styles, and the AI step of the last
 * message sent, run as the studio's works are made (a studio item and one [WorkerLauncher] step)
 * and polled until its result comes into the reply.
 */
class ChatViewModel : ViewModel() {
    val routeMode = MutableLiveData(RouteMode.CHAT_IMAGE)
    /** The slots of the picked tool (images it asks for), null while no tool is picked. */
    val selectedSlot = MutableLiveData<ChatSlotInfo?>(null)
    /** The free reference images (up to 5) of chat image and text to video. */
    val selectedImages = MutableLiveData<List<String>>(emptyList())
    val slotStatuses = MutableLiveData<List<SlotUploadStatus>>(emptyList())
    /** The fixed slots' images: a picked tool's slots, or the one image of image to video. */
    val slotPaths = MutableLiveData<List<String?>>(listOf(null))
    val slots = MutableLiveData<List<String?>>(listOf(null))
    val slotInfo = MutableLiveData<ChatSlotInfo?>(null)
    val messages = MutableLiveData<List<ChatMessage>>(ChatMessage.messages)
    /** An AI step of this chat runs. */
    val loading = MutableLiveData(false)
    val prompt = MutableLiveData("")
    /** The prompt suggestions of the picked tool. */
    val adConfigs = MutableLiveData<List<AdConfig>>(emptyList())
    val referenceImage = MutableLiveData<String?>(null)
    val pollingActive = MutableLiveData(false)
    /** Notices for the message list (a failed or timed-out step). */
    val notices = MutableLiveData<String>()
    val _tools = MutableLiveData<List<ChatTool>>(emptyList())
    val currentTool = MutableLiveData<ChatTool?>(null)
    val _fixedSlotUrisLive = MutableLiveData<List<String>>(emptyList())
    val _selectedSlotUrisLive = MutableLiveData<List<String>>(emptyList())

    /** The uploaded URLs of the selected images, by index ("" while not uploaded). */
    var slotUrls: List<String> = emptyList()
    var _fixedUploadedUrls: List<String> = emptyList()
    var _selectedUploadedUrls: List<String> = emptyList()
    var _fixedSlotUploadedUrls: List<String> = emptyList()
    var _fixedSlotStatuses: List<SlotUploadStatus> = emptyList()
    var fixedSlotUris: List<String> = emptyList()
    var _firstSlotReady = false
    var slot0Changed = false
    var lastUploadedUrl: String = ""
    var currentJob: Job? = null
    val videoStyles: MutableList<VideoStyle> = mutableListOf()
    var pendingStyleId: String? = null
    var selectedStyle: VideoStyle? = null

    /** The reply of the step that runs, and its studio key. */
    private var pendingReplyId: Long? = null
    private var pendingKey: String? = null
    private val context: Context get() = AppConfig.context()

    init {
        // a reply left running when the screen closed: its step (the one whose studio key names the
        // reply's message) is polled again while it runs, and brings its result or failure if it has ended
        val running = ChatMessage.messages.firstOrNull { it.fromType == 1 && it.msgStatus == ChatMessage.STATUS_RUNNING }
        val info = WorkerLauncher.taskInfo
        if (running != null && info?.get("nativeStudioKey")?.toString()?.startsWith("chat|${running.id - 9000000L}|") == true) {
            pendingReplyId = running.id
            pendingKey = info["nativeStudioKey"]?.toString()
            loading.value = info["state"] == "running"
            if (loading.value == true) startPolling() else { applyWorkerResults(info); applyWorkerStatus(info) }
        } else if (running != null) {
            updateMessages(messages.value.orEmpty().map { if (it.id == running.id) it.copy(msgStatus = ChatMessage.STATUS_FAILED) else it })
        }
    }

    fun isSelectable(path: String): Boolean = path.isNotBlank() && (path.startsWith("http") || File(path).isFile)

    /** Slot 0 of a tool holds the tool's own image (not one the user picks) while the tool has one. */
    fun canUseFirstSlot(): Boolean = currentTool.value?.cover?.isNotBlank() == true && routeMode.value != RouteMode.IMAGE_TO_VIDEO

    fun isUploadable(uri: String): Boolean = isSelectable(uri)

    fun isActive(): Boolean = viewModelScope.coroutineContext[Job]?.isActive != false

    fun setSlotImage(index: Int, path: String, persist: Boolean) {
        val list = _selectedSlotUrisLive.value.orEmpty().toMutableList()
        while (list.size <= index) list += ""
        list[index] = path
        _selectedSlotUrisLive.value = list
        if (path.startsWith("http")) return setSelectedSlotStatus(index, SlotUploadStatus.SUCCESS)
        setSelectedSlotStatus(index, SlotUploadStatus.PROCESSING)
        viewModelScope.launch { uploadSelectedImageIfNeeded(index, path) }
    }

    fun setSlotImageAt(index: Int, path: String, persist: Boolean) {
        val list = _fixedSlotUrisLive.value.orEmpty().toMutableList()
        while (list.size <= index) list += ""
        list[index] = path
        _fixedSlotUrisLive.value = list
        setFixedSlotStatus(index, SlotUploadStatus.PROCESSING)
        viewModelScope.launch { uploadFixedSlotIfNeeded(index, path) }
    }

    fun setSlotPaths(paths: List<String?>, persist: Boolean) {
        slotPaths.value = paths
        slots.value = paths
    }

    fun setSlotStatus(index: Int, status: SlotUploadStatus) = setFixedSlotStatus(index, status)

    fun setFixedSlotStatus(index: Int, status: SlotUploadStatus) {
        val list = _fixedSlotStatuses.toMutableList()
        while (list.size <= index) list += SlotUploadStatus.PENDING
        list[index] = status
        _fixedSlotStatuses = list
        slotStatuses.value = list
    }

    fun setSelectedSlotStatus(index: Int, status: SlotUploadStatus) {
        val list = slotStatuses.value.orEmpty().toMutableList()
        while (list.size <= index) list += SlotUploadStatus.PENDING
        list[index] = status
        slotStatuses.value = list
    }

    /** The upload status of a tool's own image (slot 0). */
    fun setUploadStatus(status: SlotUploadStatus) {
        _firstSlotReady = status == SlotUploadStatus.SUCCESS
        setFixedSlotStatus(0, status)
    }

    fun notifyChanged() {
        selectedImages.value = selectedImages.value
        refreshState()
    }

    fun notifySlot(index: Int, uri: String, persist: Boolean) {
        if (routeMode.value == RouteMode.IMAGE_TO_VIDEO) setFixedSlotStatus(index, SlotUploadStatus.SUCCESS)
        else setSlotImageAt(index, uri, persist)
    }

    fun updateSlots(list: List<String?>, persist: Boolean) {
        slots.value = list
        slotPaths.value = list
    }

    /** Removes a picture the chat made for a slot (a scaled copy in its cache). */
    fun deleteCachedFile(path: String) {
        if (path.startsWith(context.cacheDir.path)) File(path).delete()
    }

    /** The slot of list at index that still holds uri, or any slot that does; null when none does. */
    fun findSlotIndex(list: List<String>, index: Int, uri: String): Int? =
        if (list.getOrNull(index) == uri) index else list.indexOf(uri).takeIf { it >= 0 }

    /** A copy of the picked tool's own image to upload for slot 0; null when the tool has none. */
    suspend fun createFilePath(): String? {
        val cover = currentTool.value?.cover.orEmpty()
        if (cover.isBlank()) return null
        val file = buildStylePath(cover) ?: return null
        val copy = File(context.cacheDir, "chat_tool_${System.currentTimeMillis()}.${file.extension.ifEmpty { "png" }}")
        return runCatching { file.copyTo(copy, true).path }.getOrNull()
    }

    /** Uploads a picture to the AI server; its URL there ("" when it did not go up). */
    suspend fun uploadChatImage(path: String): String {
        val answer = AiServiceApi.startStep("v3/uploadFile", mapOf("file" to File(path)), emptyMap())
        return if (answer.code == 0) answer.data.orEmpty() else ""
    }

    suspend fun uploadImageToServer(uri: String): String = if (uri.startsWith("http")) uri else uploadChatImage(uri)

    suspend fun requiredPoints(mode: RouteMode): Int = ConfigManager.getPoints(consumeTypeOf(mode))

    fun parseUserPoints(json: String?): Int? = PointsBalance.parse(json)

    fun selectStyle(id: String) {
        pendingStyleId = null
        selectedStyle = videoStyles.firstOrNull { it.id == id } ?: selectedStyle
        refreshState()
    }

    /** The step's result, once the worker reports it for the pending reply. */
    fun applyWorkerResults(results: Map<String, Any?>?) {
        val replyId = pendingReplyId ?: return
        if (results?.get("state") != "success" || results["nativeStudioKey"] != pendingKey) return
        val path = results["path"]?.toString().orEmpty()
        updateMessages(messages.value.orEmpty().map {
            if (it.id != replyId) it
            else if (it.attachmentType == "video") it.copy(msgStatus = ChatMessage.STATUS_DONE, attachmentContentUrl = path)
            else it.copy(msgStatus = ChatMessage.STATUS_DONE, picList = listOf(path))
        })
        finishStep()
    }

    /** A failed step: its reply shows as failed with its retry. */
    fun applyWorkerStatus(results: Map<String, Any?>?) {
        val replyId = pendingReplyId ?: return
        if (results?.get("state") != "failure" || results["nativeStudioKey"] != pendingKey) return
        updateMessages(messages.value.orEmpty().map { if (it.id == replyId) it.copy(msgStatus = ChatMessage.STATUS_FAILED) else it })
        val code = results["errorCode"]?.toString().orEmpty()
        finishStep()
        viewModelScope.launch { reportWorkerError(null, "ai-worker-$code") }
    }

    fun onPollTimeout() {
        val replyId = pendingReplyId
        updateMessages(messages.value.orEmpty().map { if (it.id == replyId) it.copy(msgStatus = ChatMessage.STATUS_FAILED) else it })
        finishStep()
        viewModelScope.launch { showWorkerError() }
    }

    /**
     * Sends what the chat holds now (the prompt, its images and style) as a new message and starts
     * its AI step; the reply shows as running until the step ends.
     */
    fun openResult(activity: FragmentActivity) {
        val mode = routeMode.value ?: RouteMode.CHAT_IMAGE
        val text = prompt.value.orEmpty().trim()
        val images = requestImages()
        val style = if (mode == RouteMode.CHAT_IMAGE) null else selectedStyle
        val sent = ChatMessage(id = ChatMessage.newId(), fromType = 0, msgContent = text, msgStatus = 0, sourceImages = images,
            requestImages = images, routeMode = mode.name, toolNameZh = currentTool.value?.title.orEmpty(),
            materialModel = currentTool.value?.id.orEmpty(), videoStyleId = style?.id.orEmpty(), videoRatio = style?.weight)
        val reply = ChatMessage(id = sent.id + 9000000L, fromType = 1, msgStatus = ChatMessage.STATUS_RUNNING,
            attachmentType = if (mode == RouteMode.CHAT_IMAGE) "image" else "video", routeMode = mode.name, videoStyleId = sent.videoStyleId)
        updateMessages(listOf(reply, sent) + messages.value.orEmpty())
        prompt.value = ""
        loading.value = true
        val urls = uploadedUrls()
        viewModelScope.launch {
            val points = runCatching { requiredPoints(mode) }.getOrDefault(0)
            val source = withContext(Dispatchers.IO) {
                val first = images.firstOrNull().orEmpty()
                if (mode == RouteMode.IMAGE_TO_VIDEO) scaleImageForVideo(localOf(first), videoSizeOf(style)).path else localOf(first)
            }
            val key = "chat|${sent.id}|${System.currentTimeMillis()}"
            val params = linkedMapOf<String, Any?>(
                "aiType" to aiTypeOf(mode), "nativeStudioKey" to key, "points" to points, "consumeType" to consumeTypeOf(mode),
                "prompt" to listOf(style?.description.orEmpty(), text).filter { it.isNotBlank() }.joinToString(", "),
                "filePath" to source.takeIf { it.isNotBlank() }, "imageUrls" to urls.joinToString(",").takeIf { it.isNotEmpty() },
                "styleId" to style?.id?.takeIf { it.isNotBlank() }, "isVip" to AppConfig.isVip, "source_page" to "chat"
            )
            NativeStudioStore.createItem(source, source, Gson().toJson(MapData(params)), aiTypeOf(mode), points, text, style?.weight ?: 1.0)
            pendingReplyId = reply.id
            pendingKey = key
            if (runCatching { WorkerLauncher.enqueue(activity.applicationContext, params) }.isFailure) {
                WorkerLauncher.statusMap = linkedMapOf("state" to "failure", "errorCode" to -1, "nativeStudioKey" to key)
            }
            startPolling()
        }
        clearImages()
    }

    private fun startPolling() {
        pollingActive.value = true
        val job = viewModelScope.launch { pollWorkerResultJob(this@ChatViewModel) }
        currentJob = job
        job.invokeOnCompletion(ChatViewModelPollWorkerResult1(this, job))
    }

    fun updateMessages(list: List<ChatMessage>) {
        messages.value = list
        ChatMessage.save(list)
    }

    fun refresh() = refreshState()

    /** Tells the observers again what the chat holds. */
    fun refreshState() {
        slotStatuses.value = slotStatuses.value
    }

    /** Reads the messages from the store again (the worker may have moved on while this screen was away). */
    fun refreshMessages() {
        messages.value = ChatMessage.messages
    }

    /** A request that waits to be made (a routed style for the styles still loading) is dropped; a running step goes on. */
    fun clearPending() {
        pendingStyleId = null
    }

    /** No step is awaited any more. */
    private fun finishStep() {
        pendingReplyId = null
        pendingKey = null
        pollingActive.value = false
        loading.value = WorkerLauncher.taskInfo?.get("state") == "running"
    }

    suspend fun reportWorkerError(error: Throwable?, code: String) {
        g_2.g(context, "a聊天生图_失败_$code")
        notices.value = code
        Toast.makeText(context, context.getString(R.string.hp142), Toast.LENGTH_SHORT).show()
    }

    suspend fun retry(source: ChatMessage, activity: FragmentActivity, failed: ChatMessage, sendId: Long) =
        retryImageGeneration(this, source, activity, failed, sendId)

    suspend fun repeat(source: ChatMessage, activity: FragmentActivity) = repeatImageGeneration(this, source, activity)

    /** Using a result as the reference replaces the images picked so far: asked first when there are some. */
    fun needsConfirmation(): Boolean = selectedImages.value.orEmpty().isNotEmpty()

    fun setReferenceImage(path: String) {
        referenceImage.value = path
        val images = selectedImages.value.orEmpty()
        if (images.isEmpty()) {
            viewModelScope.launch { addSelectedImage(path) }
            return
        }
        selectedImages.value = listOf(path) + images.drop(1)
        setSlotImage(0, path, false)
    }

    /** Adds a picked (or referenced) picture to the chat's images. */
    fun addImage(path: String) {
        viewModelScope.launch {
            if (withContext(Dispatchers.IO) { isNsfw(path) }) {
                Toast.makeText(context, context.getString(R.string.native_chat_nsfw), Toast.LENGTH_SHORT).show()
                return@launch
            }
            addSelectedImage(path)
        }
    }

    fun removeImage(index: Int) {
        val images = selectedImages.value.orEmpty().toMutableList()
        if (index !in images.indices) return
        images.removeAt(index)
        selectedImages.value = images
        slotUrls = slotUrls.filterIndexed { i, _ -> i != index }
        slotStatuses.value = slotStatuses.value.orEmpty().filterIndexed { i, _ -> i != index }
        _selectedSlotUrisLive.value = _selectedSlotUrisLive.value.orEmpty().filterIndexed { i, _ -> i != index }
        _selectedUploadedUrls = _selectedUploadedUrls.filterIndexed { i, _ -> i != index }
        if (images.isEmpty()) referenceImage.value = null
    }

    /** Results used as the reference replace the pictures picked. */
    fun newReference(images: List<String>) {
        clearImages()
        referenceImage.value = images.firstOrNull()
        viewModelScope.launch { images.forEach { addSelectedImage(it) } }
    }

    fun selectSlot(index: Int) {
        val info = selectedSlot.value ?: ChatSlotInfo(slotPaths.value.orEmpty().map { it.orEmpty() })
        slotInfo.value = info.copy(selected = index)
    }

    /** Picks a chat tool: its prompt and its image slots; the same tool again puts it away. */
    fun selectTool(tool: ChatTool?) {
        val picked = if (tool?.id == currentTool.value?.id) null else tool
        setSlotPaths(List(maxOf(1, picked?.slotCount ?: 1)) { null }, false)
        _fixedSlotStatuses = emptyList()
        _fixedUploadedUrls = emptyList()
        currentTool.value = picked
        selectedSlot.value = picked?.takeIf { it.slotCount > 0 }?.let { ChatSlotInfo(List(it.slotCount) { "" }) }
        adConfigs.value = picked?.let { listOf(AdConfig(it.title, it.prompt)) }.orEmpty()
        if (picked != null && picked.prompt.isNotBlank()) prompt.value = picked.prompt
        if (picked != null && canUseFirstSlot()) viewModelScope.launch { startUploadSlot0Default(picked.id) }
    }

    fun setMode(mode: RouteMode, styleId: String? = null) {
        routeMode.value = mode
        pendingStyleId = styleId
        selectedStyle = null
        setSlotPaths(listOf(null), false)
        if (mode != RouteMode.CHAT_IMAGE) viewModelScope.launch {
            runCatching { loadVideoStyles(mode) }
            refreshState()
        }
    }

    /** Starts a new chat: the messages and what was picked go. */
    fun newChat() {
        updateMessages(emptyList())
        prompt.value = ""
        clearImages()
        selectTool(null)
    }

    private fun clearImages() {
        selectedImages.value = emptyList()
        slotStatuses.value = emptyList()
        slotUrls = emptyList()
        _selectedSlotUrisLive.value = emptyList()
        _selectedUploadedUrls = emptyList()
        referenceImage.value = null
        if (routeMode.value == RouteMode.IMAGE_TO_VIDEO) setSlotPaths(listOf(null), false)
    }

    /** The images a message sends: the free ones, else the filled fixed slots. */
    private fun requestImages(): List<String> =
        selectedImages.value.orEmpty().ifEmpty { slotPaths.value.orEmpty().filterNotNull().filter { it.isNotBlank() } }

    private fun uploadedUrls(): List<String> = (_selectedUploadedUrls + _fixedUploadedUrls + lastUploadedUrl).filter { it.isNotBlank() }

    private suspend fun localOf(path: String): String =
        if (path.startsWith("http")) AiServiceApi.downloadCached(path, CacheKeyHelper.key(path))?.path.orEmpty() else path

    /** The video's size from its style's ratio (width over height), 720 on the short side. */
    private fun videoSizeOf(style: VideoStyle?): Pair<Double, Double> {
        val ratio = style?.weight?.takeIf { it > 0 } ?: (9.0 / 16.0)
        return if (ratio >= 1) Pair(720.0 * ratio, 720.0) else Pair(720.0, 720.0 / ratio)
    }

    fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        fun consumeTypeOf(mode: RouteMode): String = when (mode) {
            RouteMode.CHAT_IMAGE -> "GeminiToImage"
            RouteMode.TEXT_TO_VIDEO -> "TextToVideo"
            RouteMode.IMAGE_TO_VIDEO -> "ImageToVideo"
        }

        fun aiTypeOf(mode: RouteMode): String = when (mode) {
            RouteMode.CHAT_IMAGE -> "aiMultimodalChatImage"
            RouteMode.TEXT_TO_VIDEO -> "aiTextToVideo"
            RouteMode.IMAGE_TO_VIDEO -> "aiImageToVideo"
        }

        /**
         * Whether the message may be made now: its points are there. Too few points go to the
         * points handling (the VIP page for a user who has not paid); an unknown balance or cost
         * tells of the network.
         */
        suspend fun checkGenerationAllowed(vm: ChatViewModel, message: ChatMessage, from: String, activity: FragmentActivity): Boolean {
            val mode = runCatching { RouteMode.valueOf(message.routeMode) }.getOrDefault(vm.routeMode.value ?: RouteMode.CHAT_IMAGE)
            return when (vm.checkPointsState(mode)) {
                PointsState.ENOUGH -> true
                PointsState.INSUFFICIENT -> {
                    ChatPointsMessageReporter(from)
                    ChatPointsPluginCheck(ChatPointsActivityIdentity(activity))
                    false
                }
                PointsState.ERROR -> {
                    Z2_2.p(R.string.hp295, 0)
                    false
                }
            }
        }

        /** The network is there and no picture is still going up or failed to. */
        fun isReadyToGenerate(vm: ChatViewModel): Boolean =
            vm.isNetworkAvailable() && vm.slotStatuses.value.orEmpty().none { it == SlotUploadStatus.PROCESSING || it == SlotUploadStatus.FAILED }

        /** Puts a sent message's prompt, images, mode and style back into the chat to send again. */
        suspend fun restoreFromMessage(vm: ChatViewModel, message: ChatMessage): RestoreResult {
            val mode = runCatching { RouteMode.valueOf(message.routeMode) }.getOrDefault(RouteMode.CHAT_IMAGE)
            val images = resolveImageUris(vm, message.requestImages)
            if (message.msgContent.isBlank() && images.isEmpty()) return RestoreResult.FAILED
            if (mode == RouteMode.IMAGE_TO_VIDEO && images.isEmpty()) return RestoreResult.FAILED
            vm.routeMode.value = mode
            vm.clearImages()
            if (mode == RouteMode.IMAGE_TO_VIDEO) vm.setSlotPaths(listOf(images.first()), false)
            else images.forEach { vm.addSelectedImage(it) }
            if (mode != RouteMode.CHAT_IMAGE) {
                // the styles of the message's own mode, with its style picked
                vm.pendingStyleId = message.videoStyleId
                runCatching { vm.loadVideoStyles(mode) }
            }
            vm.selectedStyle = vm.videoStyles.firstOrNull { it.id == message.videoStyleId } ?: vm.selectedStyle
            vm.prompt.value = message.msgContent
            return RestoreResult.READY
        }

        fun ensureActivity(activity: FragmentActivity?): FragmentActivity =
            activity ?: throw IllegalStateException("the chat is not on a screen")

        /** The images of a message that are still there: links, and files not deleted since. */
        suspend fun resolveImageUris(vm: ChatViewModel, images: List<String>): List<String> = images.filter { vm.isSelectable(it) }
    }

    suspend fun addSelectedImage(path: String) {
        if (!isSelectable(path)) return
        val mode = routeMode.value ?: RouteMode.CHAT_IMAGE
        if (mode != RouteMode.IMAGE_TO_VIDEO && selectedSlot.value == null) {
            val images = (selectedImages.value ?: emptyList()).toMutableList()
            if (images.size >= 5) {
                Z2_2.p(R.string.hp581, 0)
                return
            }
            images.add(path)
            selectedImages.value = images
            val oldUrls = slotUrls
            // Rebuilt to match the image list: the new last entry keeps its path only if it is a
            // URL, and earlier entries keep their old URLs.
            slotUrls = images.indices.map { index ->
                if (index == images.lastIndex) {
                    if (path.startsWith("http")) path else ""
                } else {
                    oldUrls.getOrNull(index) ?: ""
                }
            }
            val oldStatuses = slotStatuses.value ?: emptyList()
            slotStatuses.value = images.indices.map { index ->
                if (images[index].startsWith("http")) SlotUploadStatus.SUCCESS else oldStatuses.getOrNull(index) ?: SlotUploadStatus.PENDING
            }
            setSlotImage(images.lastIndex, path, false)
            notifyChanged()
            return
        }
        val paths = (slotPaths.value ?: emptyList()).toMutableList()
        val emptyIndex = paths.indices.firstOrNull { index ->
            paths[index].isNullOrBlank() && (index != 0 || !canUseFirstSlot())
        }
        if (emptyIndex != null) {
            paths[emptyIndex] = path
            setSlotPaths(paths, true)
            if (mode == RouteMode.IMAGE_TO_VIDEO) {
                setSlotStatus(emptyIndex, SlotUploadStatus.SUCCESS)
            } else {
                setSlotImageAt(emptyIndex, path, false)
            }
        } else {
            Z2_2.p(R.string.hp852, 0)
        }
        notifyChanged()
    }

    /**
     * Trimming makes URLs that differ only by surrounding whitespace share one cache entry.
     */
    suspend fun buildStylePath(styleUrl: String) = AiServiceApi.downloadCached(styleUrl, CacheKeyHelper.key(styleUrl.trim()))

    suspend fun scaleImageForVideo(sourceImage: String, videoSize: Pair<Double, Double>): ImageToVideoInput {
        if (sourceImage.isBlank() || sourceImage.startsWith("http", ignoreCase = true)) {
            return ImageToVideoInput(sourceImage, videoSize.first, videoSize.second)
        }
        return runCatching {
            val source = BitmapFactory.decodeFile(sourceImage) ?: return@runCatching null
            // Sizes are clamped to at least 1 because createScaledBitmap rejects zero or negative
            // dimensions.
            val width = videoSize.first.toInt().coerceAtLeast(1)
            val height = videoSize.second.toInt().coerceAtLeast(1)
            val scale = maxOf(width.toDouble() / source.width, height.toDouble() / source.height)
            val cropW = (width / scale).toInt().coerceIn(1, source.width)
            val cropH = (height / scale).toInt().coerceIn(1, source.height)
            val cropped = Bitmap.createBitmap(source, (source.width - cropW) / 2, (source.height - cropH) / 2, cropW, cropH)
            val saved = Bitmap.createScaledBitmap(cropped, width, height, true)
            try {
                val dir = File(AppConfig.context().applicationContext.cacheDir, "chat_video_images").apply { mkdirs() }
                val file = File(dir, "video_${System.currentTimeMillis()}.jpg")
                try {
                    file.outputStream().use { output ->
                        saved.compress(Bitmap.CompressFormat.JPEG, 100, output)
                    }
                    ImageToVideoInput(file.absolutePath, width.toDouble(), height.toDouble())
                } catch (error: Throwable) {
                    // Remove the partly written JPEG before rethrowing so a truncated file is
                    // never left in the cache.
                    file.delete()
                    throw error
                }
            } finally {
                // createBitmap and createScaledBitmap can hand back their input itself when nothing
                // changes, so recycle each only if it is a separate bitmap.
                if (saved != source && saved != cropped) saved.recycle()
                if (cropped != source) cropped.recycle()
                source.recycle()
            }
        }.getOrNull() ?: ImageToVideoInput(sourceImage, videoSize.first, videoSize.second)
    }

    enum class SlotUploadStatus {
        PENDING,
        PROCESSING,
        SUCCESS,
        FAILED,
    }

    enum class RestoreResult {
        READY,
        FAILED,
    }

    enum class PointsState {
        ENOUGH,
        INSUFFICIENT,
        ERROR,
    }

    enum class RouteMode {
        CHAT_IMAGE,
        TEXT_TO_VIDEO,
        IMAGE_TO_VIDEO,
    }
}
