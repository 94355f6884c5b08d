/*
 * Shows a vertically paged list of materials that settles on one page at a time, and drives the
 * preview, the download, the make flow and the storage permission flow for the selected page. The
 * router fills the keyed fields from intent extras. initData then either fetches one material by
 * id or loads the passed list and start index into the view model, whose live values feed the list
 * through the observers set in initObserver. Settling on a new page starts that page's download
 * and updates pageIndex. A make click passes a version check, an optional preparation page,
 * statistics and a pro or ad gate before the storage check. onDestroy cancels every task in
 * downloadTaskIds and empties the video cache.
 */
package com.obsavel.inshow.creator.ui.material.detail

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.arialyy.aria.core.Aria
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.eventbusbean.AdHomeBackBean
import com.obsavel.framework.common.eventbusbean.EditCloseBean
import com.obsavel.framework.common.mmkv.AIFacePref
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.GuidePref
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.ClickCheckUtils
import com.obsavel.framework.common.utils.MaterialControl
import com.obsavel.framework.common.utils.PackageUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.SystemUtility
import com.obsavel.framework.common.utils.storage.PermissionListener
import com.obsavel.framework.common.utils.storage.PermissionUtil
import com.obsavel.framework.common.utils.storage.StoragePermissionBeanForMaterialInfo
import com.obsavel.framework.common.utils.storage.StoragePermissionUtils
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.dialog.AppCommonDialogUtil
import com.obsavel.framework.common.widget.recyclerview.OnPagerScrollListener
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.launchOnMain
import com.obsavel.inshow.creator.ui.adapter.MaterialListAdapter
import com.obsavel.lib_ad.adutils.DialogAdUtils
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialVideo
import com.obsavel.lib_ad.templatetobrowsead.BrowToTempleteAdControl
import app.materialdetail.AddCollectionCoroutine
import app.materialdetail.addLikeCoroutine
import app.materialdetail.NetExportCoroutine
import app.materialdetail.FaceTemplatePickPermission
import app.materialdetail.getMaterialByIdCoroutine
import app.materialdetail.HiltMaterialDetailActivity
import creator.binding.ToolbarRecyclerBindingBase
import app.materialdetail.MaterialDetailObserver
import app.materialdetail.MaterialDetailRunnable
import app.materialdetail.MaterialDownloadPermission
import app.materialdetail.ProductionPreparationAction
import app.materialdetail.StartEditVideoCoroutine
import app.materialdetail.ToolbarTouchForwarder
import app.ui.ActionClickListener
import logging.Logger2
import creator.material.MaterialActionListener
import app.videocache.VideoCacheManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.doikki.videoplayer.player.VideoView

/**
 * Reached through this router path; each field with a key below is filled from the intent extra of
 * the same key before initData reads it.
 */
@Route(path = "/creator//material/detail")
class MaterialDetailActivity : HiltMaterialDetailActivity<ToolbarRecyclerBindingBase, MaterialDetailViewModel>() {

    /**
     * Used only when materialId is 0: its id goes into MaterialControl and its download starts at
     * once.
     */
    @Autowired(name = "key_material")
    @JvmField
    var material: MaterialEntity? = null

    /**
     * Zero means no id was given; any other value takes the fetch-by-id path in initData and
     * ignores the list fields.
     */
    @Autowired(name = "key_material_id")
    @JvmField
    var materialId: Int = 0

    /**
     * Page to open on, written into viewModel.pageIndex on the list path only.
     */
    @Autowired(name = "key_material_index")
    @JvmField
    var materialIndex: Int = DEFAULT_INDEX

    /**
     * Checked in onDestroy: a blank value is replaced by the "detail_source_creator" extra, and
     * any value other than "detail_source_creator" posts AdHomeBackBean.
     */
    @Autowired(name = "key_material_source")
    @JvmField
    var materialSource: String? = null

    /**
     * When injection leaves this null, initData reads the same key as a parcelable array list.
     */
    @Autowired(name = "key_material_data")
    @JvmField
    var materialData: List<MaterialEntity>? = null

    override val viewModel: MaterialDetailViewModel by viewModels()

    /**
     * The listener is an inner class, so the adapter's callbacks reach this activity's fields and
     * view model.
     */
    val adapter by lazy {
        MaterialListAdapter(MaterialClickListener())
    }

    /**
     * Page treated as current: onPagerSelected ignores a repeat of it, and eventSignal and
     * onResume rebind only this item.
     */
    @JvmField var currentPosition: Int = 0

    override fun viewModelId(): Int {
        return 14
    }

    /**
     * Built in initView; onPause, onResume and onDestroy use it, so they need initView to have run
     * first.
     */
    lateinit var videoView: VideoView
    @JvmField var previewView: View? = null

    override fun layoutResId(): Int {
        return R.layout.creator_activity_material_detail
    }

    /**
     * Set together with pendingIndex when a make click detours to the preparation page with
     * request 65541, then consumed and cleared in onActivityResult.
     */
    var pendingMaterial: MaterialEntity? = null
    var pendingIndex: Int? = null

    /**
     * True between onResume and onPause.
     */
    @Volatile
    internal var isResumed = false
    /**
     * Kept from the latest StoragePermissionBeanForMaterialInfo event and never cleared, so one
     * listener can be told refuse and later allow in the same flow.
     */
    var permissionListener: PermissionListener? = null

    companion object {
        const val DEFAULT_INDEX = 0

        // Goes through face change when a face template has a saved face selected, else starts making directly
        @JvmStatic
        fun startMaking(it: MaterialDetailActivity, entity: MaterialEntity) {
            val savedFaces = it.adapter.savedFacesAdapter
            // A negative selectedIndex means no face is selected; getOrNull also gives null when
            // the index is past the end of the saved list.
            val s = if (savedFaces.selectedIndex < 0) {
                null
            } else {
                savedFaces.data.getOrNull(savedFaces.selectedIndex)
            }
            // Reads as (neither face flag set) or (no face chosen), so a plain template always
            // edits directly. Example: isAiFace true and selectedIndex 2 with only two saved faces
            // gives null, so editing starts with no face change.
            if (!entity.isAiFace && !entity.isOwnFaceChange || s.isNullOrBlank()) {
                it.launchOnMain { StartEditVideoCoroutine(it, entity, null).invokeSuspend(Unit) }
            } else {
                StatisticsAgent.onFbEvent("点击制作_换脸模板")
                // Face export runs on the IO scope with the chosen saved face.
                it.launchOnIO { NetExportCoroutine(it, entity, s) }
            }
        }
    }

    override fun initData() {
        super.initData()
        // A nonzero id goes to the fetch path; for id 0 takeIf gives null and the run block below
        // takes the list path.
        materialId.takeIf { it != 0 }?.let {
            MaterialControl.fromTry = true
            MaterialControl.materialId = it
            viewModel.launchOnIO { getMaterialByIdCoroutine(viewModel, materialId) }
        } ?: run {
            MaterialControl.fromTry = false
            // Falls back to the parcelable list extra when the router injected nothing.
            materialData ?: run {
                materialData = intent.getParcelableArrayListExtra("key_material_data")
            }
            viewModel.pageIndex.value = materialIndex
            viewModel.setMaterials(materialData)
            material?.let {
                // The id is narrowed with toInt before MaterialControl stores it.
                it.id?.let { materialId ->
                    MaterialControl.materialId = materialId.toInt()
                }
                viewModel.download(it)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One observer type handles all four live values; the second argument tells the observers
        // apart.
        viewModel.materials.observe(this, MaterialDetailObserver(this, 0))
        viewModel.author.observe(this, MaterialDetailObserver(this, 1))
        // A swipe reaches here through onPagerSelected, so this scroll lands on the page the snap
        // helper already settled on; the preview player moves to the selected page.
        viewModel.pageIndex.observe(this, MaterialDetailObserver(this, 2))
        viewModel.loadFailed.observe(this, MaterialDetailObserver(this, 3))
        // Any signal rebinds only the current page's item.
        viewModel.eventSignal.observe(this, {
            adapter.notifyItemChanged(currentPosition)
        })
    }

    override fun initView() {
        super.initView()
        val snapHelper = PagerSnapHelper()
        // The same snap helper is handed to OnPagerScrollListener below, so the reported position
        // is the page the snap settles on.
        snapHelper.attachToRecyclerView(binding.materialList)

        binding.materialList.run {
            adapter = this@MaterialDetailActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(this@MaterialDetailActivity, LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(OnPagerScrollListener(snapHelper, object : OnPagerScrollListener.OnPagerChangedListener {
                override fun onPagerSelected(position: Int) {
                    // Settling back on the same page starts no second download and leaves
                    // pageIndex alone.
                    if (currentPosition == position) {
                        return
                    }
                    // The new page's download starts before pageIndex moves the preview to it.
                    viewModel.download(this@MaterialDetailActivity.adapter.getItem(position) as MaterialEntity)
                    viewModel.pageIndex.value = position
                    BrowToTempleteAdControl.INSTANCE.addScrollTimes(this@MaterialDetailActivity)
                }
            }))
        }
        toolbar?.let {
            it.title = ""
            it.setNavigationIcon(com.obsavel.lib_ad.R.drawable.ic_back_white)
            it.setNavigationOnClickListener(ActionClickListener(this))
            it.setOnTouchListener(ToolbarTouchForwarder(it, this))
        }
        // The preview guide is posted so it runs after the list is laid out; a null tag does not
        // match false, so no guide is shown then.
        if (GuidePref.getMaterialPreviewTag() == false) {
            binding.materialList.post(MaterialDetailRunnable(this, 0))
        }
        // The preview player loops and has no controller, so there are no on-screen playback
        // controls.
        videoView = VideoView(this@MaterialDetailActivity).apply {
            setLooping(true)
        }
        videoView.setVideoController(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 设置
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (PermissionUtil.checkPermissionGrant(
                    this@MaterialDetailActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                BaseApplication.getInstance().initAfterCheckPermit()
                permissionListener?.allow()
            }
        } else if (requestCode == 65541) {
            pendingMaterial?.let { material ->
                pendingIndex?.let { index ->
                    StoragePermissionUtils.checkStoragePermission(this, MaterialDownloadPermission(material, this, index), 1)
                    // Both are cleared so that a later return with this code does nothing.
                    pendingMaterial = null
                    pendingIndex = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is undone in onDestroy; the EventBus subscribers below depend on it.
        EventBus.getDefault().register(this)
        // Registers this activity for Aria download callbacks, which arrive through the download
        // listener proxy.
        Aria.download(this).register()
        Aria.get(this).downloadConfig
        // Only an explicit false reloads the interstitial video here.
        if (ProPrivilegeAdHandle.INSTANCE.isVideoPrivilegeAdSuccess == false) {
            Log.e(TAG, "checkVideoAdIsLoaded: 视频激励广告未加载，重新加载！")
            // 加载视频插屏
            AdmobInterstitialVideo.getInstance().onLoadAd()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        StatisticsAgent.onFbEvent("返回插屏广告触发")
        // Extras can carry the source under "detail_source_creator" instead of the injected key.
        if (materialSource.isNullOrBlank()) {
            materialSource = intent.getStringExtra("detail_source_creator")
        }
        if (materialSource != "detail_source_creator") {
            EventBus.getDefault().post(AdHomeBackBean())
        }
        try {
            // Failures here are caught and printed, so teardown still releases the player and
            // cancels downloads.
            if (!AdHandle.isAdLoadSuccess("browse_template")) {
                AdHandle.updateAd("browse_template")
            }
        } catch (e: Exception) { // 异常处理
            e.printStackTrace()
        }
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoView.release()
        // Each recorded task id is cancelled through Aria.
        downloadTaskIds.forEach {
            Aria.download(this).load(it).cancel()
        }
        // Removal goes through the iterator so the map can be emptied while it is walked; every
        // entry is removed, and those still loading are first marked cancelled.
        val iterator = VideoCacheManager.getInstance(this).entries.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val value = entry.value
            if (value.loading) {
                value.cancelled = true
            }
            iterator.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (isResumed) {
            videoView.resume()
        }
        // Rebinds the current page and reloads the saved faces, so changes made on other screens
        // show on return.
        adapter.notifyItemChanged(currentPosition)
        adapter.savedFacesAdapter.setList(AIFacePref.INSTANCE.getAllFaces())
    }

    /**
     * Receives the adapter's per-item actions and runs them against this activity and its view
     * model.
     */
    inner class MaterialClickListener : MaterialActionListener {

        override fun onCollectClick(view: View, item: MaterialEntity) {
            viewModel.launchOnIO { AddCollectionCoroutine(item, viewModel) }
        }

        override fun onLikeClick(view: View, item: MaterialEntity) {
            viewModel.launchOnIO { addLikeCoroutine(item, viewModel) }
        }

        override fun onItemClick(item: MaterialEntity) {
        }

        override fun onAddClick(materialItem: MaterialEntity, i: Int) {
            // The face template pick runs only after the storage check passes.
            StoragePermissionUtils.checkStoragePermission(this@MaterialDetailActivity, FaceTemplatePickPermission(materialItem, this@MaterialDetailActivity), 1)
        }

        override fun onMakeVideoClick(item: MaterialEntity, i: Int) {
            // Rapid repeat clicks are dropped by the click check.
            if (!ClickCheckUtils.isInvalidClick()) {
                Logger2.LoggerInstance.log("onMakeClick: item.versionCode=[" + item.verUpdateLmt + "]")
                // Both version names are turned into numbers; an app older than the material's
                // minimum opens the update dialog and stops the make.
                if (SystemUtility.getVersionNameCastNum(PackageUtils.INSTANCE.getVersionName()) < SystemUtility.getVersionNameCastNum(item.verUpdateLmt)) {
                    AppCommonDialogUtil.INSTANCE.showDialogUpdateApp(this@MaterialDetailActivity)
                } else {
                    // These material types show the production preparation page first
                    if (item.materialType in arrayOf(32, 34, 45)) {
                        val key = GuidePref.getProductionPreparationTag()
                        // A false tag sends the user to the preparation page first; the make
                        // resumes in onActivityResult with request 65541 using the stashed item
                        // and index.
                        if (key == false) {
                            this@MaterialDetailActivity.routeTo("/creator/production_preparation", {}, ProductionPreparationAction.INSTANCE, 65541)
                            pendingMaterial = item
                            pendingIndex = i
                            return
                        }
                    }
                    // A material with no id is logged with 0.
                    StatisticsAgent.onFbEvent("模板详情页点击制作_" + (item.id ?: 0), Bundle())
                    if (item.isAiFace) {
                        if (item.faceChangeType == 1) {
                            StatisticsAgent.onFbEvent("点击制作视频_腾讯换脸")
                        } else if (item.faceChangeType == 2) {
                            StatisticsAgent.onFbEvent("点击制作视频_自家换脸")
                        }
                    }
                    val bundle = Bundle()
                    item.id?.let {
                        bundle.putInt("id", it.toInt())
                    }
                    // A pro material for a user without super VIP counts as a free trial.
                    if (item.isPro != 1 || VipPlayTools.isSuperVip()) {
                        StatisticsAgent.onFbEvent("点击制作视频", bundle)
                    } else {
                        StatisticsAgent.onFbEvent("点击免费试用", bundle)
                        if (item.isAiFace) {
                            StatisticsAgent.onFbEvent("点击制作（非VIP模板）_换脸模板")
                        }
                    }
                    if (item.materialType == 26) {
                        StatisticsAgent.onFbEvent("点击制作视频_卡点模板", bundle)
                    }
                    // Goes straight to the storage check when the material is not pro, the user
                    // has super VIP or the reward pop-up is off; otherwise the ad dialog runs
                    // first.
                    if (item.isPro != 1 || VipPlayTools.isSuperVip() || !AdPref.getExcitationPopStatus()) {
                        StoragePermissionUtils.checkStoragePermission(this@MaterialDetailActivity, MaterialDownloadPermission(item, this@MaterialDetailActivity, i), 1)
                    } else {
                        // A video watched to its end unlocks this one make; one closed early unlocks nothing.
                        DialogAdUtils.toggleAdDialogVideo(this@MaterialDetailActivity, item.id?.toInt() ?: 0, "promaterials") {
                            // Checks the unlock record for this id, with 0 used when the id is
                            // null.
                            if (TellersAgent.INSTANCE.isUnlockProMaterial(item.id?.toInt() ?: 0)) {
                                StoragePermissionUtils.checkStoragePermission(this@MaterialDetailActivity, MaterialDownloadPermission(item, this@MaterialDetailActivity, i), 1)
                            }
                        }
                    }
                }
            }
        }

        override fun onAuthorClick(item: MaterialEntity) {
            this@MaterialDetailActivity.routeTo("/creator/detail", {
                item.apply {
                    // Passes the material's author to the creator detail page.
                    withParcelable("key_creator", materialAuthor)
                }
            })
        }

        override fun onBackPressed() {
            this@MaterialDetailActivity.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditCloseBean) {
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StoragePermissionBeanForMaterialInfo) {
        permissionListener = event.permissionListener
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_NEW
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Two rounds: a first denial shows an explanation dialog whose allow asks again; a second
        // denial shows a settings dialog that opens the app details page, handled in
        // onActivityResult. Only the first result, write access, is checked, and empty results
        // count as a denial.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_NEW) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permissionListener?.refuse()
                StoragePermissionUtils.checkStoragePermissionDialog(this@MaterialDetailActivity, object : PermissionListener {
                    override fun allow() {
                        ActivityCompat.requestPermissions(
                            this@MaterialDetailActivity,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_AGAIN
                        )
                    }

                    override fun refuse() {
                    }
                }, true)
            } else {
                // A grant first runs the app's post-permission setup, then tells the stored
                // listener.
                BaseApplication.getInstance().initAfterCheckPermit()
                permissionListener?.allow()
            }
        } else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_AGAIN) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permissionListener?.refuse()
                StoragePermissionUtils.checkStoragePermissionSettingDialog(this@MaterialDetailActivity, object : PermissionListener {
                    override fun allow() {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", this@MaterialDetailActivity.packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                    }

                    override fun refuse() {
                    }
                })
            } else {
                BaseApplication.getInstance().initAfterCheckPermit()
                permissionListener?.allow()
            }
        }
    }

    /**
     * Every id in this list is cancelled through Aria in onDestroy.
     */
    val downloadTaskIds = mutableListOf<Long>()

}
