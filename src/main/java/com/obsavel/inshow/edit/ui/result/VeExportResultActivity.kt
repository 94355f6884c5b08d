/*
 * Shows the finished template video after export. initData sizes the preview card to fit the
 * screen, logs the export event, saves a studio record for exports coming from the editor, and
 * updates the rate-us counters. initView reads the video path and size from the intent, sets up
 * the toolbar, a four-column ExportResultAdapter grid and the share_result ad, then plays the file
 * on a looping VideoView inside the card. Pausing shows bottomLayout and resuming hides it, so the
 * layout is visible exactly while playback is paused.
 */
package com.obsavel.inshow.edit.ui.result

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.obsavel.framework.common.data.entity.StudioEntity
import com.obsavel.framework.common.eventbusbean.EditCloseBean
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.RateUsPref
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.utils.FileUtil
import com.obsavel.framework.common.utils.SingleMediaScanner
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.widget.dialog.rateus.toggleRateUsDialog
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.inshow.edit.ui.adapter.ExportResultAdapter
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.handle.AdHandle
import app.exportresult.ExportResultActivityBase
import app.exportresult.ExportResultClickListener
import app.exportresult.InsertStudioCoroutine
import java.io.File
import app.databinding3.ExportResultBinding
import xyz.doikki.videoplayer.player.VideoView

/**
 * 模板视频导出页面
 */
@Route(path = "/melvalio/export_result")
class VeExportResultActivity: ExportResultActivityBase<ExportResultBinding, VeExportResultViewModel>() {
    override val viewModel:VeExportResultViewModel by viewModels()
    private lateinit var videoPath:String
    private lateinit var videoView: VideoView
    private var videoDuration:Int = 0  //视频时长
    private var videoWidth:Int = 0     //视频宽
    private var videoHeight:Int = 0    //视频高
    private var fromEdit:Boolean = false  //标识从编辑进入，即显示评分

    override fun initData() {
        super.initData()
        // A missing extra or intent leaves the duration at 0.
        videoDuration = intent?.getIntExtra("template_complete_video_duration",0)?:0
        fromEdit = getIntent()?.getBooleanExtra("template_from_edit",false)?:false
        // Only an explicit type other than "ve" or "changeFace" reaches the else event; a missing
        // type counts as "ve".
        val type:String = intent?.getStringExtra("template_type") ?: "ve"
        val eventName:String = when(type){
            "ve" -> "导出成功_卡点模板"
            "changeFace" -> "导出成功_换脸模板"
            else -> "导出成功_其他模板"
        }
        StatisticsAgent.onFbEvent(eventName)
        
        // 根据屏幕宽高和比例窗口
        var maxWidth =
            BaseApplication.getInstance().getPixels(true) - resources.getDimensionPixelSize(
                R.dimen.dp_40
            )
        // Screen height minus the status bar and three fixed dp heights (56, 38, 170) gives the
        // tallest the card may be.
        var maxHeightMain: Int
        // 减去statusbar的高度
        var statusBarHeight =
            resources
                .getIdentifier("status_bar_height", "dimen", "android")
                .let {

                    // With a display cutout the status bar height is subtracted twice; a missing
                    // resource id (0) subtracts nothing.
                    if(getIsHasCutout()){
                        if (it > 0) resources.getDimensionPixelSize(it) * 2 else 0
                    }else{
                        if (it > 0) resources.getDimensionPixelSize(it) else 0
                    }

                }

        maxHeightMain =
            BaseApplication.getInstance().getPixels(false) -
                    statusBarHeight -
                    resources.getDimensionPixelSize(R.dimen.dp_56) -
                    resources.getDimensionPixelSize(R.dimen.dp_38) -
                    resources.getDimensionPixelSize(R.dimen.dp_170)
        val layoutParam = binding.cardContainer.layoutParams as FrameLayout.LayoutParams
        val height = 1.0f * videoHeight
        val width = videoWidth
        // Compares the available height/width ratio with the video's and fixes the tighter side.
        // Example: a 1000x1600 area and a 1080x1920 video give 1.6 < 1.78, so the height is 1600
        // and the width is 1080*1600/1920 = 900.
        if (maxHeightMain * 1.0f / maxWidth >= height / width) {
            layoutParam.width = maxWidth
            layoutParam.height = (height * maxWidth / width).toInt()
        } else {
            layoutParam.height = maxHeightMain
            layoutParam.width = (width * maxHeightMain / height).toInt()
        }

        if(fromEdit){
            // Only exports arriving from the editor get a studio record, with the file size stored
            // as FileUtil's formatted value.
            FileUtil.getFileSizeFormat(FileUtil.getFileSize(videoPath), 1073741824L).let {
                val studioEntity = StudioEntity()
                studioEntity.filePath = videoPath
                studioEntity.fileSize = it
                studioEntity.videoName =
                    FileUtil.getFileNameNoEx(videoPath)
                studioEntity.showTime = System.currentTimeMillis()
                studioEntity.videoDuration = videoDuration
                studioEntity.videoWidth = videoWidth
                studioEntity.videoHeight = videoHeight
                studioEntity.showName = 0
                studioEntity.ordinal = 0

                // The insert runs on the IO dispatcher in the view model's scope, keeping the
                // database write off the main thread.
                viewModel.launchOnIO {
                    InsertStudioCoroutine(
                        studioEntity,
                        viewModel
                    ).invokeSuspend()
                }
            }
        }
        // True only when the previous recorded export happened today.
        val lastExportTimeToday = DateUtils.isToday(RateUsPref.getRateUsAtExportLastDate())
        if(fromEdit && AdPref.getPariseStatus()==1 && RateUsPref.getShowEvaluateTipsPopup()==true){
            // The counter is 0 after the first export of a day and rises by one on each later one.
            // The dialog therefore opens on the third, fifth and later odd-numbered exports of
            // that day.
            if(lastExportTimeToday && RateUsPref.getRateUsShowedAtExportTimes()%2==1){
                toggleRateUsDialog(this,3)
            }
        }
        // The counter and date update on every visit, even when fromEdit is false.
        RateUsPref.setRateUsShowedAtExportTimes(if(lastExportTimeToday){
            RateUsPref.getRateUsShowedAtExportTimes()+1
        }else{
            0
        } )
        // The date is stored after the check, so the next visit compares against this export.
        RateUsPref.setRateUsAtExportLastDate(System.currentTimeMillis())
    }



    override fun initView() {
        super.initView()
        // A missing path becomes an empty string and missing sizes become 0.
        videoPath = intent?.getStringExtra("template_complete_video_path")?:""
        videoWidth = intent?.getIntExtra("video_width",0)?:0
        videoHeight = intent?.getIntExtra("video_height",0)?:0
        val fileName = File(videoPath)
        SingleMediaScanner(fileName.path)
        toolbar?.run {
            title = resources.getText(R.string.success)
            // 设置Toolbar
            setSupportActionBar(this)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
            }
            setNavigationIcon(R.drawable.ic_back_white)
        }
        val recyclerView = binding.recyclerView
        val adapter = ExportResultAdapter(videoPath)
        recyclerView.adapter = adapter
        val gridLayoutManager = GridLayoutManager(this,4)
        recyclerView.layoutManager = gridLayoutManager

        // Shows the share_result ad placement; onDestroy calls updateAd for the same key.
        AdHandle.showAd(this, "share_result")
        //视频播放
        videoView = VideoView(this)
        videoView.setLooping(true)
        videoView.setVideoController(null)
        videoView!!.setScreenScaleType(3)
        // Tapping the video uses listener mode 1, while bottomLayout uses mode 0.
        videoView!!.setOnClickListener(ExportResultClickListener(this, 1))
        binding.cardContainer.addView(videoView ,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        // Builds a file-scheme URI from the raw path.
        val videoUri = Uri.parse("file://$videoPath")
        // 设置视频的地址
        videoView.setUrl(videoUri.toString())
        videoView!!.start()

        StatisticsAgent.onFbEvent("导出结果页展示")
        // Sets the "watermaker" single-function unlock status to false on every visit to this
        // page.
        TellersAgent.INSTANCE.setSingleFuncUnlockStatus("watermaker", false)
    }

    override fun initListener() {
        super.initListener()
        binding.bottomLayout.setOnClickListener(ExportResultClickListener(this, 0))
    }

    /**
     * Pausing brings back bottomLayout; resumeVideo hides it again.
     */
    fun pauseVideo(){
        videoView!!.pause()
        binding.bottomLayout.visibility = View.VISIBLE
    }

    override fun layoutResId(): Int {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_activity_ve_export_result
    }

    override fun viewModelId(): Int {
        return 14
    }

    /**
     * Returning true without inflating anything gives an empty menu, while the home arrow still
     * reaches onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    /**
     * Posts EditCloseBean on the default EventBus so subscribers can close too; the toolbar's home
     * arrow routes here as well.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle()
        StatisticsAgent.onFbEvent("导出结果页点击返回", bundle)
        org.greenrobot.eventbus.EventBus.getDefault().post(EditCloseBean())
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The ad is updated and the player released before the base class tears down.
     */
    override fun onDestroy() {
        AdHandle.updateAd("share_result")
        videoView.release()
        super.onDestroy()
    }

    /**
     * Chooses pause or resume from the player's current isPlaying state.
     */
    public fun togglePlayback() {
        if (videoView!!.isPlaying) {
            pauseVideo()
        }else{
            resumeVideo()
        }
    }

    public fun resumeVideo(){
        videoView!!.resume()
        binding.bottomLayout.visibility = View.GONE
    }

    /**
     * Leaving the screen pauses the video and shows bottomLayout.
     */
    override fun onPause() {
        super.onPause()
        pauseVideo()
    }

    /**
     * This also runs on first display, right after initView has started playback.
     */
    override fun onResume() {
        super.onResume()
        resumeVideo()
    }
}
