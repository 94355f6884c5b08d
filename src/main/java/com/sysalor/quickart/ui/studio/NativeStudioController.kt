package com.sysalor.quickart.ui.studio

import android.graphics.BitmapFactory
import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.sysalor.quickart.plugins.ConfigManager
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.ui.activity.PromptConfirmListener
import com.sysalor.quickart.ui.create.StartTaskClickListener
import com.sysalor.quickart.utils.AppUtils
import com.sysalor.quickart.utils.MapData
import com.google.gson.Gson
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.AppState

private suspend fun NativeStudioController.turnLiveImage(item: NativeStudioStore.StudioItem, sourceImage: String) {
    val points = withContext(Dispatchers.IO) { ConfigManager.getConsumePoints("ImageToVideo") }
    // The controller may have become unusable while points were loading on IO.
    if (!canRun()) return
    val eventName = eventName(item, "turnLive")
    showPointsDialog(points, eventName) {
        if (!canRun()) return@showPointsDialog
        val input = EditText(context).apply {
            setText("Animate this image with natural, subtle motion")
            // Places the cursor after the default prompt.
            setSelection(text?.length ?: 0)
            maxLines = 4
            filters = arrayOf(InputFilter.LengthFilter(500))
            setTextColor(android.graphics.Color.WHITE)
            setHintTextColor(android.graphics.Color.GRAY)
        }
        AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.native_studio_turn_live))
            setMessage(context.getString(R.string.native_studio_turn_live_prompt_message))
            setView(input)
            setNegativeButton(context.getString(R.string.app_cancel), null)
            setPositiveButton(
                context.getString(R.string.native_studio_start),
                PromptConfirmListener(this@turnLiveImage, 2, input) { prompt ->
                    val startRunnable = fun() {
                        if (!canRun()) return
                        try {
                            com.facebook.appevents.g_2.g(
                                this@turnLiveImage.context,
                                when {
                                    // Order matters here: the fusion and comic checks are reached
                                    // only when the type is exactly 3.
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
                        val imageRatio = item.ratio
                        // A ratio of zero or below is treated as square.
                        val fallbackRatio = if (imageRatio > 0) imageRatio else 1.0
                        // Only the bounds are decoded to read the local image size
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        // Remote URLs are not decoded. outWidth and outHeight then stay
                        // non-positive, as they also do when decoding fails, so fallbackRatio is
                        // used.
                        if (!sourceImage.startsWith("http", ignoreCase = true)) {
                            BitmapFactory.decodeFile(sourceImage, options)
                        }
                        val decodedWidth = options.outWidth.takeIf { it > 0 }?.toDouble()
                        val decodedHeight = options.outHeight.takeIf { it > 0 }?.toDouble()
                        val actualRatio = if (decodedWidth != null && decodedHeight != null) {
                            decodedWidth / decodedHeight
                        } else {
                            fallbackRatio
                        }
                        // The longer side is pinned to 800 and the other is scaled to match, so
                        // 1200x900 becomes 800.0 x 600.0 and 600x1200 becomes 400.0 x 800.0.
                        val (width, height) = if (actualRatio >= 1.0) {
                            800.0 to (800.0 / actualRatio)
                        } else {
                            (800.0 * actualRatio) to 800.0
                        }
                        val ratio = width / height
                        // Ratios within 0.01 of 1:1, 16:9 or 9:16 snap to that label. Anything
                        // else becomes 16:9 if wider than 1.0, otherwise 9:16, so 800x600 (1.333)
                        // is sent as "16:9".
                        val aspectRatio = when {
                            kotlin.math.abs(ratio - 1.0) < 0.01 -> "1:1"
                            kotlin.math.abs(ratio - 16.0 / 9.0) < 0.01 -> "16:9"
                            kotlin.math.abs(ratio - 9.0 / 16.0) < 0.01 -> "9:16"
                            ratio > 1.0 -> "16:9"
                            else -> "9:16"
                        }
                        // The "{prompt}" placeholder stays literal. The typed prompt is sent
                        // separately under "content", and width and height appear as doubles, for
                        // example 800.0.
                        val style = "{\"prompt\": \"{prompt}\", \"photo\": 1, \"count\": \"5\", \"platFormId\": \"klingtexttovideo\", \"model_name\": \"kling-v1\", \"width\": $width, \"height\": $height, \"aspectRatio\": \"$aspectRatio\"}"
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
                        putItemParams(item, params)
                        // The timestamp gives repeated runs on the same image distinct keys. This
                        // key is set after putItemParams, so it is always the last value written.
                        params["nativeStudioKey"] = "aiImageToVideo3|$sourceImage|${System.currentTimeMillis()}"
                        val paramsJson = Gson().toJson(MapData(params))
                        val preview = item.preview.takeIf { it.isNotBlank() } ?: sourceImage
                        val pending = NativeStudioStore.createItem(
                            preview = preview,
                            inputImage = sourceImage,
                            paramsJson = paramsJson,
                            taskType = "aiImageToVideo3",
                            points = points,
                            promptText = prompt,
                            ratio = fallbackRatio
                        )
                        pendingId = pending.id
                        resetPolling()
                        onStart()
                        // A failed launch is reported against the pending id with code -1, and
                        // polling still starts afterwards.
                        val launched = runCatching { WorkerLauncher.launch(context.applicationContext, params) }.isSuccess
                        if (!launched) reportFailure(pending.id, -1, linkedMapOf("params" to params))
                        val itemId = pending.id
                        // Any earlier poll is cancelled so only one poll runs for this controller.
                        pollJob?.cancel(null)
                        pollJob = CoroutineScope(Dispatchers.Main).launch {
                            pollTurnLiveResult(itemId)
                        }
                    }
                    val confirmDialog = AlertDialog.Builder(this@turnLiveImage.context)
                    if (!canRun()) return@PromptConfirmListener
                    // While the stored count is not above zero, an extra first-use confirmation is
                    // shown before the task starts.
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
