/*
 * Handles clicks on the face preview screen, with the behaviour chosen by the action given at
 * construction. Action 0 logs an event and goes back. Any other action first saves the previewed
 * bitmap as a face file. It then either builds the template parameters on an IO coroutine and
 * routes to the face swap export screen on the main thread, or posts FaceConfirmBean and finishes
 * the activity.
 */
package camera.faceswap

import android.os.Bundle
import android.view.View
import com.obsavel.framework.common.eventbusbean.FaceConfirmBean
import com.obsavel.framework.common.mmkv.AIFacePref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity
import logging.Logger2 as Logger
import org.greenrobot.eventbus.EventBus

/**
 * 人脸预览界面按钮等点击回调
 */
class FacePreviewClickListener(private val activity: FacePreviewActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                StatisticsAgent.onFbEvent("人脸确认页面点击确认_换脸模板")
                activity.onBackPressed()
            }
            else -> {
                StatisticsAgent.onFbEvent("人脸确认页面点击换照片_换脸模板")
                Logger.instance.logE("saveFace: ")
                // After this call the activity's bitmap is recycled, so later code must not draw
                // it.
                saveFace()
                // Routes to export only when the intent does not set material_is_face_add to true
                // and a template path exists; intent!! throws if the activity has no intent.
                if (!activity.intent!!.getBooleanExtra("material_is_face_add", false) && !activity.templatePath.isNullOrEmpty()) {
                    activity.launchOnIO {
                        val bundle = Bundle()
                        val paths = activity.replaceMaterialPaths
                        // When replaceMaterialPaths is null or empty, a one-item list holding
                        // keyFacePath is sent instead.
                        bundle.putStringArrayList(
                            "template_replace_material_path",
                            if (paths.isNullOrEmpty()) arrayListOf(activity.keyFacePath)
                            else paths
                        )
                        bundle.putString("template_path", activity.templatePath)
                        bundle.putString("template_type", "changeFace")
                        bundle.putInt("material_id", activity.materialId)
                        bundle.putInt("material_type", activity.materialType)
                        bundle.putInt("template_resolution", activity.templateResolution)
                        bundle.putInt("template_export_width", activity.templateExportWidth)
                        bundle.putInt("template_export_height", activity.templateExportHeight)

                        // The bundle is built off the main thread, so the routing call is switched
                        // back to the main context.
                        withMainContext {
                            activity.routeTo("/melvalio/face_swap_export", {
                                with(bundle)
                            })
                        }
                    }
                } else {
                    EventBus.getDefault().post(FaceConfirmBean())
                    activity.finish()
                }
            }
        }
    }

    private fun saveFace() {
        // The name joins the faces directory, FACE_ and the current milliseconds, for example
        // FACE_12345.jpg.
        val filePath: String = FileManagerUtil.INSTANCE.getAIChangeFacesPath() + "/FACE_" + System.currentTimeMillis() + ".jpg"
        FileManagerUtil.INSTANCE.saveBitmapToSdCardPNG(activity.bitmap, filePath, 100)
        activity.bitmap?.recycle()
        // The face path is recorded only after the save call has run.
        AIFacePref.INSTANCE.appendFace(filePath)
    }
}
