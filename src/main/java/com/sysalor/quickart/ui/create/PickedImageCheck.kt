/*
 * Extends NativeCreateController with a suspend routine that runs one picked file through an
 * ordered series of gates. Each rejection deletes the file, shows a toast, clears the controller's
 * pendingPath only if it still equals this path, and then calls resetPicker and finishPicking.
 * After each switch to the IO dispatcher, isActive is checked again before any result is used.
 * Accepted paths go through applyPicked before onSafe. When there are several faces, the choice is
 * deferred to dialog callbacks and FaceSelectListener.
 */
package com.sysalor.quickart.ui.create

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.sysalor.quickart.ui.chat.FaceSelectListener
import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Validation pipeline for a freshly picked image:
 * server check → file checks (exists, non-empty, at most 10 MiB) → NSFW → optional face detection.
 *
 * On success the path is applied and handed to [onSafe]. On a failed check the file is deleted,
 * a message is shown and the picker state is reset. If the controller is no longer active after
 * a background step, the file is only deleted.
 * With several faces (and multiple faces not allowed) a dialog lets the user choose one.
 */
internal suspend fun NativeCreateController.checkPickedImage(
    path: String,
    onSafe: (String) -> Unit,
) {
    val file = File(path)
    val ctx = context

    // An exception thrown by checkImage counts as a rejection, just like a false result.
    val serverOk = runCatching { checkImage(path) }.getOrElse { false }
    if (!serverOk) {
        runCatching { file.delete() }
        runCatching { Toast.makeText(ctx, R.string.hp582, Toast.LENGTH_SHORT).show() }
        // Comparing before clearing keeps a newer pick that has since replaced pendingPath from
        // being wiped.
        if (pendingPath == path) pendingPath = null
        runCatching { resetPicker() }
        runCatching { finishPicking() }
        return
    }

    // A zero-length file is treated the same as a missing one.
    val exists = runCatching { file.exists() && file.length() > 0 }.getOrElse { false }
    if (!exists) {
        runCatching { file.delete() }
        runCatching { Toast.makeText(ctx, R.string.hp488, Toast.LENGTH_SHORT).show() }
        if (pendingPath == path) pendingPath = null
        runCatching { resetPicker() }
        runCatching { finishPicking() }
        return
    }
    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, so a file of exactly that size passes.
    val sizeOk = runCatching { file.length() <= 10 * 1024 * 1024L }.getOrElse { false }
    if (!sizeOk) {
        runCatching { file.delete() }
        runCatching { Toast.makeText(ctx, R.string.hp148, Toast.LENGTH_SHORT).show() }
        if (pendingPath == path) pendingPath = null
        runCatching { resetPicker() }
        runCatching { finishPicking() }
        return
    }

    // This call is not wrapped in runCatching, so an exception from the NSFW check propagates out
    // of this function and the file is not deleted here.
    val isNsfw = withContext(Dispatchers.IO) { nsfwChecker.isNsfw(ctx, path) }
    // The active check comes before the verdict is read, so a stopped controller discards the file
    // even if it was acceptable.
    if (!isActive) { runCatching { file.delete() }; return }
    if (isNsfw) {
        runCatching { file.delete() }
        runCatching { Toast.makeText(ctx, R.string.hp583, Toast.LENGTH_SHORT).show() }
        if (pendingPath == path) pendingPath = null
        runCatching { resetPicker() }
        runCatching { finishPicking() }
        return
    }

    // Face detection is optional; without it the path is accepted as is.
    if (!faceCheckEnabled) {
        if (!isActive) { runCatching { file.delete() }; return }
        runCatching { applyPicked(path) }
        runCatching { onSafe(path) }
        return
    }

    // Face detection also runs on the IO dispatcher, and its result is only trusted after the next
    // active check.
    val faces = withContext(Dispatchers.IO) { detectFaces(path) }
    if (!isActive) { runCatching { file.delete() }; return }
    if (faces.isEmpty()) {
        runCatching { file.delete() }
        runCatching { g_2.g(ctx, "aAI换脸_多人换脸检测失败") }
        runCatching { Toast.makeText(ctx, R.string.hp145, Toast.LENGTH_SHORT).show() }
        runCatching { notifyNoFace() }
        if (pendingPath == path) pendingPath = null
        runCatching { resetPicker() }
        runCatching { finishPicking() }
        return
    }
    // One face, or several faces when multiFaceAllowed is set, accepts the whole image without
    // asking the user.
    if (faces.size == 1 || multiFaceAllowed) {
        runCatching { g_2.g(ctx, "aAI换脸_检测到单人换脸") }
        if (!isActive) { runCatching { file.delete() }; return }
        runCatching { applyPicked(path) }
        runCatching { onSafe(path) }
        return
    }

    runCatching { g_2.g(ctx, "aAI换脸_检测到多人换脸") }
    runCatching { g_2.g(ctx, "aAI换脸_多人换脸检测成功") }
    // This row holds one thumbnail per detected face, centred and padded 16dp horizontally and
    // 12dp vertically.
    val row = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
        setPadding(dp(16), dp(12), dp(16), dp(12))
    }
    // The dialog is built before the thumbnails so each click listener can receive it. The cancel
    // button and a dismissal by cancel do identical cleanup, and neither touches pendingPath.
    val dialog = AlertDialog.Builder(ctx)
        .setTitle(ctx.getString(R.string.native_image_pick_choose_face))
        .setView(row)
        .setNegativeButton(R.string.app_cancel) { _, _ ->
            runCatching { file.delete() }
            runCatching { notifyNoFace() }
            runCatching { resetPicker() }
            runCatching { finishPicking() }
        }
        .setOnCancelListener {
            runCatching { file.delete() }
            runCatching { notifyNoFace() }
            runCatching { resetPicker() }
            runCatching { finishPicking() }
        }
        .create()
    faces.forEachIndexed { i, fr ->
        val thumbSize = dp(82)
        val iv = ImageView(ctx).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(fr.bitmap)
            background = GradientDrawable().apply {
                setColor(Color.rgb(43, 43, 44))
                cornerRadius = dp(12).toFloat()
            }
            clipToOutline = true
            // Each thumbnail hands its own face result fr, the dialog and onSafe to
            // FaceSelectListener.
            setOnClickListener(FaceSelectListener(dialog, this, this@checkPickedImage, fr, onSafe))
        }
        row.addView(iv, LinearLayout.LayoutParams(thumbSize, thumbSize).apply {
            // Only thumbnails after the first get a 12dp start margin, so the gaps appear between
            // images and not before the first.
            if (i > 0) marginStart = dp(12)
        })
    }
    // The function returns right after showing the dialog, so the multi-face outcome is settled
    // later by the dialog's callbacks.
    dialog.show()
}
