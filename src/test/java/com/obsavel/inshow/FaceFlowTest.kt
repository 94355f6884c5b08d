package com.obsavel.inshow

import android.Manifest
import android.content.Intent
import app.camera.binding.CameraActionBinding
import app.camera.binding.PreviewFaceBinding
import com.obsavel.framework.common.mmkv.AIFacePref
import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity
import com.obsavel.inshow.edit.ui.export.faceswap.FaceSwapExportActivity
import com.obsavel.inshow.edit.ui.result.VeExportResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.annotation.Config
import java.io.File

/** The face flow: a selfie from the face camera, its face checked on the AI server, saved, and swapped into a template. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrontCamera::class])
class FaceFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun selfieFaceIsDetectedSavedAndSwappedIntoTheTemplate() {
        server.LocalServer.startForApp()
        Screens.playAnyMedia()
        FrontCamera.install()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // a device with free storage
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
        val template = File(app.filesDir, "template/1005material").apply { mkdirs() }
        File(template, "config.json").writeText("""{"platformlist":[{"activity_id":"a1","face_id":["f1"],"material_id":"m1","platform_id":"p1"}]}""")
        // the extras the picker hands the face camera for a face-swap template
        val intent = Intent(app, FaceCameraActivity::class.java)
            .putExtra("template_path", template.path).putExtra("template_type", "changeFace")
            .putExtra("material_id", 1005).putExtra("material_type", 45).putExtra("template_resolution", 1080)
            .putExtra("template_export_width", 405).putExtra("template_export_height", 720)
        val camera = Robolectric.buildActivity(FaceCameraActivity::class.java, intent).setup().visible().get()
        val cameraView = (camera.binding as CameraActionBinding).cameraView
        FrontCamera.showPreview(cameraView)
        Screens.nextStarted(camera, 300)

        (camera.binding as CameraActionBinding).actionPhoto.performClick()
        val toPreview = Screens.nextStarted(camera, 10000)
        assertEquals(FacePreviewActivity::class.java.name, toPreview!!.component!!.className)
        val preview = Robolectric.buildActivity(FacePreviewActivity::class.java, toPreview).setup().get()
        Screens.nextStarted(preview, 500)
        assertEquals(template.path, preview.templatePath)
        assertNotNull(preview.bitmap)

        (preview.binding as PreviewFaceBinding).previewRight.performClick()
        val toExport = Screens.nextStarted(preview, 3000)
        assertEquals(1, AIFacePref.INSTANCE.allFaces.size)
        assertTrue(File(AIFacePref.INSTANCE.allFaces[0]).length() > 0)
        assertEquals(FaceSwapExportActivity::class.java.name, toExport!!.component!!.className)
        assertEquals(listOf(preview.keyFacePath), toExport.getStringArrayListExtra("template_replace_material_path"))

        val export = Robolectric.buildActivity(FaceSwapExportActivity::class.java, toExport).setup().get()
        val toResult = Screens.nextStarted(export, 15000)
        assertEquals(VeExportResultActivity::class.java.name, toResult!!.component!!.className)
        assertEquals("changeFace", toResult.getStringExtra("template_type"))
        assertTrue(File(toResult.getStringExtra("template_complete_video_path")!!).length() > 0)
    }
}
