/*
 * Drives the front-camera screen. Taps on the photo and close buttons go to
 * FaceCameraClickListener. A taken picture is written to a timestamped JPEG in the cache directory
 * while a non-cancellable loading dialog shows, then the file and that dialog go to
 * FaceRecognizingCoroutine on the IO dispatcher. From initListener until onDestroy the activity
 * listens on the default EventBus and closes itself when a face is confirmed or editing is closed.
 */
package com.obsavel.inshow.camera.ui.capture

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import app.camera.binding.CameraActionBinding
import app.camera.face.FaceCameraBaseActivity
import app.camera.face.FaceCameraClickListener
import app.camera.face.FaceRecognizingCoroutine
import com.obsavel.framework.common.eventbusbean.EditCloseBean
import com.obsavel.framework.common.eventbusbean.FaceConfirmBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Takes a selfie with the front camera, then checks it for a face and, when one is found, opens
 * the face preview with this screen's extras and the picture's path.
 */
@Route(path = "/camera/face_camera")
class FaceCameraActivity : FaceCameraBaseActivity<CameraActionBinding, FaceCameraViewModel>() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val viewModel: FaceCameraViewModel by viewModels()

    override fun layoutResId() = R.layout.camera_activity_face_camera

    override fun viewModelId() = 14

    override fun initView() {
        super.initView()
        binding.cameraView.facing = Facing.FRONT
        // Tying the camera to this lifecycle lets it open and close with the activity, so no
        // explicit start or stop calls appear here.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                val dialog = AlertDialog.Builder(this@FaceCameraActivity)
                    .setMessage(com.obsavel.lib_ad.R.string.loading)
                    .setCancelable(false)
                    .show()
                // A millisecond timestamp gives each shot its own name, such as face_<millis>.jpg,
                // so a new picture never overwrites an earlier one.
                val file = File(cacheDir, "face_${System.currentTimeMillis()}.jpg")
                result.toFile(file) { saved ->
                    if (saved == null) {
                        dialog.dismiss()
                        return@toFile
                    }
                    // Recognition runs off the main thread in lifecycleScope, so it is cancelled
                    // if the activity is destroyed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        FaceRecognizingCoroutine(saved.absolutePath, dialog, this@FaceCameraActivity).run()
                    }
                }
            }
        })
    }

    override fun initListener() {
        super.initListener()
        binding.actionPhoto.setOnClickListener(FaceCameraClickListener(this, 0))
        binding.actionClose.setOnClickListener(FaceCameraClickListener(this, 1))
        // This registration pairs with the unregister in onDestroy; without that pair EventBus
        // would keep holding the closed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The face was confirmed on the preview, or the making path finished: this camera is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FaceConfirmBean) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EditCloseBean) {
        finish()
    }
}
