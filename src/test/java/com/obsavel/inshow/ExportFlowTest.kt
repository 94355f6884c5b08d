/*
 * Robolectric tests of exporting an edit, the result page that follows, and the studio screen that
 * lists saved works. The first test opens the editor on a one-slot template, picks 720 in the
 * resolution dialog and follows VeExportActivity to the result page it starts. The second starts
 * the result page directly and checks that it saves the work through the studio DAO and shares it.
 * The third fills the DAO, then selects and deletes a work in StudioActivity. Database work runs
 * off the main thread, so idleUntil keeps idling the main looper until a condition holds.
 */
package com.obsavel.inshow

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.AppBase
import app.base.AppComponent
import app.databinding3.ExportResultBinding
import app.databinding3.StudioBinding
import com.obsavel.framework.common.data.SerializableSet
import com.obsavel.inshow.edit.ui.MelvaLioActivity
import com.zhihu.matisse.MimeType
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.StudioEntity
import com.obsavel.framework.common.utils.ClickCheckUtils
import com.obsavel.inshow.edit.ui.export.VeExportActivity
import com.obsavel.inshow.edit.ui.result.VeExportResultActivity
import com.obsavel.inshow.edit.ui.studio.StudioActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.TimeUnit

/** The export of an edit, its result page and the studio of saved works. */
@RunWith(RobolectricTestRunner::class)
class ExportFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the DAO again from the component's provider.
     */
    private val studioDao get() = ((app as AppBase).get() as AppComponent).studioDaoProvider.get()

    @Test
    fun exportFromTheEditorWritesItsFileAndOpensTheResultPage() {
        Screens.playAnyMedia()
        val template = File(app.filesDir, "template/1004material").apply { mkdirs() }
        File(template, "config.json").writeText("""{"path":"template.json","supportedSize":1,"fxType":0,"duration":3000,"""
                + """"compositeWidth":720,"compositeHeight":1280,"slotList":[{"startTime":0,"endTime":3000,"slotNum":0,"ratio":0.5625}]}""")
        val picture = File(app.filesDir, "pic0.png")
        // A 72x128 picture keeps the slot's 0.5625 ratio.
        picture.outputStream().use { Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // the editor as the picker's OK opens it
        val editorIntent = Intent(app, MelvaLioActivity::class.java).putExtra("template_path", template.path)
            .putStringArrayListExtra("template_replace_material_path", arrayListOf(picture.path))
            .putExtra("media_type_set", SerializableSet(MimeType.ofAll()))
        val editorController = Robolectric.buildActivity(MelvaLioActivity::class.java, editorIntent).setup()
        editorController.windowFocusChanged(true)
        val editor = editorController.get()
        shadowOf(Looper.getMainLooper()).idle()

        // the double-tap guard keeps its last tap in a static field, which the shared sandbox carries over from other tests
        ClickCheckUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // The export text opens the resolution dialog; 720 is chosen and the dialog gets a second
        // of idling before Export is tapped.
        editor.actionItemText.performClick()
        val resolutions = ShadowDialog.getLatestDialog()
        resolutions.findViewById<View>(R.id.ll720)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        resolutions.findViewById<View>(R.id.btnExport)!!.performClick()
        val exportIntent = shadowOf(editor).nextStartedActivity
        assertEquals(VeExportActivity::class.java.name, exportIntent.component!!.className)
        val exportController = Robolectric.buildActivity(VeExportActivity::class.java, exportIntent).setup()
        val export = exportController.get()

        // The export must start the result page within 5000 ms, with progress at 100 and the
        // export page finishing.
        val result = Screens.nextStarted(export, 5000)
        assertEquals(VeExportResultActivity::class.java.name, result!!.component!!.className)
        assertEquals(100, export.binding.progressLayer.progress)
        assertTrue(export.isFinishing)
        val video = File(result.getStringExtra("template_complete_video_path")!!)
        // The written file is read as text and must name the 3000 ms duration with the picture's
        // path on the next line.
        assertTrue(video.readText().contains("duration 3000 ms\nclip " + picture.path))
        // The result's size extras are the editor's GL surface size.
        assertEquals(editor.glWidth, result.getIntExtra("video_width", 0))
        assertEquals(editor.glHeight, result.getIntExtra("video_height", 0))
        assertEquals(3000, result.getIntExtra("template_complete_video_duration", 0))
        assertTrue(result.getBooleanExtra("template_from_edit", false))
        // the closed export page's release leaves the finished file to the result page
        exportController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(video.exists())
        // Removed once checked.
        video.delete()
    }

    @Test
    fun resultPageSavesTheWorkToTheStudioAndSharesItThroughTheFileProvider() {
        Screens.playAnyMedia()
        val video = File(app.filesDir, "MyVideo_1.mp4").apply { writeText("video") }
        val intent = Intent(app, VeExportResultActivity::class.java)
            .putExtra("template_complete_video_path", video.path).putExtra("video_width", 405).putExtra("video_height", 720)
            .putExtra("template_complete_video_duration", 4000).putExtra("template_from_edit", true).putExtra("template_type", "ve")
        val page = Robolectric.buildActivity(VeExportResultActivity::class.java, intent).setup().get()
        Screens.nextStarted(page, 500)

        val saved = runBlocking { studioDao.loadAll() }
        // Exactly one saved row, for this file, with the duration passed as an extra.
        assertEquals(listOf(video.path), saved.map { it.filePath })
        assertEquals(4000, saved[0].videoDuration)
        val grid = (page.binding as ExportResultBinding).recyclerView
        // The share grid shows four targets; the first is the Facebook one, by the assertions
        // below.
        assertEquals(4, grid.childCount)

        // Facebook is not installed: the system share sheet offers the video as a content URI
        grid.getChildAt(0).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The inner send intent is aimed at Facebook's package while the chooser wraps it.
        assertEquals("com.facebook.katana", send.`package`)
        val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The stream is a content URI under the app's "<package>.fileprovider" authority rather
        // than a file path.
        assertEquals(app.packageName + ".fileprovider", uri.authority)
    }

    @Test
    fun studioListsTheSavedWorksAndDeletesTheSelectedOneAfterConfirming() {
        runBlocking {
            // Two works with show times 1000 and 2000.
            studioDao.insertAll(arrayOf(work("a.mp4", 1000L), work("b.mp4", 2000L)))
        }
        val studio = Robolectric.buildActivity(StudioActivity::class.java).setup().visible().get()
        val list = (studio.binding as StudioBinding).studioList
        // The list fills asynchronously from the database, so the test waits until both rows are
        // bound.
        idleUntil { list.childCount == 2 }

        shadowOf(studio).clickMenuItem(R.id.action_manage)
        shadowOf(Looper.getMainLooper()).idle()
        // The first child is the work with the later show time (b.mp4), so deleting it leaves
        // a.mp4.
        val newest = list.getChildAt(0)!!
        newest.findViewById<View>(R.id.ivStuidoSelect)!!.performClick()
        (studio.binding as StudioBinding).deleteLayout.performClick()
        val confirm = ShadowDialog.getLatestDialog() as MaterialDialog
        // Deletion waits for the dialog's positive button.
        confirm.getActionButton(WhichButton.POSITIVE).performClick()
        // The delete runs off the main thread, so the DAO is polled until one row remains.
        idleUntil { runBlocking { studioDao.loadAll() }.size == 1 }

        assertEquals(listOf("a.mp4"), runBlocking { studioDao.loadAll() }.map { it.filePath })
        // The adapter's data shrinks to match the database.
        assertEquals(1, studio.adapter.data.size)
    }

    /**
     * A studio row with every field the list binds filled in; only the path and show time differ
     * between works.
     */
    private fun work(path: String, time: Long) = StudioEntity().apply {
        filePath = path
        videoName = path
        fileSize = "1B"
        showTime = time
        videoDuration = 2000
        videoWidth = 405
        videoHeight = 720
    }

    /**
     * Polls for up to 3 s: each pass idles the main looper so posted results land, then sleeps 20
     * ms; the final assertTrue fails the test if the condition never held.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
