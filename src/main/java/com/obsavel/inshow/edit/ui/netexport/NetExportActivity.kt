/*
 * Runs the export screen for server-processed templates. It uploads the user's source images,
 * downloads the files the server returns, renders a video from the template with those files, and
 * hands the result to the result page. initData reads the intent, sizes the preview and picks the
 * upload path. netUpload and uploadMaterials send the files on an IO coroutine and start an Aria
 * download. The Aria callbacks, registered in onCreate, advance progressLayer and call startRender
 * once the files are in, and the TemplateListener callbacks finish the flow. Failures along the
 * way go to showExportError, which swaps the progress views for the error views.
 */
package com.obsavel.inshow.edit.ui.netexport

import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.arialyy.annotations.Download
import com.arialyy.annotations.DownloadGroup
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadGroupTask
import com.arialyy.aria.core.task.DownloadTask
import com.google.gson.Gson
import com.quaveren.sxvideoengine.SXTemplate
import com.quaveren.sxvideoengine.SXTemplateRender
import logging.Logger2 as LogUtil
import com.obsavel.framework.common.data.entity.ChangeFaceEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.glide.GlideApp
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.utils.FileUtil
import com.obsavel.framework.common.utils.MaterialControl
import com.obsavel.framework.common.utils.MyWorkUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.progress.ProgressLayerView
import com.obsavel.framework.common.zip.EnToolZip
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.framework.core.base.BaseViewModel
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.withMainContext
import app.databinding3.ExportPreviewBinding as EditActivityExportBinding
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.ads.banner.AdmobExportingBanner
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.ExportingFullScreenAdHandle
import com.obsavel.lib_nettemplate.templatenet.ErrorCode
import com.obsavel.lib_nettemplate.templatenet.TemplateService
import com.obsavel.lib_nettemplate.templatenet.UploadResultBean
import app.inshow.template.TemplateHolder
import app.inshow.template.TemplateListener
import app.inshow.template.model.TemplateModel
import app.inshow.template.model.TemplateProgress
import app.inshow.template.model.TemplateResult
import app.toast.ToastHelper as ToastUtil
import java.io.File

@Route(path = "/melvalio/net_export")
class NetExportActivity : ExportBaseActivity<EditActivityExportBinding>(), TemplateListener {
    override val viewModel: NetExportModel by viewModels()

    /**
     * 模板类型：cutout / cartoon / changeFace
     */
    private var templateType = ""

    /**
     * 导出视频的宽
     */
    private var exportWidth = 0

    /**
     * 导出视频的高
     */
    private var exportHeight = 0

    /**
     * 素材id
     */
    private var materialId: Int = 0

    /**
     * Marked for router injection, but initData overwrites it with the intent's material_type
     * extra, which defaults to 45. The values 32, 34 and 45 select the cutout, cartoon and
     * face-change event names.
     */
    @Autowired(name = "material_type")
    @JvmField
    var materialType = 0

    /**
     * startRender maps 480, 720 and 1080 to the render ratios Ratio50, Ratio80 and Ratio100. Any
     * other value falls back to Ratio80.
     */
    @Autowired(name = "template_resolution")
    @JvmField
    var templateResolution = 720

    /**
     * 待导出模板路径
     */
    private lateinit var templatePath: String

    /**
     * 素材
     */
    private var replaceMaterialPaths: ArrayList<String>? = null

    /**
     * 动便完整视频时长
     */
    private var completeVideoDuration = 0

    /**
     * Built in startRender. If a later build of the replaceable JSON fails, startRender renders
     * with the last template built here instead. onDestroy sets it back to null.
     */
    var sxTemplate: SXTemplate? = null

    /**
     * 导出的视频地址
     */
    private var outputPath: String? = null

    /**
     * 接口请求下载地址，下载后回调用于开始渲染
     */
    var downloadPath = ""

    /**
     * 已下载的文件列表
     */
    private var downloadedFilePaths: ArrayList<String>? = ArrayList()

    /**
     * 进度条为渲染进度时的偏移位置
     */
    private var progressOffset = 0

    /**
     * 换脸类型，0无换脸（即老模式），1腾讯换脸，2自家换脸
     */
    @Autowired(name = "material_face_change_type")
    @JvmField
    var faceChangeType = 0

    /**
     * Created and started on the main thread at the end of startRender. The stop button and
     * onDestroy both cancel it through a null-safe call, so either can run before any render
     * exists.
     */
    private var renderer: SXTemplateRender? = null

    /**
     * 正在进行换脸导出
     */
    var faceChangeExporting = false

    /**
     * Set in initView when the material type is 45 and the face change type is 1. isSelfFaceChange
     * below is set the same way for type 2.
     */
    var isTencentFaceChange = false

    var isSelfFaceChange = false

    /**
     * Supplies the activity, face and material ids for a type-1 face change. Each id falls back to
     * an empty string when this entity is null.
     */
    @Autowired(name = "material_entity")
    @JvmField
    var materialEntity: MaterialEntity? = null

    /**
     * Filled from the template's config.json only on the default face-change branch of initData.
     * Other template types upload with it still null.
     */
    private var changeFaceEntity: ChangeFaceEntity? = null

    /**
     * The layout comes from the app module's R class, while dimensions, strings and colors
     * elsewhere come from lib_ad's R.
     */
    override fun layoutResId(): Int =
        com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_activity_export

    override fun viewModelId(): Int = 14

    override fun initData() {
        super.initData()

        StatisticsAgent.onFbEvent("开始素材请求")

        /**
         * 输出路径
         */
        outputPath =
            MyWorkUtil.getVideoOutPutPath() + MyWorkUtil.INSTANCE.getFileNameByCurrentLuanguge(
                this,
                ".mp4",
                null
            )
        // A missing extra leaves templatePath empty. Failures while constructing TemplateModel are
        // swallowed, which leaves netTemplateModel null, and onGroupDownloadComplete then skips
        // the render.
        templatePath = intent?.getStringExtra("template_path") ?: ""
        // The template this page exports; its results are rendered with it once downloaded.
        TemplateHolder.netTemplateModel = runCatching { TemplateModel(templatePath, this) }.getOrNull()
        // If this is null, netUpload closes the page with a "no source" toast instead of
        // uploading.
        replaceMaterialPaths =
            intent?.getStringArrayListExtra("template_replace_material_path")
        completeVideoDuration = intent?.getIntExtra(
            "template_complete_video_duration",
            0
        ) ?: 0
        // Defaults to cutout, which sends the result through the group-download branch of
        // uploadMaterials.
        templateType = intent?.getStringExtra("template_type") ?: "cutout"
        // The intent value wins, and MaterialControl's id is only the fallback. The id is sent
        // with the upload and appended to several event names.
        materialId = intent?.getIntExtra("material_id", MaterialControl.getMaterialId())
            ?: MaterialControl.getMaterialId()
        StatisticsAgent.onFbEvent("开始素材请求_${materialId}")
        materialType = intent?.getIntExtra("material_type", 45) ?: 45
        when (materialType) {
            32 -> {
                StatisticsAgent.onFbEvent("开始抠像_上传图片")
            }
            34 -> {
                StatisticsAgent.onFbEvent("开始动漫画_上传图片")
            }
            45 -> {
                StatisticsAgent.onFbEvent("开始换脸_上传图片")
                StatisticsAgent.onFbEvent("开始换脸_上传图片")
                StatisticsAgent.onFbEvent("导出过程页面展示_换脸模板")
            }
        }

        /**
         * 按可用区域和导出宽高比例计算预览区域尺寸
         */
        val outerPadding =
            BaseApplication.getInstance().getPixels(true) - resources.getDimensionPixelSize(
                R.dimen.dp_40
            )
        // With a display cutout, twice the system status_bar_height dimension is reserved,
        // otherwise once. If the platform lacks that dimension, getIdentifier returns 0 and
        // nothing is reserved.
        val innerPadding = if (getIsHasCutout()) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            (if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }) * 2
        } else {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }
        // The vertical budget is the value from getPixels(false) minus innerPadding and the 56, 38
        // and 170 dp dimensions. outerPadding above is the horizontal budget: getPixels(true)
        // minus 40 dp.
        val padding: Int = BaseApplication.getInstance().getPixels(false) - innerPadding - resources.getDimensionPixelSize(
            R.dimen.dp_56
        ) - resources.getDimensionPixelSize(
            R.dimen.dp_38
        )- resources.getDimensionPixelSize(
            R.dimen.dp_170
        )
        // Defaults to 405x720 when the extras are absent. The same pair is forwarded to the result
        // page in onResult.
        exportWidth = intent?.getIntExtra("template_export_width", 405) ?: 405
        exportHeight = intent?.getIntExtra("template_export_height", 720) ?: 720
        val lp = binding.flPreview.layoutParams as FrameLayout.LayoutParams

        // The preview keeps the export aspect ratio inside the budget. Example: width budget 1000,
        // height budget 1500 and a 405x720 export give 1.5 < 1.78, so the else branch sets height
        // 1500 and width (405*1500/720).toInt() = 843.
        if (padding * 1f / outerPadding >= exportHeight * 1f / exportWidth) {
            lp.width = outerPadding
            lp.height =
                (exportHeight * outerPadding * 1f / exportWidth).toInt()
        } else {
            lp.height = padding
            lp.width =
                (exportWidth * padding * 1f / exportHeight).toInt()
        }

        // Only the first material is loaded into the crop preview image.
        replaceMaterialPaths?.getOrNull(0)?.also { path ->
            GlideApp.with(this)
                .load(path)
                .into(binding.ivCropPreview)
        }
        // changeFace prepares its request on an IO coroutine before uploading. Every other type
        // uploads at once, with changeFaceEntity still null at this point.
        when (templateType) {
            "changeFace" -> {
                launchOnIO {
                    val activityId = materialEntity?.activityId ?: ""
                    val faceId = materialEntity?.faceId ?: ""
                    // This local shadows the materialId field. Only the entity's own id goes into
                    // the request entity built below.
                    val materialId = materialEntity?.materialId ?: ""
                    when (faceChangeType) {
                        // Type 1 sends a single platform entry that carries the one face id, with
                        // an empty fourth field.
                        1 -> {
                            val entity = ChangeFaceEntity(
                                arrayOf(
                                    ChangeFaceEntity.Platformlist(
                                        activityId,
                                        listOf(faceId),
                                        materialId,
                                        ""
                                    )
                                ).toList()
                            )
                            LogUtil.i("initData: entity=${entity}")

                            netUpload(entity)
                        }
                        2 -> {
                            /**
                             * 无faceid
                             */
                            netUpload(null)
                        }
                        else -> {
                            // Default branch: the template's config.json supplies the face ids. If
                            // the file cannot be read or is empty, config is null and the page
                            // finishes without uploading.
                            val config = runCatching {
                                FileManagerUtil.INSTANCE.readJsonFromFile(File(File(templatePath), "config.json")).ifEmpty { null }
                            }.getOrNull()
                            if (config == null) {
                                finish()
                                return@launchOnIO
                            }
                            // The parsed ids name the copies made next. Each material is copied
                            // into a fresh timestamped folder as <face_id at its
                            // index>.<extension>; ids [a, b] with x.jpg and y.png give a.jpg and
                            // b.png. A missing id leaves the name empty.
                            changeFaceEntity = Gson().fromJson(config, ChangeFaceEntity::class.java)

                            (FileManagerUtil.INSTANCE.getNetTemplateDownloadDir() + System.currentTimeMillis())
                                .also { path ->
                                    FileUtil.mkdir(path)
                                }.also { path ->
                                    replaceMaterialPaths?.forEachIndexed { index, srcPath ->
                                        FileUtil.copyFile(
                                            srcPath,
                                            "$path${File.separator}${changeFaceEntity?.platformlist?.getOrNull(0)?.face_id?.get(index) ?: ""}.${FileUtil.getExtensionName(srcPath)}"
                                        )
                                    }
                                }.also { path ->
                                    val zipFile = "${path}.zip"
                                    // The folder is zipped next to itself as <folder>.zip. On
                                    // success, the material list is replaced by that single zip,
                                    // so the upload sends one file; on failure, the error view is
                                    // shown.
                                    val zipResult = runCatching {
                                        EnToolZip.zipFile(File(path), File(zipFile))
                                    }
                                    if (zipResult.isSuccess) {
                                        // Switches to the main thread before changing
                                        // replaceMaterialPaths and starting the upload. netUpload
                                        // launches its own IO coroutine for the network work.
                                        withMainContext {
                                            replaceMaterialPaths?.apply {
                                                clear()
                                                add(zipFile)
                                            }
                                            netUpload(changeFaceEntity)
                                        }
                                    } else {
                                        zipResult.exceptionOrNull()?.printStackTrace()
                                        withMainContext {
                                            showExportError()
                                        }
                                    }
                                }
                        }
                    }
                }
            }
            else -> {
                netUpload(changeFaceEntity)
            }
        }
    }

    /**
     * Requires replaceMaterialPaths to be set; the entity is only passed through. It is null for
     * non-face-change types and for face change type 2.
     */
    private fun netUpload(entity: ChangeFaceEntity?) {
        replaceMaterialPaths?.also { paths ->
            launchOnIO {
                uploadMaterials(templateType, paths, entity)
            }
        } ?: run {
            finish()
            ToastUtil.showToast("no source")
        }
    }

    /**
     * 上传素材，成功后下载处理结果
     */
    private suspend fun uploadMaterials(
        type: String,
        materials: ArrayList<String>?,
        entity: ChangeFaceEntity?
    ) {
        // Refreshes the service UUID first. If that fails, nothing is uploaded and the error view
        // appears.
        if (!TemplateService.updateServiceUUID()) {
            withMainContext {
                showExportError()
            }
            return
        }
        // 素材越多，单次上传的并发数越小
        val threadCount = when {
            // materials must be non-null here, because !! throws otherwise; netUpload only passes
            // a non-null list. Example: 7 files fail the >10 check and pass >5, giving 5 threads,
            // while 2 files give 8.
            materials?.size!! > 10 -> 4
            materials?.size!! > 5 -> 5
            materials?.size!! > 3 -> 6
            else -> 8
        }
        // The progress lambda stores the upload's progress in progressOffset. The download
        // callbacks add their own share on top of that value.
        val result: UploadResultBean = TemplateService.upload(
            materials,
            type,
            "80",
            { progress -> progressOffset = progress },
            threadCount,
            materialId,
            materialType,
            entity,
            faceChangeType
        )
        val contentPath = result.contentPath
        // Success requires both the SUCCESS code and at least one content URL.
        if (result.errorCode == ErrorCode.SUCCESS && !contentPath.isNullOrEmpty()) {
            StatisticsAgent.onFbEvent("素材请求成功")
            StatisticsAgent.onFbEvent("素材请求成功_${materialId}")
            binding.progressLayer.progress = progressOffset
            // Face change downloads only the first URL, as one file at downloadPath, reporting
            // through the Download callbacks. Other types fetch every URL as a group into the
            // downloadPath folder, reporting through the DownloadGroup callbacks.
            if (type == "changeFace") {
                FileUtil.deleteAll(FileManagerUtil.INSTANCE.getAIChangeFacesTempPath())
                downloadPath = FileManagerUtil.INSTANCE.getNetTemplateDownloadDir() + System.currentTimeMillis()
                Aria.download(this).load(contentPath[0]).setFilePath(downloadPath).create()
                StatisticsAgent.onFbEvent("开始换脸_上传图片成功")
            } else {
                downloadPath = FileManagerUtil.INSTANCE.getNetTemplateDownloadDir() + System.currentTimeMillis()
                Aria.download(this).loadGroup(contentPath).setDirPath(downloadPath).unknownSize().create()
            }
            // Besides logging, this when clears the compressed-image temp folder for cutout (true)
            // or cartoon (false). It yields the success event name logged after it.
            val successEvent = when (type) {
                "changeFace" -> {
                    StatisticsAgent.onFbEvent("开始换脸_上传图片成功")
                    StatisticsAgent.onFbEvent("开始换脸_获取结果")
                    StatisticsAgent.onFbEvent("开始换脸_下载图片")
                    "换脸成功"
                }
                "cutout" -> {
                    FileUtil.deleteAll(FileManagerUtil.INSTANCE.getImageCompressTempPath(true))
                    StatisticsAgent.onFbEvent("开始抠像_上传图片成功")
                    StatisticsAgent.onFbEvent("开始抠像_获取结果")
                    StatisticsAgent.onFbEvent("开始抠像_下载图片")
                    "抠像成功"
                }
                else -> {
                    FileUtil.deleteAll(FileManagerUtil.INSTANCE.getImageCompressTempPath(false))
                    StatisticsAgent.onFbEvent("开始动漫画_上传图片成功")
                    StatisticsAgent.onFbEvent("开始动漫画_获取结果")
                    StatisticsAgent.onFbEvent("开始动漫画_下载图片")
                    "动漫化成功"
                }
            }
            StatisticsAgent.onFbEvent(successEvent)
        } else {
            StatisticsAgent.onFbEvent("素材请求失败")
            StatisticsAgent.onFbEvent("素材请求失败${materialId}")
            withMainContext {
                showExportError()
            }
        }
    }

    /**
     * 用下载的素材生成模板并开始渲染
     */
    private suspend fun startRender(videoPath: String?, materials: ArrayList<String>) {
        when (materialType) {
            32 -> StatisticsAgent.onFbEvent("开始抠像_上传图片成功")
            34 -> StatisticsAgent.onFbEvent("开始动漫化_上传图片成功")
        }
        val ratio = when (templateResolution) {
            480 -> SXTemplate.SXResolutionRatio.Ratio50
            720 -> SXTemplate.SXResolutionRatio.Ratio80
            1080 -> SXTemplate.SXResolutionRatio.Ratio100
            else -> SXTemplate.SXResolutionRatio.Ratio80
        }
        // A fresh TemplateModel is built for the render and stored in
        // TemplateHolder.templateModel. If it cannot be built, the page closes without showing an
        // error.
        val templateModel = runCatching {
            TemplateModel(templatePath, this)
        }.getOrNull()
        if (templateModel == null) {
            finish()
            return
        }
        TemplateHolder.templateModel = templateModel
        // The downloaded paths are set as the template's materials before the replaceable JSON is
        // built, with externalCacheDir passed to the build.
        templateModel.replaceMaterials(materials)
        val replaceableJson = runCatching {
            templateModel.buildReplaceableJson(externalCacheDir?.path)
        }.getOrNull()
        // If building the JSON fails, sxTemplate keeps its previous value. When that is null, the
        // method shows the export error and returns without rendering.
        if (replaceableJson != null) {
            // The template is configured and committed here, before any watermark is added below.
            sxTemplate = SXTemplate(templatePath, SXTemplate.TemplateUsage.kForRender).apply {
                setReplaceableJson(replaceableJson)
                enableSourcePrepare()
                setResolutionRatio(ratio)
                commit()
            }
        }
        val template = sxTemplate ?: run {
            withMainContext {
                showExportError()
            }
            return
        }
        val mainCompWidth = template.mainCompWidth()
        // The watermark is added only for users who are not super VIP, have the watermark
        // preference on and have not unlocked the watermaker function.
        if (!VipPlayTools.isSuperVip() && VipPref.getWatermarkOpen()
            && !TellersAgent.INSTANCE.isUnlockFunc("watermaker")
        ) {
            val watermarkPath = FileManagerUtil.INSTANCE.copyWatermark(this)
            val watermarkWidth = resources.getDimensionPixelOffset(R.dimen.dp_66)
            val watermarkHeight = resources.getDimensionPixelOffset(R.dimen.dp_32)
            val compWidth = mainCompWidth.toFloat()
            // 水印宽度占画面宽度的比例及边距
            val scaledWidth = 0.183f * compWidth
            val scale = scaledWidth / 198.0f
            val margin = compWidth * 0.0166f
            val top = template.mainCompHeight() - (watermarkHeight * scaledWidth / watermarkWidth + margin).toInt()
            template.addWatermark(
                watermarkPath,
                Point(mainCompWidth - (scaledWidth + margin).toInt(), top),
                PointF(scale, scale),
                0.0f,
                0.0f
            )
        }
        // The renderer writes to videoPath, which is the outputPath chosen in initData.
        withMainContext {
            renderer = SXTemplateRender(template, null, videoPath).also {
                it.start()
            }
        }
    }

    /**
     * 显示导出失败
     */
    private fun showExportError() {
        // Cutout and cartoon log their own failure events plus a named export-failure event.
        // changeFace and other types log only the events further down.
        val templateName = when (templateType) {
            "cutout" -> {
                StatisticsAgent.onFbEvent("开始抠像_下载图片失败")
                StatisticsAgent.onFbEvent("开始抠像_获取结果失败")
                "抠像模板"
            }
            "cartoon" -> {
                StatisticsAgent.onFbEvent("开始动漫画_下载图片失败")
                StatisticsAgent.onFbEvent("开始动漫画_获取结果失败")
                "动漫化模板"
            }
            else -> null
        }
        if (!templateName.isNullOrBlank()) {
            StatisticsAgent.onFbEvent("导出失败_$templateName")
        }
        val failEvent = if (templateType == "changeFace") {
            StatisticsAgent.onFbEvent("开始换脸_获取结果失败")
            StatisticsAgent.onFbEvent("换脸导出失败")
            "导出失败_换脸模板"
        } else {
            "导出失败_其他模板"
        }
        StatisticsAgent.onFbEvent(failEvent)
        StatisticsAgent.onFbEvent("导出视频失败")
        setErrorState(true)
    }

    /**
     * 显示错误状态
     *
     * @param isError
     */
    private fun setErrorState(isError: Boolean) {
        // true shows the error text and retry button and hides the progress layer and ad
        // container. false reverses all four.
        binding.llExportError.visibility = if (isError) View.VISIBLE else View.GONE
        binding.btnRetry.visibility = if (isError) View.VISIBLE else View.GONE
        binding.progressLayer.visibility = if (isError) View.GONE else View.VISIBLE
        binding.acContainer.visibility = if (isError) View.GONE else View.VISIBLE
    }

    /**
     * Only the single-file face change download completes here. It renders straight from
     * downloadPath into outputPath, without counting files.
     */
    @Download.onTaskComplete
    fun onDownloadComplete(task: DownloadTask) {
        launchOnIO {
            startRender(outputPath, arrayListOf(downloadPath))
        }
    }

    /**
     * Only the single-file face change download reports here, so face-change events are logged.
     * faceChangeExporting chooses between the export-failure and request-failure event.
     */
    @Download.onTaskFail
    fun onDownloadFail(task: DownloadTask?) {
        StatisticsAgent.onFbEvent("开始换脸_获取结果失败")
        StatisticsAgent.onFbEvent("开始换脸_下载图片失败")
        StatisticsAgent.onFbEvent(if (faceChangeExporting) "换脸导出失败" else "换脸请求失败")
        LogUtil.d("taskFail: $task ${Thread.currentThread().name}")
        showExportError()
    }

    @Download.onTaskRunning
    fun onDownloadRunning(task: DownloadTask) {
        LogUtil.d("taskRunning: $task ${Thread.currentThread().name} ${task.percent}")
        // The download adds a quarter of its percent to the upload offset. Example: offset 30 and
        // 60% done gives 60/4 + 30 = 45; integer division drops any remainder.
        binding.progressLayer.progress = task.percent / 4 + progressOffset
    }

    @DownloadGroup.onTaskComplete
    fun onGroupDownloadComplete(task: DownloadGroupTask) {
        LogUtil.d("taskGroupComplete: $task ${Thread.currentThread().name}")
        when (materialType) {
            32 -> {
                StatisticsAgent.onFbEvent("开始抠像_下载图片成功")
                StatisticsAgent.onFbEvent("开始抠像_获取结果成功")
            }
            34 -> {
                StatisticsAgent.onFbEvent("开始动漫画_下载图片成功")
                StatisticsAgent.onFbEvent("开始动漫画_获取结果成功")
            }
        }
        // The bar is set to 80, the point from which onProgress continues during the render.
        binding.progressLayer.progress = 80
        // Paths accumulate across group completions. The render starts only when their count
        // equals the number of source materials, so three sources need three downloaded files. A
        // null netTemplateModel skips the render.
        task.entity.subEntities.forEach {
            downloadedFilePaths?.add(it.filePath)
        }
        if (downloadedFilePaths?.size == replaceMaterialPaths?.size) {
            val netTemplateModel = TemplateHolder.netTemplateModel
            launchOnIO {
                if (netTemplateModel != null) {
                    startRender(outputPath, downloadedFilePaths ?: arrayListOf())
                }
            }
        }
    }

    @DownloadGroup.onTaskFail
    fun onGroupDownloadFail(task: DownloadGroupTask) {
        LogUtil.d("taskFail: $task ${Thread.currentThread().name}")
        showExportError()
    }

    @DownloadGroup.onTaskRunning
    fun onGroupDownloadRunning(task: DownloadGroupTask) {
        LogUtil.d("taskRunning: $task ${Thread.currentThread().name} ${task.percent}")
        // Group downloads add a tenth of their percent. Example: 55% with offset 40 gives 5 + 40 =
        // 45.
        binding.progressLayer.progress = task.percent / 10 + progressOffset
    }

    override fun initListener() {
        super.initListener()
        // Retry does not re-upload. It opens the same stop-or-wait dialog as back.
        binding.btnRetry.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initView() {
        super.initView()
        /**
         * 进度条为下载样式
         */
        binding.progressLayer.direct = ProgressLayerView.DIRECT.DOWN
        toolbar?.also {
            it.title = it.resources.getText(R.string.exporting)
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.setNavigationIcon(R.drawable.ic_back_white)
        }
        StatisticsAgent.onFbEvent("导出过程页展示")
        // Only material type 45 sets a face-change flag and logs the matching page event.
        when (materialType) {
            45 -> {
                if (faceChangeType == 1) {
                    isTencentFaceChange = true
                    StatisticsAgent.onFbEvent("导出过程页展示_腾讯换脸")
                } else if (faceChangeType == 2) {
                    isSelfFaceChange = true
                    StatisticsAgent.onFbEvent("导出过程页展示_自家换脸")
                }
            }
        }

        // The exporting banner is moved into acContainer only when the user is not super VIP, the
        // full-screen ad succeeded and the banner has loaded. It is detached from its old parent
        // first, because a view can have only one parent.
        if (!VipPlayTools.isSuperVip() && ExportingFullScreenAdHandle.isAdSuccess() && AdmobExportingBanner.INSTANCE.isLoaded()) {
            binding.acContainer.visibility = View.VISIBLE
            val bannerView = AdmobExportingBanner.INSTANCE.getBannerView()
            if (bannerView?.parent != null) {
                (bannerView.parent as ViewGroup).removeAllViews()
            }
            binding.acContainer.addView(bannerView)
        }

    }

    /**
     * A failed render shows the error view. On success, the output path, export size, duration and
     * type go to the result page, and this page closes.
     */
    override fun onResult(result: TemplateResult) {
        if (!result.isSuccess) {
            showExportError()
            return
        }
        // The rendered video goes on to the result page, which saves it to the studio, as the
        // editor's and the face swap's exports do.
        routeTo("/melvalio/export_result", {
            withString("template_complete_video_path", result.outputPath)
            withInt("video_width", exportWidth)
            withInt("video_height", exportHeight)
            withInt("template_complete_video_duration", completeVideoDuration)
            withBoolean("template_from_edit", true)
            withString("template_type", templateType)
        })
        finish()
    }

    /**
     * Example: a half-done render reads 80 + 50/5 = 90.
     */
    override fun onProgress(progress: TemplateProgress) {
        // The render takes the bar on from the download's 80 to 100.
        binding.progressLayer.progress = 80 + progress.percent / 5
    }

    /**
     * Maps templateType to the same template labels used in the failure events, with changeFace
     * and a fallback label added.
     */
    override fun getName(): String = when (templateType) {
        "cutout" -> "抠像模板"
        "cartoon" -> "动漫化模板"
        "changeFace" -> "换脸模板"
        else -> "其他模板"
    }

    /**
     * Registering with Aria routes the annotated download callbacks to this activity until
     * onDestroy unregisters it. At most 4 download tasks run at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Aria.download(this).register()
        Aria.get(this).downloadConfig.setMaxTaskNum(4);
    }

    /**
     * Back and the toolbar home button both open this dialog. Wait only dismisses it. Stop deletes
     * the face-change temp files on IO, cancels any render and closes the page.
     */
    override fun onBackPressed() {
        val dialog = MaterialDialog(this)
        dialog.message(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.edit_exit_tip)
        dialog.negativeButton(R.string.wait) {
            it.dismiss()
        }
        dialog.positiveButton(R.string.stop) {
            it.dismiss()
            if (this.templateType == "changeFace") {
                StatisticsAgent.onFbEvent("导出过程页面点击取消_换脸模板")
                launchOnIO {
                    FileUtil.deleteAll(FileManagerUtil.INSTANCE.getAIChangeFacesTempPath())
                }
            }
            renderer?.cancel()
            finish()
        }
        dialog.show()
        // The positive button is recolored after show.
        dialog.getActionButton(WhichButton.POSITIVE).updateTextColor(resources.getColor(R.color.colorAccent))
    }

    /**
     * Drops the template, cancels and clears the renderer, stops Aria callbacks and refreshes the
     * EXPORTING ad slot.
     */
    override fun onDestroy() {
        super.onDestroy()
        sxTemplate = null
        renderer?.cancel()
        renderer = null
        Aria.download(this).unRegister()
        AdHandle.updateAd("EXPORTING")
    }

    /**
     * The toolbar home arrow goes through the same exit dialog as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val NO_FLAG = 0
    }
}
