/*
 * Runs a video export screen for a timeline passed in the launching intent. initData reads the
 * timeline and sizes, fits the preview card to the export aspect ratio, shows the first clip's
 * image and calls startExport. Depending on VIP and unlock state, startExport may first add a
 * watermark sticker to the project; it then builds a TimelineExportTask and its EditorView. The
 * task reports back through the ExportListener callbacks: progress fills the progress layer,
 * success opens the export result page, and failure shows a toast and closes the screen. Leaving
 * by back or the toolbar asks for confirmation, and onDestroy releases any task still held.
 */
package com.obsavel.inshow.edit.ui.export

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.obsavel.inshow.edit.ui.netexport.ExportBaseActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.obsavel.framework.common.glide.GlideApp
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.utils.MyWorkUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.progress.ProgressLayerView
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.ads.banner.AdmobExportingBanner
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.ExportingFullScreenAdHandle

import fx.DensityHolder

import editor.timeline.ClipTimelineKt

import hl.productor.aveditor.TimelineExporter

import app.export.EditorView
import app.export.ExportListener
import app.export.TimelineExportTask

import app.editor.clip.FxStickerEntity

import app.editor.media.TimelineController

import app.store.StoreSettings

import app.databinding3.ExportPreviewBinding

import logging.Logger2
import logging.LogCategory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.max
import kotlin.math.min

/**
 * Registered with ARouter under this path, so callers of routeTo open the screen by path.
 */
@Route(path = "/melvalio/export")
class VeExportActivity : ExportBaseActivity<ExportPreviewBinding>(), ExportListener {

	companion object {
		/**
		 * Base offset added to every progress value in onProgress; because it is zero, the layer
		 * shows the task's percentage unchanged.
		 */
		private const val DEFAULT_ZERO = 0
	}

	/**
	 * Timeline read from the intent as a Serializable; initData finishes the activity when it is
	 * missing, so later steps assume it is set.
	 */
	private var mediaDatabase: TimelineController? = null
	/**
	 * Read from the intent, with 0 if absent; it sets the export task size, the frame the
	 * watermark is placed in, and the sizes sent to the result page.
	 */
	private var viewWidth: Int = 0
	private var viewHeight: Int = 0
	/**
	 * Live export task; startExport builds one only while this is null, and onSuccess and
	 * onDestroy clear it.
	 */
	private var exporter: TimelineExportTask? = null
	override val viewModel: VeExportModel by viewModels()

	override fun initData() {
		super.initData()
		mediaDatabase = intent?.getSerializableExtra("media_database") as? TimelineController
		if (mediaDatabase == null) {
			finish()
			return
		}

		viewWidth = intent?.getIntExtra("view_width", 0) ?: 0
		viewHeight = intent?.getIntExtra("view_height", 0) ?: 0
		val completeVideoDuration = intent?.getIntExtra("template_complete_video_duration", 0) ?: 0

		templateResolution = intent?.getIntExtra("template_resolution", 0) ?: 0
		val width = BaseApplication.instance.getPixels(true) -
				resources.getDimensionPixelSize(R.dimen.dp_40)

		// With a display cutout, twice the platform status bar height is reserved; the height
		// counts as 0 when the dimen cannot be found.
		val statusBarHeight: Int = if (getIsHasCutout()) {
			val resourceId: Int = resources.getIdentifier(
				"status_bar_height",
				"dimen",
				"android"
			)
			(if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0) * 2

		} else {
			val resourceId: Int = resources.getIdentifier(
				"status_bar_height",
				"dimen",
				"android"
			)
			if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
		}
		// Space left for the preview is the screen height minus the status bar and three fixed
		// dimensions; the width is the screen width minus 40dp.
		val height = BaseApplication.instance.getPixels(false) - statusBarHeight -
				resources.getDimensionPixelSize(R.dimen.dp_56) -
				resources.getDimensionPixelSize(R.dimen.dp_38) -
				resources.getDimensionPixelSize(R.dimen.dp_170)

		// The export size defaults to 405x720 when the extras are absent; here it only sets the
		// preview aspect ratio.
		exportWidth = intent?.getIntExtra("template_export_width", 405) ?: 405
		exportHeight = intent?.getIntExtra("template_export_height", 720) ?: 720
		val childLp = binding.cardPreview.layoutParams as FrameLayout.LayoutParams
		val layoutH: Float = exportHeight * 1.0f
		val layoutW: Float = exportWidth * 1.0f
		val frameH: Float = height * 1.0f
		val frameW: Float = width * 1.0f
		// Aspect fit: if the frame is relatively taller than the export, the width fills the
		// frame; otherwise the height does. Example: a 1000x1600 frame (1.6) against 405x720
		// (about 1.78) takes the else branch, giving 1600 high and 405*1600/720 = 900 wide.
		if (frameH / frameW >= layoutH / layoutW) {
			childLp.width = width
			childLp.height = (width * exportHeight * 1.0f / exportWidth).toInt()
		} else {
			childLp.height = height
			childLp.width = (exportWidth * height * 1.0f / exportHeight).toInt()
		}

		// The preview image is loaded from the first clip's path; a null first clip throws here.
		val videoPath = mediaDatabase!!.getClip(0)!!.path
		GlideApp.with(this@VeExportActivity).load(videoPath).into(binding.previewImage)
		// Export set-up runs last because startExport uses the sizes and resolution read above.
		startExport()

	}


	private var exportWidth = 0
	private var exportHeight = 0

	override fun initView() {
		super.initView()
		binding.progressLayer.direct = ProgressLayerView.DIRECT.DOWN
		toolbar?.let {
			it.title = it.resources.getText(R.string.exporting)
			setSupportActionBar(it)
			supportActionBar?.setDisplayHomeAsUpEnabled(true)
			it.setNavigationIcon(R.drawable.ic_back_white)
		}
		val params = Bundle()
		StatisticsAgent.onFbEvent("导出过程页展示", params)
		// The banner shows only to users who are not super VIP, only after the full-screen
		// exporting ad succeeded, and only once the banner has loaded. It is detached from any
		// earlier parent first, since a view can have only one parent.
		if (!VipPlayTools.isSuperVip()) {
			if (ExportingFullScreenAdHandle.isAdSuccess()) {
				AdmobExportingBanner.INSTANCE.let { banner ->
					if (banner.isLoaded) {
						binding.acContainer.visibility = View.VISIBLE
						val bannerView = banner.bannerView
						if (bannerView?.parent != null) {
							(bannerView.parent as ViewGroup).removeAllViews()
						}
						binding.acContainer.addView(bannerView)
					}
				}
			}
		}
	}

	/**
	 * On failure the screen shows a toast, releases the task's view and closes; exInfo is not
	 * used.
	 */
	override fun onError(exInfo: String) {
		Toast.makeText(this, getString(R.string.export_fail), Toast.LENGTH_SHORT).show()
		exporter?.releaseView()
		finish()
	}

	fun startExport() {
		// The watermark is added before the task is built, so it is part of the project that gets
		// exported.
		if (VipPlayTools.isSuperVip()) {
			// 在VIP版本下，查看是否有打开水印设置。如果开启了，则添加水印，否则不需要
			if (VipPref.getWatermarkOpen()) {
				addWatermark()
			}
		} else {
			// 在非VIP版本下，临时解锁了水印开关，则判断是否需要加水印
			if (!TellersAgent.INSTANCE.isUnlockFunc("watermaker")) {
				addWatermark()
			}
		}

		fileName = MyWorkUtil.INSTANCE.getFileNameByCurrentLuanguge(this@VeExportActivity, ".mp4", null)
		outputPath = MyWorkUtil.getVideoOutPutPath() + fileName
		// This guard stops a second call from building another task while one is held.
		if (exporter == null) {
			val data = mediaDatabase
			if (data != null) {
				var deltaMs = 0
				val w = viewWidth
				val h = viewHeight

				// Resolution maps to quality as 480 to 1, 720 to 2 and 1080 to 3; any other value,
				// including a 0 from the intent, keeps 2.
				var videoQuality = 2
				if (templateResolution == 480) {
					videoQuality = 1
				} else if (templateResolution == 720) {
					videoQuality = 2
				} else if (templateResolution == 1080) {
					videoQuality = 3
				}
				val task = TimelineExportTask(
					this@VeExportActivity,
					data,
					w,
					h,
					deltaMs, videoQuality,
					outputPath!!,
					false, this
				)
				exporter = task
				val timeline = task.settings
				// The current DensityHolder values are saved before the branches below change
				// them.
				DensityHolder.apply {
					savedDensityFlag = densityFlag
					savedDensityValue = densityValue

				}
				timeline.hasAudio = false
				timeline.hasOverlays = false

				// A dragIndex of -1 is reset to 0, with audio and overlays left false; 0 turns
				// both on; any other index leaves both false.
				if (timeline.dragIndex == -1) {
					timeline.dragIndex = 0
				} else if (timeline.dragIndex == 0) {
					timeline.hasAudio = true
					timeline.hasOverlays = true
				}

				// With audio on, densityValue is cleared; with overlays on, only densityFlag is
				// cleared further down.
				if (timeline.hasAudio) {
					DensityHolder.densityValue = false
				}

				if (!timeline.hasOverlays) {
					// no clip reaches 176x144 in either orientation
					val allSmall = timeline.project.clips.all { clip ->
						val w = if (clip.cacheImagePath != null) clip.video_w_real_cache_image else clip.video_w_real
						val h = if (clip.cacheImagePath != null) clip.video_h_real_cache_image else clip.video_h_real
						val maxRes = max(w, h)
						val minRes = min(w, h)
						maxRes < max(176, 144) ||
								minRes < min(176, 144)
					}
					if (allSmall) {
						DensityHolder.apply {
							densityFlag = false
							densityValue = false
						}
					}
				} else {
					DensityHolder.densityFlag = false
				}
				// The view is built from the task's own context and size. It is then given the
				// output path and GIF mode, while the bitrate goes into the static
				// EditorView.outputQuality, which is shared across instances.
				task.view = EditorView(
					task.context,
					task.width,
					task.height,
					task
				)
				val settings = TimelineExporter.TimelineExportSettings(
					task.width,
					task.height,
					task.frameRate
				)
				task.view.exportSettings = settings.setPath(task.outputPath).setGIFMode(task.gifMode)
				EditorView.outputQuality = task.bitrate
				ClipTimelineKt.initOperationData(task.view, task.settings)
			}
		}
	}

	/**
	 * Replaces any existing watermarks with one sticker that spans the whole duration; it does
	 * nothing when mediaDatabase is null.
	 */
	private fun addWatermark() {
		mediaDatabase?.let {
			val watermarkPath = FileManagerUtil.INSTANCE.copyWatermark(this)
			//logo
			val newLogoWidth =
				(resources.getDimensionPixelOffset(R.dimen.dp_66) *
						0.6f).toInt()
			val newLogoHeight =
				(resources.getDimensionPixelOffset(R.dimen.dp_32) *
						0.6f).toInt()
			val logoEdgeWidth =
				resources.getDimensionPixelOffset(R.dimen.dp_3)
			val parentViewWidth = viewWidth
			val parentViewHeight = viewHeight
			// The border runs from the origin to the logo size, so border[2] and border[3] hold
			// the logo width and height.
			val border = intArrayOf(0, 0, newLogoWidth, newLogoHeight)
			it.project.watermarks.clear()
			val logoWidth = border[2].toFloat()
			val logoHeight = border[3].toFloat()
			val parentWidth = parentViewWidth.toFloat()
			val half = 2f
			val edge = logoEdgeWidth.toFloat()
			val parentHeight = parentViewHeight.toFloat()
			val watermark = FxStickerEntity()
			watermark.id = it.nextId()
			watermark.fxType = "0"
			watermark.path = watermarkPath
			watermark.backgroundId = 0
			watermark.fxName = "watermark"
			watermark.startTime = 0f
			// The end time is the duration divided by 1000; for example, 15000 gives 15.
			watermark.endTime = it.computeDuration() / 1000f
			// logo center, inset from the bottom-right corner by the edge margin
			watermark.stickerPosX = parentWidth - logoWidth / half - edge
			// Example: a 1080x1920 parent, a 100x48 logo and an 8 margin put the center at 1022,
			// 1888.
			watermark.stickerPosY = parentHeight - logoHeight / half - edge
			watermark.stickerWidth = logoWidth
			watermark.stickerHeight = logoHeight
			watermark.stickerInitWidth = logoWidth
			watermark.stickerInitHeight = logoHeight
			watermark.border = border
			// The frame the position was computed in is stored with the sticker.
			watermark.stickerModifyViewWidth = parentWidth
			watermark.stickerModifyViewHeight = parentHeight
			it.project.watermarks.add(watermark)
		}
	}

	override fun initListener() {
		super.initListener()
		binding.toolbar.toolbar.setNavigationOnClickListener {
			onBackPressed()
		}
	}

	override fun layoutResId(): Int {
		return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_activity_export
	}

	override fun viewModelId(): Int {
		return 14
	}

	//视频转码压缩结束：path：文件输出路径
	override fun onSuccess(path: String) {
		Log.d(TAG, "onExportFinish :path=>$path ")
		// The finished task is dropped, so onDestroy's release does not delete the exported file.
		exporter = null
		Logger2.log(
			LogCategory.LC_STORE_DATA,
			StoreSettings.defaultId,
			"保存的值是null"
		)
		// The result page opens and finish() runs on the Main dispatcher, whatever thread calls
		// onSuccess. The page plays the video and saves it to the studio, as it does for a work
		// that comes from the editor.
		lifecycleScope.launch(Dispatchers.Main) {
			routeTo("/melvalio/export_result", {
				withString("template_complete_video_path", path)
				withInt("video_width", viewWidth)
				withInt("video_height", viewHeight)
				// The duration is recomputed from the timeline and is 0 when the timeline is null.
				withInt("template_complete_video_duration", mediaDatabase?.computeDuration() ?: 0)
				withBoolean("template_from_edit", true)
				withString("template_type", "ve")
			})
			finish()
		}
	}

	/**
	 * Left empty; the result page is opened from onSuccess only.
	 */
	override fun onFinished() {
	}

	//视频编码完成前：需要展示的进度progress：0～100，
	override fun onProgress(progress: Int) {
		Log.d(TAG, "onExportUpdateProcess : progress =>$progress")
		// progress / 100f * 100 scales back to the same percentage, so 37 shows as 37.
		binding.progressLayer.progress = DEFAULT_ZERO + (progress / 100f * 100).toInt()
	}


	/**
	 * Back never calls super: it opens a modal where Wait only dismisses, and Stop releases the
	 * task view and finishes. The Stop button is recolored after show().
	 */
	override fun onBackPressed() {
		val dialog = MaterialDialog(this, ModalDialog).apply {
			message(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.edit_exit_tip)
			negativeButton(R.string.wait, click = DismissDialogAction)
			positiveButton(R.string.stop) { exitDialog ->
				exitDialog.dismiss()
				exporter?.releaseView()
				finish()
			}
			show()
		}
		dialog.getActionButton(WhichButton.POSITIVE).updateTextColor(
			resources.getColor(R.color.colorAccent)
		)
	}

	/**
	 * Release runs before super.onDestroy; after onSuccess the exporter is already null, so
	 * nothing is released.
	 */
	override fun onDestroy() {
		exporter?.releaseView()
		exporter = null
		super.onDestroy()
		AdHandle.updateAd("EXPORTING")
	}

	/**
	 * The toolbar home icon goes through the same confirmation dialog.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Set in startExport; outputPath is asserted non-null when the task is built.
	 */
	private var outputPath: String? = null
	private var fileName: String? = null
	/**
	 * Overwritten in initData, where a missing extra yields 0 rather than 720.
	 */
	private var templateResolution: Int = 720

	/**
	 * Single shared function object used as the Wait click; it dismisses the dialog.
	 */
	private object DismissDialogAction : (MaterialDialog) -> Unit {
		override fun invoke(dialog: MaterialDialog) {
			dialog.dismiss()
		}
	}

}
