/*
 * Runs the studio screen: it lists the works kept by NativeStudioStore, opens their pictures in a
 * detail view and a share dialog, saves them to the gallery and starts new generations from them,
 * such as turning a picture into a video. Data flows one way. Each change is written to
 * NativeStudioStore first, then refreshList reads every page back and redraws the list, and
 * watchRunning rereads the store each second while any work is running. A generation goes through
 * the points dialog and the balance check, then WorkerLauncher, then a poll job. pendingId,
 * pollJob and the three poll ids hold which generation the screen follows, and resetPolling clears
 * those ids before each new start. The share dialog keeps its index and watermark flag in Ref
 * holders, so its option objects and listeners all see the same picture and flag.
 */
package com.sysalor.quickart.ui.studio

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.appevents.g_2
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.quickart.points.PointsBalance
import com.sysalor.quickart.ui.activity.NativeVipActivity
import com.sysalor.quickart.ui.activity.VipActivityLauncher
import databinding.ActivityNativeStudioBinding
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import media.ImageSaver
import org.json.JSONArray
import com.sysalor.quickart.plugins.ConfigManager
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.ui.activity.PromptConfirmListener
import com.sysalor.quickart.ui.create.StartTaskClickListener
import com.sysalor.quickart.ui.report.NativeReportDialog
import com.sysalor.quickart.utils.AppUtils
import com.sysalor.quickart.utils.MapData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import config.AppConfig as AppState

/**
 * The flow runs in steps, and each step waits for the user: the cost read off the main thread, the
 * points dialog, the prompt dialog, then a confirm dialog on first use only, and at last
 * startRunnable. That builds the task, stores a pending work, launches the worker and polls for
 * the result.
 */
private suspend fun NativeStudioController.turnLiveImage(item: NativeStudioStore.StudioItem, sourceImage: String) {
    // The cost is the configured points for the "ImageToVideo" consume type, read on the IO
    // dispatcher.
    val points = withContext(Dispatchers.IO) { ConfigManager.getConsumePoints("ImageToVideo") }
    // The activity may have finished while the cost was read off the main thread, so no dialog is
    // shown then.
    if (!canRun()) return
    val eventName = eventName(item, "turnLive")
    // The dialog's lambda runs only once the points check lets it through, and by then the screen
    // may be gone, so canRun is checked again inside it.
    showPointsDialog(points, eventName) {
        if (!canRun()) return@showPointsDialog
        // The prompt box starts with a default text, and the cursor is put after that text so
        // typing adds to it.
        val input = EditText(context).apply {
            setText("Animate this image with natural, subtle motion")
            setSelection(text?.length ?: 0)
            maxLines = 4
            // The length filter caps the typed prompt at 500 characters.
            filters = arrayOf(InputFilter.LengthFilter(500))
            setTextColor(android.graphics.Color.WHITE)
            setHintTextColor(android.graphics.Color.GRAY)
        }
        AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.native_studio_turn_live))
            setMessage(context.getString(R.string.native_studio_turn_live_prompt_message))
            setView(input)
            setNegativeButton(context.getString(R.string.app_cancel), null)
            // PromptConfirmListener receives the dialog's input and passes the entered prompt to
            // the lambda.
            setPositiveButton(
                context.getString(R.string.native_studio_start),
                PromptConfirmListener(this@turnLiveImage, 2, input) { prompt ->
                    val startRunnable = fun() {
                        // startRunnable may run later from the first-use dialog, so the screen is
                        // checked once more.
                        if (!canRun()) return
                        try {
                            // The tag is chosen by the work's kind, in this order: type 4 first,
                            // then any type other than 3, and for type 3 the fusion check comes
                            // before the comic check, with a default last.
                            com.facebook.appevents.g_2.g(
                                this@turnLiveImage.context,
                                when {
                                    item.type == 4 -> "aAI换脸_结果_变活"
                                    item.type != 3 -> "aAI文生图_结果_变活"
                                    isFusionItem(item) -> "aAI融图_结果_变活"
                                    isComicItem(item) -> "aAI漫画真人_结果_变活"
                                    else -> "aAI绘图_结果_变活"
                                }
                            )
                        } catch (e: Throwable) {
                            // Analytics failures must not stop the task
                        }
                        // The work's stored ratio is used only when it is positive; otherwise the
                        // fallback is square (1.0).
                        val imageRatio = item.ratio
                        val fallbackRatio = if (imageRatio > 0) imageRatio else 1.0
                        // Only the bounds are decoded to read the local image size
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        // Only a local file is read for its size. For a link the bounds stay
                        // unset, their sizes are not positive, and the fallback ratio is used.
                        if (!sourceImage.startsWith("http", ignoreCase = true)) {
                            BitmapFactory.decodeFile(sourceImage, options)
                        }
                        // A size of zero or below, from a link or a file that could not be
                        // decoded, becomes null and sends the ratio to the fallback.
                        val decodedWidth = options.outWidth.takeIf { it > 0 }?.toDouble()
                        val decodedHeight = options.outHeight.takeIf { it > 0 }?.toDouble()
                        val actualRatio = if (decodedWidth != null && decodedHeight != null) {
                            decodedWidth / decodedHeight
                        } else {
                            fallbackRatio
                        }
                        // The long side is fixed at 800. For a 1200×900 picture the ratio is
                        // 1.333, which gives 800 × 600; for 900×1600 the ratio is 0.5625, which
                        // gives 450 × 800.
                        val (width, height) = if (actualRatio >= 1.0) {
                            800.0 to (800.0 / actualRatio)
                        } else {
                            (800.0 * actualRatio) to 800.0
                        }
                        // The ratio is worked out again from the scaled size, so it matches the
                        // width and height that are sent.
                        val ratio = width / height
                        // A ratio within 0.01 of 1:1, 16:9 or 9:16 takes that label. Anything else
                        // is snapped by orientation. For example, 800 × 600 (1.333) is not close
                        // to any of them and is wider than tall, so it becomes "16:9". 450 × 800
                        // (0.5625) matches 9:16 exactly.
                        val aspectRatio = when {
                            kotlin.math.abs(ratio - 1.0) < 0.01 -> "1:1"
                            kotlin.math.abs(ratio - 16.0 / 9.0) < 0.01 -> "16:9"
                            kotlin.math.abs(ratio - 9.0 / 16.0) < 0.01 -> "9:16"
                            ratio > 1.0 -> "16:9"
                            else -> "9:16"
                        }
                        // The style JSON keeps the literal {prompt} token; the entered text
                        // travels separately as "content".
                        val style = "{\"prompt\": \"{prompt}\", \"photo\": 1, \"count\": \"5\", \"platFormId\": \"klingtexttovideo\", \"model_name\": \"kling-v1\", \"width\": $width, \"height\": $height, \"aspectRatio\": \"$aspectRatio\"}"
                        // A linked map keeps the keys in insertion order when they are turned into
                        // JSON. For "isVip", either flag counts, and a failing getInstance counts
                        // as not VIP.
                        val params = linkedMapOf<String, Any>(
                            "style" to style,
                            "content" to prompt,
                            "isNeedTrans" to true,
                            "width" to width,
                            "height" to height,
                            "filePath" to sourceImage,
                            "aspect_ratio" to aspectRatio,
                            "isVip" to (AppState.vipUnlocked || runCatching { AppConfig.getInstance().isVip }.getOrDefault(false)),
                            "points" to points,
                            "consumeType" to "ImageToVideo",
                            "aiType" to "aiImageToVideo3"
                        )
                        // The work's type and listId are added so the new task stays tied to the
                        // work it came from.
                        putItemParams(item, params)
                        // The current time makes the key differ on every launch, even for the same
                        // picture.
                        params["nativeStudioKey"] = "aiImageToVideo3|$sourceImage|${System.currentTimeMillis()}"
                        // The params are wrapped in MapData, the same shape that retryItem parses
                        // back when a work is retried.
                        val paramsJson = Gson().toJson(MapData(params))
                        // The new work shows the source work's preview, or the source picture
                        // itself when that preview is blank.
                        val preview = item.preview.takeIf { it.isNotBlank() } ?: sourceImage
                        // The new work is stored with the fallback ratio, not with the ratio read
                        // from the file.
                        val pending = NativeStudioStore.createItem(
                            preview = preview,
                            inputImage = sourceImage,
                            paramsJson = paramsJson,
                            taskType = "aiImageToVideo3",
                            points = points,
                            promptText = prompt,
                            ratio = fallbackRatio
                        )
                        // Record the new work as the one the screen follows, then clear the old
                        // poll ids, then redraw. onStart shows the running hint and starts
                        // watchRunning for the new running work.
                        pendingId = pending.id
                        resetPolling()
                        onStart()
                        // A launch that throws is caught here, and the new work is marked failed.
                        // The poll below still starts.
                        val launched = runCatching { WorkerLauncher.launch(context.applicationContext, params) }.isSuccess
                        if (!launched) reportFailure(pending.id, -1, linkedMapOf("params" to params))
                        val itemId = pending.id
                        // Only one generation is polled at a time: the previous poll job is
                        // cancelled before the new one starts.
                        pollJob?.cancel(null)
                        // This poll runs in its own Main scope, not in the controller's scope.
                        pollJob = CoroutineScope(Dispatchers.Main).launch {
                            pollTurnLiveResult(itemId)
                        }
                    }
                    // The builder is made at once, but it is shown only on the first-use path
                    // below.
                    val confirmDialog = AlertDialog.Builder(this@turnLiveImage.context)
                    if (!canRun()) return@PromptConfirmListener
                    // Once the stored counter "useTurnLiveCount" is above zero, the task starts at
                    // once. Otherwise a dialog explains the feature first, and its start button
                    // runs the same startRunnable.
                    if (AppUtils.getInt(0, "useTurnLiveCount") > 0) {
                        startRunnable()
                    } else {
                        confirmDialog.setTitle(context.getString(R.string.native_studio_turn_live))
                        confirmDialog.setMessage(context.getString(R.string.native_studio_turn_live_first_message))
                        confirmDialog.setNegativeButton(context.getString(R.string.app_cancel), null)
                        confirmDialog.setPositiveButton(
                            context.getString(R.string.native_studio_start),
                            StartTaskClickListener(1, this@turnLiveImage, startRunnable)
                        )
                        confirmDialog.show()
                    }
                }
            )
        }.show()
    }
}

/**
 * The studio screen: the user's works (newest first, in pages) with the actions each offers, a
 * detail view of a work's pictures, the share dialog and the points entry in its header. Its
 * actions are the bound references beside it (NativeStudioControllerAdapter1 to 14); a finished
 * action reports back through the callbacks its host gave: back to the main screen with a work to
 * reuse, redraw or edit.
 */
class NativeStudioController(
    val activity: Activity,
    inflater: LayoutInflater,
    val onFallback: () -> Unit,
    private val onClose: () -> Unit,
    val onReuse: ((NativeStudioStore.StudioItem) -> Unit)?,
    val onRedraw: ((NativeStudioStore.StudioItem) -> Unit)?,
    val onEdit: ((List<String>) -> Unit)?,
) {
    /**
     * PAGE_SIZE sets how many works refreshList asks the store for in each call.
     */
    companion object {
        private const val PAGE_SIZE = 30

        /** The newest failed work that the user has not looked at yet. */
        fun latestFailedItem(): NativeStudioStore.StudioItem? =
            NativeStudioStore.items(0, Int.MAX_VALUE).firstOrNull { it.resultStatus == NativeStudioStore.FAILED && it.isNew }

        /** Shows the share dialog's watermark while one is to be added, and hides it once not. */
        fun hideWatermarkOverlay(watermarkOverlay: Ref.ObjectRef<View?>, addWatermark: Ref.BooleanRef) {
            // A null overlay view is skipped, so a share layout without the watermark view still
            // works.
            watermarkOverlay.element?.visibility = if (addWatermark.element) View.VISIBLE else View.GONE
        }
    }

    /**
     * The binding is inflated once, and the host places its root view on screen.
     */
    val binding: ActivityNativeStudioBinding = ActivityNativeStudioBinding.inflate(inflater)
    /**
     * The activity itself serves as the Context for the dialogs, toasts and views.
     */
    val context: Context get() = activity

    /** True while a work's pictures fill the screen. */
    var detailVisible = false
        /**
         * Only openPreview and closeDetail change this.
         */
        private set

    /** Run when the screen shows again (after the VIP page the share dialog opened). */
    var pendingAction: (() -> Unit)? = null

    /** The work the list scrolls to and marks. */
    var focusedId: Long? = null

    /** The works loaded so far, page by page. */
    val pages = mutableListOf<List<NativeStudioStore.StudioItem>>()
    /**
     * Each read flattens the pages into a new list, so a caller that needs a stable list should
     * take one copy.
     */
    val items: List<NativeStudioStore.StudioItem> get() = pages.flatten()

    /**
     * While true, a tap on a picture toggles its selection instead of opening it.
     */
    var selectionMode = false
    /**
     * A linked set keeps the order of selection and cannot hold an id twice.
     */
    val selectedIds = linkedSetOf<Long>()

    /** The poll of the generation this screen started last; one at a time. */
    var pollJob: Job? = null
    /**
     * The id of the work made by the last generation started here.
     */
    var pendingId: Long? = null
    /**
     * An alias that reads and writes pendingId.
     */
    var pendingItemId: Long?
        get() = pendingId
        set(value) {
            pendingId = value
        }
    /**
     * The three poll ids record which kind of poll is following a work; resetPolling clears all
     * three before each new start.
     */
    var enhancePollId: Long? = null
    var retryPollId: Long? = null
    var turnLivePollId: Long? = null

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel its siblings.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Maps a work id to the progress last reported by handleRunning, shown in the running label of
     * that row.
     */
    private val progress = mutableMapOf<Long, Int>()
    private var watchJob: Job? = null
    /**
     * The pictures of the open detail view, and the index of the one shown.
     */
    private var previewItems: List<MediaItem> = emptyList()
    private var previewIndex = 0
    /**
     * The picture last marked by markSharing or shareVia.
     */
    private var sharingItem: MediaItem? = null
    private val adapter = StudioAdapter()

    // the actions of a work, as the list's buttons call them
    private val previewAction = NativeStudioControllerAdapter1(this)
    private val editAction = NativeStudioControllerAdapter2(this)
    private val shareAction = NativeStudioControllerAdapter3(this)
    private val saveAction = NativeStudioControllerAdapter4(this)
    private val reuseAction = NativeStudioControllerAdapter5(this)
    private val redrawAction = NativeStudioControllerAdapter6(this)
    private val reportAction = ReportItemReference(this)
    private val enhanceAction = NativeStudioControllerAdapter7(this)
    private val turnLiveAction = NativeStudioControllerAdapter8(this)
    private val deleteAction = NativeStudioControllerAdapter10(this)
    private val retryAction = NativeStudioControllerAdapter11(this)
    private val riskAction = NativeStudioControllerAdapter12(this)
    private val toggleAction = NativeStudioControllerAdapter13(this)
    private val longPressAction = NativeStudioControllerAdapter14(this)

    /**
     * The adapter is attached before the first refreshList, so the first load fills the list at
     * once.
     */
    init {
        binding.studioList.layoutManager = LinearLayoutManager(activity)
        binding.studioList.adapter = adapter
        binding.studioBack.setOnClickListener { onClose() }
        binding.studioSelectionCancel.setOnClickListener { exitSelectionMode() }
        binding.studioBatchDelete.setOnClickListener {
            // Nothing happens when no work is selected. Otherwise the user must confirm the batch
            // delete first.
            if (selectedIds.isNotEmpty()) showConfirmDialog(activity.getString(R.string.hp288), ConfirmBatchDeleteAction(this))
        }
        binding.studioDetailClose.setOnClickListener { closeDetail() }
        // showPreview clamps the index, so pressing previous at the first picture keeps it there.
        binding.studioDetailPrev.setOnClickListener { showPreview(previewIndex - 1) }
        binding.studioDetailNext.setOnClickListener { showPreview(previewIndex + 1) }
        refreshList()
    }

    // ---- state ----

    fun isAttached(): Boolean = !activity.isFinishing && !activity.isDestroyed
    /**
     * These five are aliases of isAttached.
     */
    fun isReady(): Boolean = isAttached()
    fun isAlive(): Boolean = isAttached()
    fun isActive(): Boolean = isAttached()
    fun canRun(): Boolean = isAttached()
    fun canShare(): Boolean = isAttached()

    fun isNetworkAvailable(): Boolean {
        // With no connectivity service the answer is false; otherwise only a connected active
        // network counts.
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Reads the works again and shows them, keeping the focus. */
    fun reload() {
        refreshList()
        // applyFocus runs only when a work is focused; it scrolls to that work and marks it.
        if (focusedId != null) applyFocus()
    }

    /**
     * Works are read page by page until the store returns an empty page. With 65 works this reads
     * 0–30, 30–60 and 60–65, and the call at 65 returns nothing.
     */
    fun refreshList() {
        pages.clear()
        var from = 0
        while (true) {
            val page = NativeStudioStore.items(from, from + PAGE_SIZE)
            if (page.isEmpty()) break
            pages.add(page)
            // The next page starts after the works actually returned, so a short page does not
            // skip any.
            from += page.size
        }
        val shown = items
        // Only one of the two is shown: the list when there are works, the empty state when there
        // are none.
        binding.studioList.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
        binding.studioEmpty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        // The hint is hidden here only when no work is running; onStart is what shows it.
        if (shown.none { it.resultStatus == NativeStudioStore.RUNNING }) binding.tvStudioHint.visibility = View.GONE
        adapter.notifyDataSetChanged()
        // Called after every refresh, so a running work found by any reload starts the watch.
        watchRunning()
    }

    /** While a work is being made (started here or elsewhere), the list is read again each second until it is done. */
    private fun watchRunning() {
        // Returns at once if a watch is already running or no work in the loaded list is running,
        // so only one watch loop exists.
        if (watchJob?.isActive == true || items.none { it.resultStatus == NativeStudioStore.RUNNING }) return
        watchJob = scope.launch {
            // The store is read in full each second, which also catches works started from other
            // screens.
            while (isAttached() && NativeStudioStore.items(0, Int.MAX_VALUE).any { it.resultStatus == NativeStudioStore.RUNNING }) delay(1000)
            // The job is cleared before refreshList, so the watchRunning call inside it can start
            // a new watch if a work is running again.
            watchJob = null
            if (isAttached()) {
                refreshList()
                onChanged()
            }
        }
    }

    /** Scrolls to the focused work and marks it. */
    fun applyFocus() {
        // When focusedId is null or not in the list, the index is -1 and the list does not scroll;
        // the rows are still redrawn to clear any old mark.
        val index = items.indexOfFirst { it.id == focusedId }
        if (index >= 0) binding.studioList.scrollToPosition(index)
        adapter.notifyDataSetChanged()
    }

    /** Shows a work: the list scrolls to it and marks it (a failed one with its retry). */
    fun showItem(item: NativeStudioStore.StudioItem, focus: Boolean) {
        // With focus false, the earlier focus stays as it was.
        if (focus) focusedId = item.id
        reload()
    }

    /** The screen shows again: the points entry is brought up to date. */
    fun resume() {
        // The two updates run as separate coroutines, so one that fails does not stop the other.
        scope.launch { updateVipEntry() }
        scope.launch { updateFloatingPoints() }
    }

    /** Something changed the works or the points: the header's points are read again. */
    fun onChanged() {
        scope.launch { updateVipEntry() }
    }

    /**
     * A balance that PointsBalance cannot parse, or a null string, shows as "--".
     */
    fun formatPoints(json: String?): String = PointsBalance.parse(json)?.toString() ?: "--"

    /** A work the user opened is no longer new. */
    fun trackItemClick(item: NativeStudioStore.StudioItem) {
        // The store is written only for a work that is still new.
        if (item.isNew) NativeStudioStore.update(item.id) { it.copy(isNew = false) }
    }

    // ---- selection and deletion ----

    fun refreshSelection() {
        binding.studioSelectionBar.visibility = if (selectionMode) View.VISIBLE else View.GONE
        // The delete button's label carries the number of selected works.
        binding.studioBatchDelete.text = activity.getString(R.string.quickart_studio_delete_selected, selectedIds.size)
        adapter.notifyDataSetChanged()
    }

    fun clearSelection() {
        selectionMode = false
        selectedIds.clear()
        // The redraw hides the selection bar and the check marks.
        refreshSelection()
    }

    fun exitSelectionMode() = clearSelection()

    /**
     * The same rule as selection: any work that is not running.
     */
    fun isDeletable(item: NativeStudioStore.StudioItem): Boolean = canSelect(item)

    /**
     * The work is removed from the store, the selection and the progress map, but the list is not
     * refreshed here; the caller must refresh it.
     */
    fun deleteItem(item: NativeStudioStore.StudioItem) {
        NativeStudioStore.delete(item.id)
        selectedIds.remove(item.id)
        progress.remove(item.id)
    }

    /**
     * onConfirm runs only on the confirm button; cancel simply closes the dialog.
     */
    fun showConfirmDialog(message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setNegativeButton(activity.getString(R.string.app_cancel), null)
            .setPositiveButton(activity.getString(R.string.app_confirm)) { _, _ -> onConfirm() }
            .show()
    }

    // ---- preview ----

    fun createMediaItem(item: NativeStudioStore.StudioItem, path: String, type: Int): MediaItem {
        // A type 3 work is split by its config into paint, fusion or comic portrait. Paint is used
        // only when the config marks neither of the other two.
        val fusion = isFusionItem(item)
        val comic = isComicItem(item)
        // When the work has no content, its aiType is used as the name; when it has no download
        // URL, the path itself serves as the result URL.
        return MediaItem(path = path, name = item.content.ifBlank { item.aiType }, type = type, id = item.id, itemId = item.id,
            resultUrl = item.downloadUrl.ifBlank { path }, kind = type, isTextToImage = item.type == 6, isFaceSwap = item.type == 4,
            isPaint = item.type == 3 && !fusion && !comic, isFusion = item.type == 3 && fusion, isComicPortrait = item.type == 3 && comic)
    }

    /** Opens the detail view on the picture at index of these. */
    fun openPreview(index: Int, media: List<MediaItem>) {
        // An empty list leaves the detail view closed.
        if (media.isEmpty()) return
        previewItems = media
        detailVisible = true
        binding.studioDetail.visibility = View.VISIBLE
        showPreview(index)
    }

    private fun showPreview(index: Int) {
        if (previewItems.isEmpty()) return
        // The index is clamped into range, so an index past either end shows the first or last
        // picture.
        previewIndex = index.coerceIn(0, previewItems.lastIndex)
        val media = previewItems[previewIndex]
        // The counter is 1-based, for example "2 / 5" for index 1 of five.
        binding.studioDetailIndex.text = "${previewIndex + 1} / ${previewItems.size}"
        // The previous and next buttons are disabled at the ends rather than wrapping.
        binding.studioDetailPrev.isEnabled = previewIndex > 0
        binding.studioDetailNext.isEnabled = previewIndex < previewItems.lastIndex
        Glide.with(activity).load(media.path).into(binding.studioDetailImage)
    }

    fun closeDetail() {
        detailVisible = false
        binding.studioDetail.visibility = View.GONE
    }

    suspend fun previewVideo(item: NativeStudioStore.StudioItem, path: String) = previewItemSuspend(item, path)

    // ---- share and save ----

    suspend fun shareVideo(item: NativeStudioStore.StudioItem, path: String) = shareItemVideo(item, path)

    /** A picture or video of a work as a file here: a link is downloaded first; null when there is none. */
    suspend fun shareImagePath(image: String): String? = localFile(image)

    suspend fun shareVideoPath(video: String): String? = localFile(video)

    /**
     * Gives a local file path for a path or link, or null.
     */
    private suspend fun localFile(path: String): String? {
        if (path.isBlank()) return null
        // A local path is returned only when a file exists there.
        if (!path.startsWith("http", ignoreCase = true)) return path.takeIf { File(it).isFile }
        // The file extension comes from the link's last segment with any query removed:
        // "b.jpg?k=1" gives "jpg". A segment without a dot gets "png".
        val name = "share_" + AiServiceApi.getRandomName(path, "") + "." + path.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "png")
        // A file with this name already in the Download folder under the app's files is used
        // again, not downloaded a second time.
        val cached = File(File(activity.filesDir, "Download"), name)
        return if (cached.isFile) cached.path else AiServiceApi.download(path, name)?.path
    }

    /** Every picture of a work, to share one after another. */
    fun buildShareList(item: NativeStudioStore.StudioItem): List<MediaItem> =
        collectPaths(item).map { createMediaItem(item, it, if (item.type == 2) 1 else 0) }

    /** Opens the share dialog on the picture at index of these. */
    fun updateShareList(index: Int, media: List<MediaItem>) {
        // Nothing opens for an empty list or a detached screen.
        if (media.isEmpty() || !isAttached()) return
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_studio_share)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The Ref holders let the local show(), the listeners and the option objects share the
        // same current index, watermark flag and overlay view.
        val currentIndex = Ref.IntRef().apply { element = index.coerceIn(0, media.lastIndex) }
        // The watermark starts on for any user who is not VIP.
        val addWatermark = Ref.BooleanRef().apply { element = !AppConfig.isVip }
        val watermarkOverlay = Ref.ObjectRef<View?>().apply { element = dialog.findViewById(R.id.studioShareWatermark) }
        // The layout must contain these views; if one is missing, this throws.
        val image = dialog.findViewById<ImageView>(R.id.studioShareImage)!!
        val indexView = dialog.findViewById<TextView>(R.id.studioShareIndex)!!
        fun show() {
            Glide.with(activity).load(media[currentIndex.element].path).into(image)
            indexView.text = "${currentIndex.element + 1} / ${media.size}"
        }
        hideWatermarkOverlay(watermarkOverlay, addWatermark)
        // the watermark goes for a paid user: its tap opens the VIP page, and the dialog looks again on return
        watermarkOverlay.element?.setOnClickListener {
            // The refresh action is stored in pendingAction, so it runs when the host shows the
            // screen again after the VIP page.
            val pendingVipRefresh = Ref.BooleanRef().apply { element = true }
            pendingAction = ShareOptionsWatermarkRefresh(pendingVipRefresh, addWatermark, watermarkOverlay)
            VipActivityLauncher.launch(NativeVipActivity, activity, "studio_watermark")
        }
        val next = dialog.findViewById<View>(R.id.studioShareNext)!!
        // The next button appears only when there is more than one picture.
        next.visibility = if (media.size > 1) View.VISIBLE else View.GONE
        next.setOnClickListener {
            // Next wraps around: with three pictures, index 2 goes back to 0.
            currentIndex.element = (currentIndex.element + 1) % media.size
            show()
        }
        // Every option object reads currentIndex when it runs, so it acts on the picture shown at
        // that moment. Only the save option gets the watermark flag.
        val save = ShowStudioShareOptionsOptions1(this, dialog, media, currentIndex, addWatermark)
        val tikTok = ShowStudioShareOptionsOptions2(this, dialog, media, currentIndex)
        val instagram = ShowStudioShareOptionsOptions3(this, dialog, media, currentIndex)
        val facebook = ShowStudioShareOptionsOptions4(this, dialog, media, currentIndex)
        dialog.findViewById<View>(R.id.studioShareSave)!!.setOnClickListener { save() }
        dialog.findViewById<View>(R.id.studioShareTikTok)!!.setOnClickListener { tikTok() }
        dialog.findViewById<View>(R.id.studioShareInstagram)!!.setOnClickListener { instagram() }
        dialog.findViewById<View>(R.id.studioShareFacebook)!!.setOnClickListener { facebook() }
        // The first picture is loaded before the dialog appears.
        show()
        dialog.show()
    }

    /**
     * The index is clamped, so a stale index past the end picks the last picture.
     */
    fun currentItem(media: List<MediaItem>, currentIndex: Ref.IntRef): MediaItem = media[currentIndex.element.coerceIn(0, media.lastIndex)]

    fun styleName(item: MediaItem): String = item.name

    /** The save option was taken for this picture. */
    fun saveToGallery(item: MediaItem) {
        // No file is written here: the picture is not used, and only a fixed tag is passed on.
        g_2.g(activity, "aAI绘图_工作室_保存")
    }

    fun markSharing(item: MediaItem) {
        sharingItem = item
    }

    /**
     * The target is not used; the picture is only marked as the one being shared.
     */
    fun shareVia(item: MediaItem, target: String) = markSharing(item)

    /** Hands the picture to the app of this package (or to any app that takes it). */
    fun launchTarget(item: MediaItem, packageName: String) {
        // The task runs in the controller's scope on the main dispatcher.
        scope.launch { ShareMediaToPackageTask(this@NativeStudioController, item, packageName)() }
    }

    suspend fun shareWatermarked(item: MediaItem, addWatermark: Ref.BooleanRef) = ShareOptionsToast(this, addWatermark, item)()

    suspend fun shareOriginal(addWatermark: Ref.BooleanRef, item: MediaItem) = ShareOptionsSaveTask(this, item, addWatermark)()

    /** Saves a work's pictures (or its video) to the gallery, with the watermark unless the user has paid. */
    suspend fun saveItemMedia(item: NativeStudioStore.StudioItem) {
        // A type 2 work is saved from its single path, or from its download URL when the path is
        // blank. Any other type saves every path found by collectPaths.
        val sources = if (item.type == 2) listOf(item.path.ifBlank { item.downloadUrl }) else collectPaths(item)
        val saved = withContext(Dispatchers.IO) {
            // Sources that cannot be turned into a local file are dropped before saving. The
            // watermark is added whenever the user is not VIP.
            saveMediaWithWatermark(sources.mapNotNull { localFile(it) }, !AppConfig.isVip, item.content)
        }
        // The screen may have closed during the save, so no toast is shown then.
        if (!isAttached()) return
        // The message depends only on whether at least one file was saved.
        Toast.makeText(activity, activity.getString(if (saved.isEmpty()) R.string.hp142 else R.string.p876), Toast.LENGTH_SHORT).show()
    }

    /** Saves each of these files to the gallery; the names of those saved. */
    suspend fun saveMediaWithWatermark(paths: List<String>, withWatermark: Boolean, vip: String): List<String> =
        paths.mapNotNull { saveMedia(it, withWatermark) }

    /** Saves one picture or video (a link is downloaded first) to the gallery; its saved name, or null. */
    suspend fun saveMedia(sourcePath: String, withWatermark: Boolean): String? {
        // A blank path, a missing file or a failed download gives null, and that file is skipped.
        val file = localFile(sourcePath) ?: return null
        return ImageSaver.saveToGallery(activity, file, withWatermark)
    }

    // ---- generations started here ----

    fun tagFor(item: NativeStudioStore.StudioItem, action: String): String = "studio_$action"

    /**
     * The tag does not depend on the work; for example, the action "turnLive" gives
     * "studio_turnLive" for any work.
     */
    fun eventName(item: NativeStudioStore.StudioItem, action: String): String = tagFor(item, action)

    /**
     * A case-insensitive substring test on the work's config JSON, so any field that contains
     * these words matches.
     */
    fun isFusionItem(item: NativeStudioStore.StudioItem): Boolean =
        item.configJson.contains("Blending", ignoreCase = true) || item.configJson.contains("Fusion", ignoreCase = true)

    /**
     * The same kind of substring test. A config can match both this and isFusionItem.
     */
    fun isComicItem(item: NativeStudioStore.StudioItem): Boolean =
        item.configJson.contains("CartoonToReal", ignoreCase = true) || item.configJson.contains("Comic", ignoreCase = true)

    /**
     * These three are aliases of the two tests above.
     */
    fun isComicToRealItem(item: NativeStudioStore.StudioItem): Boolean = isComicItem(item)
    fun isImageEdit(item: NativeStudioStore.StudioItem): Boolean = isFusionItem(item)
    fun isComicPortrait(item: NativeStudioStore.StudioItem): Boolean = isComicItem(item)

    /** What a generation from a work carries of it: its kind and list. */
    fun putItemParams(item: NativeStudioStore.StudioItem, params: MutableMap<String, in Any>) {
        // Any existing "type" and "listId" entries are overwritten.
        params["type"] = item.type
        params["listId"] = item.listId
    }

    /**
     * An alias of putItemParams.
     */
    fun appendItemParams(item: NativeStudioStore.StudioItem, params: MutableMap<String, in Any>) = putItemParams(item, params)

    /** Asks before a generation: its cost in points, then the balance check. */
    fun showPointsDialog(points: Int, eventName: String, onEnough: () -> Unit) {
        // The cost dialog only asks. The balance is checked after the start button is pressed.
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.quickart_studio_points_cost, points))
            .setNegativeButton(activity.getString(R.string.app_cancel), null)
            .setPositiveButton(activity.getString(R.string.native_studio_start)) { _, _ -> checkPointsAndRun(points, eventName, onEnough) }
            .show()
    }

    /** Runs onEnough when the points balance holds points; else the VIP page opens for a user who has not paid. */
    fun checkPointsAndRun(points: Int, source: String, onEnough: () -> Unit) {
        // The check runs in the controller's scope; onEnough runs only if it passes.
        scope.launch { requireEnoughPoints(points, onEnough, false, source) }
    }

    suspend fun runEnhance(item: NativeStudioStore.StudioItem, sourcePath: String) = enhanceImageJob(item, sourcePath)

    suspend fun runTurnLive(item: NativeStudioStore.StudioItem, sourcePath: String) = turnLiveImage(item, sourcePath)

    /**
     * The id is recorded before the loop, so the loop can follow this work.
     */
    suspend fun awaitEnhanceResult(id: Long) {
        enhancePollId = id
        pollEnhanceResultLoop(id)
    }

    suspend fun pollTurnLiveResult(id: Long) {
        turnLivePollId = id
        pollTurnLiveResultLoop(id)
    }

    /** Makes a failed work again from the params it was made with. */
    fun retryItem(item: NativeStudioStore.StudioItem, silent: Boolean) {
        // Only a failed work on a live screen can be retried; any other call does nothing.
        if (!isReady() || item.resultStatus != NativeStudioStore.FAILED) return
        // The stored config is read back as MapData. Unparseable JSON or a null value gives null,
        // and the map is copied so it can be changed.
        val params = runCatching { Gson().fromJson(item.configJson, MapData::class.java)?.value }.getOrNull()?.toMutableMap()
        if (params.isNullOrEmpty()) {
            // With silent set, a work that cannot be retried is skipped without a message.
            if (!silent) Toast.makeText(activity, activity.getString(R.string.hp142), Toast.LENGTH_SHORT).show()
            return
        }
        // The retry costs the points the work was first made with.
        checkPointsAndRun(item.costPoints, tagFor(item, "retry")) {
            if (!isAttached()) return@checkPointsAndRun
            // The same work goes back to running and is marked new, so the list shows it running
            // again instead of as a new entry.
            NativeStudioStore.update(item.id) { it.copy(resultStatus = NativeStudioStore.RUNNING, isNew = true) }
            pendingId = item.id
            resetPolling()
            onStart()
            // A launch that throws puts the work back to failed. The poll below is still set up.
            if (runCatching { WorkerLauncher.launch(activity.applicationContext, params) }.isFailure) {
                reportFailure(item.id, -1, linkedMapOf("params" to params))
            }
            retryPollId = item.id
            // Any earlier poll is cancelled so only the retried work is polled.
            pollJob?.cancel()
            pollJob = scope.launch { pollRetryResultLoop(item.id) }
        }
    }

    /** Opens the report sheet on a work; the report names the work's result paths, each quoted, as a JSON list. */
    fun reportItem(item: NativeStudioStore.StudioItem) {
        if (!isReady()) return
        // Each path is quoted by ReportPathQuoter and joined with commas between square brackets.
        val generatePath = collectPaths(item).joinToString(",", "[", "]", transform = ReportPathQuoter)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.dialog_native_report)
        dialog.findViewById<View>(R.id.reportCancel)!!.setOnClickListener { dialog.dismiss() }
        // The sheet is shown first, and NativeReportDialog then fills it from a coroutine.
        dialog.show()
        scope.launch { NativeReportDialog().showSheet(activity, dialog, generatePath) }
    }

    /**
     * Called before each new generation, so a poll id from an earlier start does not carry over.
     */
    fun resetPolling() {
        enhancePollId = null
        retryPollId = null
        turnLivePollId = null
    }

    /** A generation started: it shows in the list as running. */
    fun onStart() {
        binding.tvStudioHint.text = activity.getString(R.string.quickart_studio_running_hint)
        binding.tvStudioHint.visibility = View.VISIBLE
        // The new running work is in the store by now, so this refresh shows it and starts the
        // running watch.
        refreshList()
        onChanged()
    }

    /** A generation could not be started: its work shows as failed. */
    fun reportFailure(id: Long, code: Int, details: Map<String, Any?>) {
        NativeStudioStore.update(id) { it.copy(resultStatus = NativeStudioStore.FAILED) }
        // The failure is also written to WorkerLauncher's shared status map, with the error code.
        WorkerLauncher.statusMap = linkedMapOf("state" to "failure", "errorCode" to code)
        // The store is updated even when the screen is gone; only the redraw depends on the
        // screen.
        if (isAttached()) refreshList()
    }

    fun handleRunning(id: Long, result: Map<String, Any?>) {
        // A "process" of 40 shows as 40. A missing value, or one that is not an Int, shows as 0.
        progress[id] = (result["process"] as? Int) ?: 0
        adapter.notifyDataSetChanged()
    }

    fun onSuccess(id: Long, output: String, result: Map<String, Any?>) {
        progress.remove(id)
        // The finished work becomes the focused one, so reload scrolls to it and marks it.
        focusedId = id
        reload()
        onChanged()
        Toast.makeText(activity, output, Toast.LENGTH_SHORT).show()
    }

    fun onLiveSuccess(id: Long, output: String, result: Map<String, Any?>) = onSuccess(id, output, result)

    fun onFailure(id: Long, code: Int, result: Map<String, Any?>) {
        progress.remove(id)
        // Only a work that is still running becomes failed. A work that already finished or failed
        // keeps its status.
        NativeStudioStore.update(id) { if (it.resultStatus == NativeStudioStore.RUNNING) it.copy(resultStatus = NativeStudioStore.FAILED) else it }
        refreshList()
        onChanged()
        // The toast text includes the error code.
        Toast.makeText(activity, activity.getString(R.string.quickart_studio_failed, code), Toast.LENGTH_SHORT).show()
    }

    // ---- the list ----

    private inner class StudioHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class StudioAdapter : RecyclerView.Adapter<StudioHolder>() {
        /**
         * The count comes from the flattened pages, so it follows every refresh.
         */
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudioHolder =
            StudioHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_native_studio, parent, false))

        override fun onBindViewHolder(holder: StudioHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            val done = item.resultStatus == NativeStudioStore.DONE
            val image = view.findViewById<ImageView>(R.id.studioItemImage)!!
            // The first result path is shown, or the preview when there is none. A blank preview
            // becomes null, so Glide gets nothing to load.
            Glide.with(activity).load(collectPaths(item).firstOrNull() ?: item.preview.ifBlank { null }).into(image)
            // The focused work gets its own background, and every other row gets the default one.
            view.setBackgroundColor(if (item.id == focusedId) 0xFF3A3A1C.toInt() else 0xFF1C1C1E.toInt())
            view.findViewById<TextView>(R.id.studioItemState)!!.apply {
                // Only one label shows, in this order: running with its progress, failed, risk,
                // new. A running work never shows the new label.
                text = when {
                    item.resultStatus == NativeStudioStore.RUNNING -> activity.getString(R.string.quickart_studio_running, progress[item.id] ?: 0)
                    item.resultStatus == NativeStudioStore.FAILED -> activity.getString(R.string.quickart_studio_failed_state)
                    item.isRisk -> activity.getString(R.string.quickart_studio_risk)
                    item.isNew -> activity.getString(R.string.quickart_studio_new)
                    else -> ""
                }
                visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }
            view.findViewById<TextView>(R.id.studioItemSelected)!!.apply {
                // The check box shows only in selection mode, and only for works that can be
                // selected.
                visibility = if (selectionMode && canSelect(item)) View.VISIBLE else View.GONE
                setBackgroundColor(if (item.id in selectedIds) 0xFFFFCC00.toInt() else 0xFF8E8E93.toInt())
                text = if (item.id in selectedIds) "✓" else ""
            }
            image.setOnClickListener {
                // In selection mode a tap toggles the selection. Otherwise a risk work opens its
                // risk action, and only a finished work opens the preview. A tap on a running or
                // failed work does nothing.
                when {
                    selectionMode -> toggleAction(item)
                    item.isRisk -> riskAction(item)
                    done -> previewAction(item)
                }
            }
            image.setOnLongClickListener {
                longPressAction(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
            // Enhance, live and edit need a finished picture work: not type 2 and not marked as
            // risk.
            val image2 = done && item.type != 2 && !item.isRisk
            // Share and save need a finished work that is not a risk. Reuse, redraw and report
            // need only a finished work.
            bind(view, R.id.studioItemShare, done && !item.isRisk, item, shareAction)
            bind(view, R.id.studioItemSave, done && !item.isRisk, item, saveAction)
            bind(view, R.id.studioItemEnhance, image2, item, enhanceAction)
            bind(view, R.id.studioItemLive, image2, item, turnLiveAction)
            bind(view, R.id.studioItemReuse, done, item, reuseAction)
            bind(view, R.id.studioItemRedraw, done, item, redrawAction)
            bind(view, R.id.studioItemReport, done, item, reportAction)
            bind(view, R.id.studioItemEdit, image2, item, editAction)
            // Retry shows only on failed works, and delete only on works that are not running.
            bind(view, R.id.studioItemRetry, item.resultStatus == NativeStudioStore.FAILED, item, retryAction)
            bind(view, R.id.studioItemDelete, canSelect(item), item, deleteAction)
        }

        /**
         * Both the visibility and the listener are set again on every bind, because recycled rows
         * still carry the previous work's state.
         */
        private fun bind(view: View, id: Int, shown: Boolean, item: NativeStudioStore.StudioItem, action: (NativeStudioStore.StudioItem) -> Any?) {
            view.findViewById<View>(id)!!.apply {
                visibility = if (shown) View.VISIBLE else View.GONE
                setOnClickListener { action(item) }
            }
        }
    }
}

/** Whether a work can be selected or deleted: any that is not being made. */
internal fun canSelect(item: NativeStudioStore.StudioItem): Boolean = item.resultStatus != NativeStudioStore.RUNNING

/**
 * The result files of a work: its path (one path, or a JSON list of them for a work of several
 * pictures), else its download link, else its preview; blanks left out.
 */
internal fun collectPaths(item: NativeStudioStore.StudioItem): List<String> {
    // Leading spaces are ignored when checking for a JSON list. A malformed list gives no paths at
    // all, so the fallback below is used.
    val paths = if (item.path.trim().startsWith("[")) {
        runCatching { JSONArray(item.path).let { list -> (0 until list.length()).map { list.optString(it) } } }.getOrDefault(emptyList())
    } else {
        listOf(item.path)
    }
    // Blank entries are dropped. If none are left, the first non-blank of the download URL and the
    // preview is used. For example, a list of "a.png", "" and "b.png" gives both files, and a
    // blank path with a blank download URL gives the preview alone.
    return paths.filter { it.isNotBlank() }.ifEmpty { listOf(item.downloadUrl, item.preview).filter { it.isNotBlank() }.take(1) }
}

/** The picture a generation from a work starts from: the work's first result. */
internal fun sourcePath(item: NativeStudioStore.StudioItem): String = collectPaths(item).firstOrNull().orEmpty()

/** A picture can be worked on when it is a link or a file that is there. */
internal fun isPathValid(path: String): Boolean = path.startsWith("http", ignoreCase = true) || (path.isNotBlank() && File(path).isFile)
