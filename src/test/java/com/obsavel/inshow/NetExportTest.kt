package com.obsavel.inshow

import android.Manifest
import android.content.Intent
import app.inshow.template.TemplateHolder
import com.obsavel.inshow.edit.ui.netexport.NetExportActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** A cloud cutout export: the picture goes up to the AI server, the job is polled, its result comes down and is rendered. */
@RunWith(RobolectricTestRunner::class)
class NetExportTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cutoutIsUploadedPolledDownloadedAndRendered() {
        server.LocalServer.startForApp()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // a device with free storage
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
        val template = File(app.filesDir, "template/1006material").apply { mkdirs() }
        val picture = File(app.filesDir, "me.jpg").apply { writeBytes(FrontCamera.picture()) }
        // the bundle the picker sends for a cutout template
        val intent = Intent(app, NetExportActivity::class.java)
            .putStringArrayListExtra("template_replace_material_path", arrayListOf(picture.path))
            .putExtra("template_path", template.path).putExtra("template_type", "cutout")
            .putExtra("material_id", 1006).putExtra("material_type", 32).putExtra("template_resolution", 0)
        val export = Robolectric.buildActivity(NetExportActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 15000
        while (export.sxTemplate == null && System.currentTimeMillis() < end) Screens.nextStarted(export, 100)
        assertNotNull(export.sxTemplate)
        assertEquals(80, export.binding.progressLayer.progress)
        val rendered = TemplateHolder.templateModel.replacePaths
        assertEquals(1, rendered.size)
        assertArrayEquals(picture.readBytes(), File(rendered[0]).readBytes())
    }
}
