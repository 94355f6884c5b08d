/*
 * Runs the network export screen for changeFace, cutout and cartoon templates. initData reads the
 * launch extras and, for face changes, may copy the images into a zip. It then uploads the
 * materials through TemplateService. On success, Aria downloads the returned results, and the
 * listener proxies call back into updateProgress, renderTemplate or showExportFailed.
 * renderTemplate swaps in the downloaded materials, may add a watermark, and starts the
 * SXTemplateRender on the main thread. progressOffset, downloadedPaths, downloadPath and
 * outputPath are shared with those proxies, and Aria registration spans onCreate to onDestroy.
 */
package com.obsavel.inshow.edit.ui.export.faceswap

import android.graphics.Point
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.arialyy.aria.core.Aria
import com.google.gson.Gson
import com.quaveren.sxvideoengine.SXTemplate
import com.quaveren.sxvideoengine.SXTemplateRender
import com.obsavel.framework.common.data.entity.ChangeFaceEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.ext.bingImage
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.utils.FileUtil
import com.obsavel.framework.common.utils.MaterialControl
import com.obsavel.framework.common.utils.MyWorkUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.zip.EnToolZip
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.edit.ui.netexport.NetExportModel
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.ads.banner.AdmobExportingBanner
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.ExportingFullScreenAdHandle
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.lib_nettemplate.templatenet.ErrorCode
import com.obsavel.lib_nettemplate.templatenet.TemplateService
import com.obsavel.lib_nettemplate.templatenet.UploadResultBean
import logging.Logger2 as LogUtil
import logging.Logger2 as EnVideoLog
import app.inshow.template.TemplateHolder
import app.inshow.template.TemplateHost
import app.inshow.template.model.TemplateError
import app.inshow.template.model.TemplateModel
import app.inshow.template.model.TemplateProgress

import java.io.File

@Route(path = "/melvalio/face_swap_export")
class FaceSwapExportActivity : BaseExportingActivity(), TemplateHost {

    /**
     * Base value that the proxies add download percentages to; the upload progress callback in
     * uploadMaterials writes it.
     */
    var progressOffset = 0
    private val exportModel by viewModels<NetExportModel>()
    /**
     * The base class reads the view model through this property, which returns the lazily created
     * NetExportModel.
     */
    override val viewModel: NetExportModel get() = exportModel
    /**
     * Makes onResume skip its resume-only reset the first time it runs.
     */
    private var isFirstResume = true
    private var isTencentFaceChange = false
    private var isSelfFaceChange = false
    /**
     * When true, the stop button closes the page without cancelling anything, and the
     * single-download proxy logs a different failure event.
     */
    var faceChangeExportFailed = false
    private val normalSpeed = 1f
    private val fastSpeed = 3f
    /**
     * Read in onResume to put the animation back to fastSpeed after the page returns to the
     * foreground.
     */
    @Volatile
    private var isFastSpeed = false
    /**
     * Set only by the config.json branch of initData; the non-changeFace upload and the retry
     * button pass whatever it holds, which may be null.
     */
    private var changeFaceEntity: ChangeFaceEntity? = null

    lateinit var templatePath: String
    @Autowired(name = "template_resolution") @JvmField
    var templateResolution = 720
    var completeVideoDuration = 0
    /**
     * Local materials to upload. In the zip branch of initData the list is replaced by the single
     * zip path, and the group proxy waits for this many downloads.
     */
    var replaceMaterialPaths: ArrayList<String>? = null
    /**
     * The group proxy fills this with downloaded file paths and passes it to renderTemplate as the
     * replacement materials.
     */
    var downloadedPaths: ArrayList<String>? = arrayListOf()
    /**
     * Download target: a file for changeFace, which the single-download proxy copies to
     * outputPath; a directory for group downloads.
     */
    var downloadPath: String = ""
    var templateType: String = ""
    var materialId: Int = 0
    var exportWidth: Int = 0
    var exportHeight: Int = 0
    lateinit var outputPath: String
    @Autowired(name = "material_type") @JvmField
    var materialType = 0
    @Autowired(name = "material_face_change_type") @JvmField
    var faceChangeType = 0
    @Autowired(name = "material_entity") @JvmField
    var materialEntity: MaterialEntity? = null


    /**
     * Last committed SXTemplate; renderTemplate falls back to it when a new replaceable JSON
     * cannot be built.
     */
    var template: SXTemplate? = null
    private var renderer: SXTemplateRender? = null

    override fun layoutResId() = com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_activity_face_swap_export

    override fun initView() {
        super.initView()

        // Shows the material's icon as the preview only when the entity and its iconUrl are both
        // present.
        materialEntity?.let {
            //封面
            val iconUrl = it.iconUrl
            if (iconUrl != null) {
                binding.previewImage.bingImage(iconUrl)
            }
        }
        binding.lottie.run {
            // Loops frames 60 to 405 without end; super VIPs get the 3x speed from the start.
            setMinAndMaxFrame(60, 405)
            repeatCount = LottieDrawable.INFINITE
            speed = if (VipPlayTools.isSuperVip()) fastSpeed else normalSpeed
        }
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.title = toolbar.resources.getText(R.string.exporting)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            toolbar.setNavigationIcon(R.drawable.ic_back_white)
        }
        StatisticsAgent.onFbEvent("导出过程页展示")
        // Only material type 45 checks faceChangeType: types 1 and 2 each set their own flag and
        // log a matching event, and other values do nothing.
        when(materialType){
            45 -> {
                when (faceChangeType) {
                    1 -> {
                        isTencentFaceChange = true
                        StatisticsAgent.onFbEvent("导出过程页展示_腾讯换脸")
                    }
                    2 -> {
                        isSelfFaceChange = true
                        StatisticsAgent.onFbEvent("导出过程页展示_自家换脸")
                    }
                }
            }
        }

    }

    override fun initListener() {
        super.initListener()
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnStop.setOnClickListener {
            // After a face-change export failure the button only closes the page; otherwise it
            // first cancels the render and face temp files.
            if (faceChangeExportFailed) {
                finish()
                return@setOnClickListener
            }
            cancelExport()
            finish()
        }
    }

    /**
     * Animates the change on API 24 and above, where setProgress(int, boolean) exists, and sets it
     * directly on older versions.
     */
    fun updateProgress(progress: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(progress, true)
        } else {
            binding.progress.progress = progress
        }
    }

    override fun initData() {
        super.initData()
        StatisticsAgent.onFbEvent("开始素材请求")
        StatisticsAgent.onFbEvent("开始素材请求_$materialId")

        // outputPath is a lateinit that must be set here before the single-download proxy copies
        // to it.
        outputPath = MyWorkUtil.getVideoOutPutPath() + MyWorkUtil.INSTANCE.getFileNameByCurrentLuanguge(this, ".mp4", null)

        // A missing extra leaves the list null, and netUpload then closes the page without
        // uploading.
        replaceMaterialPaths = intent?.getStringArrayListExtra("template_replace_material_path")
        templatePath = intent?.getStringExtra("template_path") ?: ""
        completeVideoDuration = intent?.getIntExtra("template_complete_video_duration", 0) ?: 0
        templateType = intent?.getStringExtra("template_type") ?: "cutout"
        materialId = intent?.getIntExtra("material_id", MaterialControl.getMaterialId()) ?: MaterialControl.getMaterialId()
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

        BaseApplication.getInstance().getPixels(true)
        resources.getDimensionPixelSize(R.dimen.dp_40)
        if (getIsHasCutout()) {
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                resources.getDimensionPixelSize(identifier)
            }
        } else {
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                resources.getDimensionPixelSize(identifier)
            }
        }

        BaseApplication.getInstance().getPixels(false)
        resources.getDimensionPixelSize(R.dimen.dp_56)
        resources.getDimensionPixelSize(R.dimen.dp_38)
        resources.getDimensionPixelSize(R.dimen.dp_170)

        // Without extras, the result page is told the video is 405 by 720.
        exportWidth = intent?.getIntExtra("template_export_width", 405)?:405
        exportHeight = intent?.getIntExtra("template_export_height", 720)?:720

        // Only changeFace takes the IO branch; the other types upload at once with
        // changeFaceEntity, which nothing has set at this point.
        if (templateType == "changeFace") {
            launchOnIO {
                // Face-change type 1 builds the entity from materialEntity, using empty strings
                // for missing ids, and uploads the original paths without zipping.
                if (faceChangeType == 1) {
                    val platform = listOf(ChangeFaceEntity.Platformlist(materialEntity?.activityId?:"", listOf(materialEntity?.faceId ?: ""), materialEntity?.materialId?:"", ""))
                    val entity = ChangeFaceEntity(platform)
                    EnVideoLog.d("initData: entity=$entity")
                    netUpload(entity)
                    return@launchOnIO
                }
                // Type 2 uploads the original paths with no entity.
                if (faceChangeType == 2) {
                    netUpload(null)
                    return@launchOnIO
                }
                // Any other face-change type needs the template's config.json; a missing,
                // unreadable or empty file closes the page.
                val file = File(templatePath, "config.json")
                //读取模板配置表
                val configJson = runCatching { FileManagerUtil.INSTANCE.readJsonFromFile(file).ifEmpty { null } }.getOrNull()
                if (configJson == null) {
                    finish()
                    return@launchOnIO
                }
                changeFaceEntity = Gson().fromJson(configJson, ChangeFaceEntity::class.java)

                //压缩
                val filePath = FileManagerUtil.INSTANCE.getNetTemplateDownloadDir() + System.currentTimeMillis()
                FileUtil.mkdir(filePath)
                val paths = replaceMaterialPaths
                if (paths != null) {
                    for (i in 0 until paths.size) {
                        val faceId = changeFaceEntity?.platformlist?.getOrNull(0)?.face_id?.get(i) ?: ""
                        FileUtil.copyFile(paths[i], "$filePath${File.separator}$faceId.${FileUtil.getExtensionName(paths[i])}")
                    }
                }
                val zipPaths = "$filePath.zip"

                // If zipping succeeds, the main thread swaps the material list for the one zip
                // path before uploading with the parsed entity; if it fails, the failure dialog is
                // shown instead.
                runCatching {
                    EnToolZip.zipFile(File(filePath), File(zipPaths))
                }.onSuccess {
                    withMainContext {
                        replaceMaterialPaths?.clear()
                        replaceMaterialPaths?.add(zipPaths)
                        netUpload(changeFaceEntity)
                    }
                }.onFailure {
                    it.printStackTrace()
                    withMainContext {
                        showExportFailed()
                    }
                }
            }
        } else {
            netUpload(changeFaceEntity)
        }
    }

    /**
     * Uploads on an IO coroutine; with no material paths the page closes and logs an error
     * instead.
     */
    private fun netUpload(entity: ChangeFaceEntity?) {
        val paths = replaceMaterialPaths
        if (paths != null) {
            launchOnIO {
                uploadMaterials(templateType, paths, entity)
            }
        } else {
            finish()
            LogUtil.e("no source")
        }
    }

    private suspend fun uploadMaterials(type: String, paths: ArrayList<String>, entity: ChangeFaceEntity?) {
        // If the UUID refresh fails, the failure dialog is shown and nothing is uploaded.
        if (!TemplateService.updateServiceUUID()) {
            withMainContext {
                showExportFailed()
            }
            return
        }
        // fewer parallel uploads for larger batches
        val threadNum = if (paths.size > 10) {
            4
        } else if (paths.size > 5) {
            5
        } else if (paths.size > 3) {
            6
        } else {
            8
        }
        // For example, 4 paths use 6 upload threads and 12 paths use 4. The lambda stores upload
        // progress in progressOffset, which later download percentages are added to.
        val result: UploadResultBean = TemplateService.upload(paths, type, "80", { progressOffset = it }, threadNum,
                materialId, materialType, entity, faceChangeType)
        val contentPath = result.contentPath
        // Success needs both the SUCCESS code and at least one content path; anything else logs
        // failure events and shows the dialog on the main thread.
        if (result.errorCode == ErrorCode.SUCCESS && !contentPath.isNullOrEmpty()) {
            StatisticsAgent.onFbEvent("素材请求成功")
            StatisticsAgent.onFbEvent("素材请求成功_$materialId")
            updateProgress(progressOffset)
            // changeFace downloads only the first result URL as one file, reported through the
            // single-download proxy. Other types download every URL as a group into a directory
            // with unknown sizes, reported through the group proxy.
            if (type == "changeFace") {
                FileUtil.deleteAll(FileManagerUtil.INSTANCE.getAIChangeFacesTempPath())
                downloadPath = FileManagerUtil.INSTANCE.getNetTemplateDownloadDir() + System.currentTimeMillis()
                Aria.download(this).load(contentPath[0]).setFilePath(downloadPath).create()
                StatisticsAgent.onFbEvent("开始换脸_上传图片成功")
            } else {
                downloadPath = FileManagerUtil.INSTANCE.getNetTemplateDownloadDir() + System.currentTimeMillis()
                Aria.download(this).loadGroup(contentPath).setDirPath(downloadPath).unknownSize().create()
            }
            // The success event depends on the type; any type other than changeFace or cutout
            // takes the cartoon branch and its temp cleanup.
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
            StatisticsAgent.onFbEvent("素材请求失败$materialId")
            withMainContext {
                showExportFailed()
            }
        }
    }

    /**
     * Called by the group proxy once every result is downloaded. Replaces the template's materials
     * with those files, commits an SXTemplate for rendering, and renders it to exportPath.
     */
    suspend fun renderTemplate(exportPath: String?, paths: ArrayList<String>?) {
        when (materialType) {
            32 -> StatisticsAgent.onFbEvent("开始抠像_上传图片成功")
            34 -> StatisticsAgent.onFbEvent("开始动漫化_上传图片成功")
        }
        // For example, 1080 selects Ratio100 and 540 falls back to Ratio80.
        val ratio = when (templateResolution) {
            480 -> SXTemplate.SXResolutionRatio.Ratio50
            720 -> SXTemplate.SXResolutionRatio.Ratio80
            1080 -> SXTemplate.SXResolutionRatio.Ratio100
            else -> SXTemplate.SXResolutionRatio.Ratio80
        }
        // If the template model cannot be built, the page closes without showing the failure
        // dialog.
        val templateModel = runCatching { TemplateModel(templatePath, this) }.getOrNull()
        if (templateModel == null) {
            finish()
            return
        }
        // The model is bound to TemplateHolder before its materials are replaced.
        TemplateHolder.bindModel(templateModel)
        templateModel.replaceMaterials(paths)
        // When the replaceable JSON cannot be built, no new template is committed, and the failure
        // dialog is shown below unless an earlier one is still held.
        val replaceableJson = runCatching { templateModel.buildReplaceableJson(externalCacheDir?.path) }.getOrNull()
        if (replaceableJson != null) {
            val sxTemplate = SXTemplate(templatePath, SXTemplate.TemplateUsage.kForRender)
            sxTemplate.setReplaceableJson(replaceableJson)
            sxTemplate.enableSourcePrepare()
            sxTemplate.setResolutionRatio(ratio)
            sxTemplate.commit()
            template = sxTemplate
        }
        val currentTemplate = template ?: run {
            withMainContext {
                showExportFailed()
            }
            return
        }
        val mainCompWidth = currentTemplate.mainCompWidth()
        // The watermark is skipped for super VIPs, when the watermark preference is off, or when
        // the watermaker function is unlocked.
        if (!VipPlayTools.isSuperVip() && VipPref.getWatermarkOpen() && !TellersAgent.INSTANCE.isUnlockFunc("watermaker")) {
            val watermarkPath = FileManagerUtil.INSTANCE.copyWatermark(this)
            val watermarkWidth = resources.getDimensionPixelOffset(R.dimen.dp_66)
            val watermarkHeight = resources.getDimensionPixelOffset(R.dimen.dp_32)
            // watermark is scaled to a fixed share of the composition width and placed in the bottom right corner
            val compWidth = mainCompWidth.toFloat()
            // Example with a 720-wide composition: scaledWidth is 131.76, scale is 131.76/198 ≈
            // 0.665 and the margin is ≈ 11.95, so x = 720 - 143 = 577. top subtracts the watermark
            // height, scaled by scaledWidth/watermarkWidth, plus the margin.
            val scaledWidth = 0.183f * compWidth
            val scale = scaledWidth / 198.0f
            val margin = compWidth * 0.0166f
            val top = currentTemplate.mainCompHeight() - (watermarkHeight * scaledWidth / watermarkWidth + margin).toInt()
            currentTemplate.addWatermark(watermarkPath, Point(mainCompWidth - (scaledWidth + margin).toInt(), top),
                    PointF(scale, scale), 0f, 0f)
        }
        // The renderer is created and started on the main thread and kept so that cancelExport and
        // onDestroy can cancel it.
        withMainContext {
            renderer = SXTemplateRender(currentTemplate, null, exportPath).also { it.start() }
        }
    }

    /**
     * changeFace also clears the face temp folder on IO; any running render is cancelled for every
     * type.
     */
    private fun cancelExport() {
        if (templateType == "changeFace") {
            StatisticsAgent.onFbEvent("导出过程页面点击取消_换脸模板")
            launchOnIO {
                FileUtil.deleteAll(FileManagerUtil.INSTANCE.getAIChangeFacesTempPath())
            }
        }
        renderer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Applies to non-super-VIPs with the export incentive enabled: a successful privilege ad
        // shows the privilege view, otherwise the exporting banner is shown only if its ad loaded.
        val videoFullScreenAdSuccess = ProPrivilegeAdHandle.INSTANCE.isVideoPrivilegeAdSuccess()
        if (!VipPlayTools.isSuperVip() && AdPref.getExportProcessExcitation()) {
            if (videoFullScreenAdSuccess) {
                viewModel.privilegeVisible.value = View.VISIBLE
            } else {
                if (!VipPlayTools.isSuperVip()) {
                    val exportingAdLoadSuccess = ExportingFullScreenAdHandle.isAdSuccess()
                    viewModel.adBannerVisible.value = if (exportingAdLoadSuccess) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    if (exportingAdLoadSuccess) {
                        val bannerView = AdmobExportingBanner.INSTANCE.getBannerView()
                        // The shared banner view is removed from any earlier parent by clearing
                        // that parent, since a view can have only one parent.
                        if (bannerView?.parent != null) {
                            (bannerView.parent as ViewGroup).removeAllViews()
                        }
                        binding.adBannerView.addView(bannerView)
                    }
                }
            }

        }

        viewModel.isAdVisible.value = if (VipPlayTools.isSuperVip()) View.GONE else View.VISIBLE
        // From the second resume on, the privilege view is hidden and the fast animation speed is
        // restored if isFastSpeed is set.
        if (isFirstResume) {
            isFirstResume = false
        } else {

            viewModel.privilegeVisible.value = View.GONE
            if (isFastSpeed) {
                binding.lottie.speed = fastSpeed
            }
        }
    }

    /**
     * Asks for confirmation: Wait only dismisses the dialog, and Stop cancels the export and
     * closes the page. The press is never passed to super.
     */
    override fun onBackPressed() {
        val dialog = MaterialDialog(this, ModalDialog)
        dialog.message(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.edit_exit_tip)
        dialog.positiveButton(R.string.wait) {
            it.dismiss()
        }
        dialog.negativeButton(R.string.stop) {
            it.dismiss()
            cancelExport()
            finish()
        }
        dialog.show()
        dialog.getActionButton(WhichButton.POSITIVE)
                .updateTextColor(resources.getColor(R.color.colorAccent))
    }

    override fun onTemplateProgress(progress: TemplateProgress) {
    }

    override fun onTemplateError(error: TemplateError) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets Aria deliver this activity's download callbacks to the listener
        // proxies.
        Aria.download(this).register()
        //下载文件夹最大任务数
        Aria.get(this).downloadConfig.setMaxTaskNum(4)
    }

    /**
     * Cancels any render, drops the template and renderer, and unregisters from Aria so no later
     * download callback reaches this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        template = null
        renderer?.cancel()
        renderer = null
        Aria.download(this).unRegister()
        AdHandle.updateAd("EXPORTING")
    }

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
        const val ZERO = 0
    }

    override fun viewModelId(): Int = 14

    override val exportTitle: String
        get() = throw NotImplementedError("An operation is not implemented: Not yet implemented")

    fun showExportFailed() {
        // Only cutout and cartoon log a named failure event here; changeFace and other types skip
        // it.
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
        // changeFace logs its own events, and every other type, including cutout and cartoon, logs
        // the other-template event.
        val failEvent = if (templateType == "changeFace") {
            StatisticsAgent.onFbEvent("开始换脸_获取结果失败")
            StatisticsAgent.onFbEvent("换脸导出失败")
            "导出失败_换脸模板"
        } else {
            "导出失败_其他模板"
        }
        StatisticsAgent.onFbEvent(failEvent)
        StatisticsAgent.onFbEvent("导出视频失败")
        val dialog = MaterialDialog(this, ModalDialog)
        dialog.message(R.string.export_fail)
        dialog.positiveButton(R.string.retry) {
            // Retry uploads the same material list again with changeFaceEntity, which may be null.
            netUpload(changeFaceEntity)
        }
        dialog.negativeButton(R.string.stop) {
            cancelExport()
            finish()
        }
        dialog.show()
    }
}
