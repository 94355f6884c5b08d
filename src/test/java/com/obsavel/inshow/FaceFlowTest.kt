package com.obsavel.inshow

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.CameraActionBinding
import app.camera.binding.PreviewFaceBinding
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.mmkv.AIFacePref
import com.obsavel.framework.common.utils.ClickCheckUtils
import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity
import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity
import com.obsavel.inshow.creator.ui.preparation.ProductionPreparationActivity
import com.obsavel.inshow.edit.ui.export.faceswap.FaceSwapExportActivity
import com.obsavel.inshow.edit.ui.result.VeExportResultActivity
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.FakeMediaProvider
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/** The face flow: a selfie from the face camera or the gallery, its face checked on the AI server and saved, then swapped into a template. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FrontCamera::class])
class FaceFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun installedWithServer() {
        server.LocalServer.startForApp()
        Screens.playAnyMedia()
        FrontCamera.install()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // a device with free storage; the double-tap guard starts unset, as in a new process
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
        ClickCheckUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // the store outlives a test here: each test starts with no saved face, as a new user
        AIFacePref.INSTANCE.allFaces.forEach { AIFacePref.INSTANCE.removeFace(it) }
    }

    @Test
    fun selfieFaceIsDetectedSavedAndSwappedIntoTheTemplate() {
        // the extras the picker's capture cell hands the face camera for the face-swap template 1007
        val intent = Intent(app, FaceCameraActivity::class.java).putStringArrayListExtra("template_replace_material_path", arrayListOf())
            .putExtra("template_type", "changeFace").putExtra("material_id", 1007).putExtra("material_type", 45)
            .putExtra("template_resolution", 1080).putExtra("material_is_face_add", false)
        val camera = Robolectric.buildActivity(FaceCameraActivity::class.java, intent).setup().visible().get()
        FrontCamera.showPreview((camera.binding as CameraActionBinding).cameraView)
        Screens.nextStarted(camera, 300)

        (camera.binding as CameraActionBinding).actionPhoto.performClick()
        val toPreview = Screens.nextStarted(camera, 10000)
        assertEquals(FacePreviewActivity::class.java.name, toPreview!!.component!!.className)
        assertTrue(toPreview.getParcelableExtra<com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity>("key_face_result")!!.isFaceDetectSucceed())
        val previewPage = Robolectric.buildActivity(FacePreviewActivity::class.java, toPreview).setup()
        val preview = previewPage.get()
        Screens.nextStarted(preview, 500)
        assertNotNull(preview.bitmap)
        (preview.binding as PreviewFaceBinding).previewRight.performClick()
        Screens.nextStarted(preview, 500)
        assertTrue(preview.isFinishing)
        // the page closes; the picture it showed is still whole (the saved face is a copy)
        previewPage.pause().stop().destroy()
        val face = AIFacePref.INSTANCE.allFaces.single()
        assertTrue(File(face).length() > 0)

        // back on the template, the saved face is listed and picked; make swaps it in
        val (page, toExport) = makeFaceTemplate()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.listSavedFaces)!!.visibility)
        assertEquals(FaceSwapExportActivity::class.java.name, toExport!!.component!!.className)
        assertEquals(listOf(face), toExport.getStringArrayListExtra("template_replace_material_path"))

        val export = Robolectric.buildActivity(FaceSwapExportActivity::class.java, toExport).setup().get()
        val toResult = Screens.nextStarted(export, 15000)
        assertEquals(VeExportResultActivity::class.java.name, toResult!!.component!!.className)
        assertEquals("changeFace", toResult.getStringExtra("template_type"))
        assertTrue(toResult.getBooleanExtra("template_from_edit", false))
        val video = File(toResult.getStringExtra("template_complete_video_path")!!)
        assertTrue(video.length() > 0)
        video.delete()
    }

    @Test
    fun galleryFaceOnTheMakePathIsDetectedSavedAndBackOnTheTemplate() {
        // one selfie in the gallery
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, MediaStore.AUTHORITY)
        val row = ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, "selfie.png"); put(MediaStore.MediaColumns.MIME_TYPE, "image/png") }
        val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row)!!
        val path = app.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        File(path).apply { parentFile!!.mkdirs() }.writeBytes(File("stubs/server/data/files/cover_red.png").readBytes())

        val picker = Robolectric.buildActivity(MatisseActivity::class.java, makeFaceTemplate().second).setup().get()
        // the gallery photo (after the camera cell): the face is checked as it is tapped and previewed
        val grid = Screens.pickerGrid(picker, 2)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val toPreview = Screens.nextStarted(picker, 10000)
        assertEquals(FacePreviewActivity::class.java.name, toPreview!!.component!!.className)
        val preview = Robolectric.buildActivity(FacePreviewActivity::class.java, toPreview).setup().get()
        Screens.nextStarted(preview, 500)
        (preview.binding as PreviewFaceBinding).previewRight.performClick()
        Screens.nextStarted(preview, 500)
        // the face is saved and the picker closes, back on the template's page
        assertTrue(File(AIFacePref.INSTANCE.allFaces.single()).length() > 0)
        assertTrue(picker.isFinishing)
    }

    /** Template 1007's page, its Make video and the selfie tips' "Make video" (a first make shows them); returns the page and what it starts. */
    private fun makeFaceTemplate(): Pair<View, Intent?> {
        val detail = Robolectric.buildActivity(MaterialDetailActivity::class.java,
            Intent(app, MaterialDetailActivity::class.java).putExtra("key_material_id", 1007)).setup().get()
        val pages = detail.findViewById<RecyclerView>(R.id.materialList)!!
        val end = System.currentTimeMillis() + 8000
        while (pages.childCount == 0 && System.currentTimeMillis() < end) Screens.nextStarted(detail, 100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val page = pages.getChildAt(0)!!
        page.findViewById<View>(R.id.actionMakeVideo)!!.performClick()
        val tips = Screens.nextStarted(detail, 3000)!!
        val preparation = Robolectric.buildActivity(ProductionPreparationActivity::class.java, tips).setup().get()
        preparation.binding.actionButton.performClick()
        shadowOf(detail).receiveResult(tips, Activity.RESULT_OK, shadowOf(preparation).resultIntent)
        return page to Screens.nextStarted(detail, 3000)
    }
}
