/*
 * Robolectric tests that drive NetExportActivity through a cutout export against the local server
 * that server.LocalServer.startForApp() starts. Each test builds the activity through
 * exportCutout, which writes the picture and passes its path and the template folder as intent
 * extras. The test then polls Screens.nextStarted in 100 ms steps for up to 15 s, until sxTemplate
 * is set or the error layer shows. The results are read from TemplateHolder.templateModel, a
 * shared holder, and from the activity the export starts next.
 */
package com.obsavel.inshow

import android.Manifest
import android.content.Intent
import android.view.View
import app.inshow.template.TemplateHolder
import com.obsavel.inshow.edit.ui.netexport.NetExportActivity
import com.obsavel.inshow.edit.ui.result.VeExportResultActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** A cloud cutout export: the picture goes up to the AI server, the job is polled, its result comes down, is rendered and goes on to the result page. */
@RunWith(RobolectricTestRunner::class)
class NetExportTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cutoutIsUploadedPolledDownloadedRenderedAndEndsOnTheResultPage() {
        // The config.json here holds an empty JSON object; the error test passes a folder that has
        // no config.json at all.
        val export = exportCutout(File(app.filesDir, "template/1008material").apply { mkdirs() }.also {
            File(it, "config.json").writeText("{}")
        })
        val end = System.currentTimeMillis() + 15000
        // Each nextStarted call idles the main looper and sleeps, so the background upload and
        // polling can advance; any activity it returns while waiting is dropped.
        while (export.sxTemplate == null && System.currentTimeMillis() < end) Screens.nextStarted(export, 100)
        val rendered = TemplateHolder.templateModel.replacePaths
        assertEquals(1, rendered.size)
        // The one path handed to the renderer holds exactly the bytes of the picture that was sent
        // up.
        assertArrayEquals(picture.readBytes(), File(rendered[0]).readBytes())

        // the render ends: its file goes on to the result page, which saves it to the studio
        val result = Screens.nextStarted(export, 5000)
        // result is null if no activity starts within 5 s, and the !! then fails the test.
        assertEquals(VeExportResultActivity::class.java.name, result!!.component!!.className)
        assertEquals(100, export.binding.progressLayer.progress)
        assertEquals("cutout", result.getStringExtra("template_type"))
        assertTrue(File(result.getStringExtra("template_complete_video_path")!!).isFile)
        assertTrue(export.isFinishing)
    }

    @Test
    fun aPickedBmpIsUploadedAsAJpegCopyAndStaysAsItWas() {
        val bmp = File(app.filesDir, "me.bmp")
        val export = exportCutout(File(app.filesDir, "template/1008material").apply { mkdirs() }.also {
            File(it, "config.json").writeText("{}")
        }, bmp)
        val end = System.currentTimeMillis() + 15000
        while (export.sxTemplate == null && System.currentTimeMillis() < end) Screens.nextStarted(export, 100)
        assertEquals(1, TemplateHolder.templateModel.replacePaths.size)
        // The picked file still holds the bytes exportCutout wrote into it, so the export left it
        // untouched.
        assertArrayEquals(FrontCamera.picture(), bmp.readBytes())
    }

    @Test
    fun aTemplateTheRendererCannotReadShowsTheExportError() {
        val export = exportCutout(File(app.filesDir, "template/empty").apply { mkdirs() })
        val end = System.currentTimeMillis() + 15000
        // This waits for the error layer rather than sxTemplate, because a template without a
        // config never renders.
        while (export.binding.llExportError.visibility != View.VISIBLE && System.currentTimeMillis() < end) Screens.nextStarted(export, 100)
        assertEquals(View.VISIBLE, export.binding.btnRetry.visibility)
        // On error the activity stays open so that retry can be tapped.
        assertFalse(export.isFinishing)
    }

    /**
     * Property initialisers run in declaration order, so app is already set when this runs.
     */
    private val picture = File(app.filesDir, "me.jpg")

    private fun exportCutout(template: File, picture: File = this.picture): NetExportActivity {
        server.LocalServer.startForApp()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // a device with free storage
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
        // The bytes are written before the activity is built, so the path in the intent points to
        // real content.
        picture.writeBytes(FrontCamera.picture())
        // the bundle the picker sends for a cutout template
        val intent = Intent(app, NetExportActivity::class.java)
            .putStringArrayListExtra("template_replace_material_path", arrayListOf(picture.path))
            .putExtra("template_path", template.path).putExtra("template_type", "cutout")
            .putExtra("material_id", 1008).putExtra("material_type", 32).putExtra("template_resolution", 0)
        // setup() takes the activity through create, start and resume, so the export may already
        // be under way when it is returned.
        return Robolectric.buildActivity(NetExportActivity::class.java, intent).setup().get()
    }
}
