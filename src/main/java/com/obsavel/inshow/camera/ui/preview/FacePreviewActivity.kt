/*
 * Shows a face image, loaded from a file path, on a screen reached through the ARouter path below.
 * Its inputs (face path, template and material data, resolution, export size, face result) arrive
 * as route extras matched by name to the @Autowired fields. onCreate registers with EventBus and
 * logs an entry event before the superclass builds the view. initView loads keyFacePath into the
 * preview with a FacePreviewGlideListener attached, and initListener wires the left and right
 * buttons to FacePreviewClickListener with indices 0 and 1. onDestroy recycles the held bitmap and
 * unregisters, and an EditCloseBean posted on the bus closes the screen.
 */
package com.obsavel.inshow.camera.ui.preview

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity
import com.obsavel.framework.common.eventbusbean.EditCloseBean
import com.obsavel.framework.common.glide.GlideApp
import com.obsavel.framework.common.utils.StatisticsAgent
import app.camera.binding.PreviewFaceBinding
import faceswap.Effect
import camera.faceswap.FacePreviewClickListener
import faceswap.FacePreviewGlideListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/camera/face_preview")
class FacePreviewActivity : Effect() {
    companion object {
        const val defaultCode = 0
    }

    @JvmField
    @Autowired(name = "key_face_path")
    var keyFacePath: String? = null

    @JvmField
    @Autowired(name = "template_replace_material_path")
    var replaceMaterialPaths: ArrayList<String>? = null

    @JvmField
    @Autowired(name = "template_path")
    var templatePath: String? = null

    @JvmField
    @Autowired(name = "material_id")
    var materialId: Int = 0

    @JvmField
    @Autowired(name = "material_type")
    var materialType: Int = 0

    /**  分辨率 */
    @JvmField
    @Autowired(name = "template_resolution")
    var templateResolution = 1080

    /**
     * Export width and height stay 0 when the caller leaves them out.
     */
    @JvmField
    @Autowired(name = "template_export_width")
    var templateExportWidth: Int = 0

    @JvmField
    @Autowired(name = "template_export_height")
    var templateExportHeight: Int = 0

    @JvmField
    @Autowired(name = "key_face_result")
    var keyFaceResult: ChangeFaceScoreEntity? = null

    override val viewModel: FacePreviewViewModel by viewModels()
    override fun viewModelId() = 14

    /**
     * Nothing in this class assigns the bitmap, so whatever code sets it gives it to this screen
     * to recycle in onDestroy.
     */
    @JvmField
    var bitmap: Bitmap? = null

    override fun layoutResId() = R.layout.camera_activity_face_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering before super.onCreate means the subscriber is already active while the
        // superclass sets up the screen.
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        StatisticsAgent.onFbEvent("进入人脸确认页面_换脸模板")
    }

    override fun initView() {
        super.initView()
        // The cast only works if the layout from layoutResId inflates to PreviewFaceBinding, and
        // it throws ClassCastException otherwise.
        val previewFace = (binding as PreviewFaceBinding).previewFace
        // Glide.with(view) ties the request to the view, and a null keyFacePath reaches the
        // listener as a failed load.
        GlideApp.with(previewFace)
            .load(keyFacePath)
            .addListener(FacePreviewGlideListener(this))
            .into(previewFace)
    }

    override fun initListener() {
        super.initListener()
        (binding as PreviewFaceBinding).previewLeft.setOnClickListener(FacePreviewClickListener(this, 0))
        (binding as PreviewFaceBinding).previewRight.setOnClickListener(FacePreviewClickListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycling runs after super.onDestroy, and the null check skips it when no bitmap was
        // set.
        bitmap?.recycle()
        // This check means unregister runs only while the registration from onCreate is still in
        // place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, so finish() runs there whichever thread
     * posted the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditCloseBean) {
        finish()
    }
}
