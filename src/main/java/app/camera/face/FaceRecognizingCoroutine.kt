/*
 * Sends the face image at facePath to TemplateService for detection, then on the main thread
 * dismisses the dialog. On success it routes to the face preview screen; otherwise it logs an
 * event and shows a no-face toast.
 */
package app.camera.face

import android.app.Dialog
import app.toast.ToastHelper
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity
import com.obsavel.lib_ad.R
import com.obsavel.lib_nettemplate.templatenet.TemplateService

class FaceRecognizingCoroutine(
    private val facePath: String,
    private val dialog: Dialog,
    private val activity: FaceCameraActivity
) {
    suspend fun run() {
        val result = TemplateService.changeFaceDetect("80", facePath)
        // A null result counts as a failed detection, so both cases reach the toast branch.
        if (result != null && result.isFaceDetectSucceed()) {
            withMainContext {
                dialog.dismiss()
                // The preview screen gets the activity's current intent extras, plus the face path
                // and the detection result passed as a Parcelable.
                activity.routeTo("/camera/face_preview", withExtras = {
                    with(activity.intent.extras)
                    withString("key_face_path", facePath)
                    withParcelable("key_face_result", result)
                })
            }
        } else {
            StatisticsAgent.onFbEvent("人脸识别失败_相机页面")
            withMainContext {
                dialog.dismiss()
                ToastHelper.showToast(R.string.no_face_detected)
            }
        }
    }
}
