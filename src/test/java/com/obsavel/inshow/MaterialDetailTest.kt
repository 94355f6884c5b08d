package com.obsavel.inshow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.AppBase
import app.base.AppComponent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.ads.FullScreenAd
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.data.entity.CreatorEntity
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.mmkv.TellersAgent
import com.obsavel.framework.common.utils.ClickCheckUtils
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.inshow.creator.ui.detail.CreatorDetailActivity
import com.obsavel.inshow.creator.ui.material.detail.MaterialDetailActivity
import com.obsavel.inshow.home.ui.home.HomeActivity
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity
import com.zhihu.matisse.ui.MatisseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/**
 * The template detail page against the local server, opened as a banner or push opens it (by the
 * template's id), each job started by a tap on the page's own views. Its sandbox is the server
 * tests' one, where the app's clients meet only the local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["server"])
class MaterialDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun installedWithServer() {
        server.LocalServer.startForApp()
        Screens.playAnyMedia()
        // what an install and the user's "allow" give, and a device with free storage
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        ShadowStatFs.registerStats("/", 100000, 100000, 100000)
        // each test is a new start of the app, but the host keeps the app's statics between
        // tests while it sets its clock back: the double-tap guard starts unset, as in a new process
        ClickCheckUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun leaveScreens() {
        // the user leaves each screen, so no page of this test hears the next test's downloads
        opened.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun favouriteStoresTheTemplateForTheFavouritesTab() {
        val (detail, page) = open(1001)
        page.findViewById<View>(R.id.collectLayout)!!.performClick()
        Screens.nextStarted(detail, 1500)
        assertTrue(page.findViewById<View>(R.id.collectIcon)!!.isSelected)
        assertEquals("4", page.findViewById<android.widget.TextView>(R.id.collectCountText)!!.text.toString())
        val favourites = (app as AppBase).get() as AppComponent
        val listed = runBlocking { favourites.searchRepositoryProvider.get().fetchCollected() }
        assertEquals(listOf("Heart Beats"), listed.map { it.materialName })
    }

    @Test
    fun freeTemplateMakeDownloadsUnzipsAndOpensThePicker() {
        val (detail, page) = open(1001)
        // the preview plays in the page on screen
        assertSame(page, detail.videoView.parent)
        assertTrue(detail.videoView.isPlaying)
        page.findViewById<View>(R.id.actionMakeVideo)!!.performClick()
        val next = Screens.nextStarted(detail, 10000)
        assertEquals(MatisseActivity::class.java.name, next?.component?.className)
        val templates = File(FileManagerUtil.INSTANCE.templatesFilePath)
        assertTrue(File(templates, "1001material/config.json").isFile)
        assertFalse(File(templates, "1001material.zip").exists())
        assertEquals(File(templates, "1001material").path, (detail.adapter.getItem(0) as MaterialEntity).savedPath)
    }

    @Test
    fun proTemplateMakeSendsUnpaidUserToPurchases() {
        val (detail, page) = open(1002)
        page.findViewById<View>(R.id.actionMakeVideo)!!.performClick()
        // where the ad switches offer the rewarded-ad prompt, the user takes its "Become VIP"
        val next = Screens.nextStarted(detail, 1000) ?: run {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_unlock1)!!.performClick()
            Screens.nextStarted(detail, 3000)!!
        }
        assertEquals(PurchasesActivity::class.java.name, next.component?.className)
        assertEquals(1002, next.getIntExtra("materialid", 0))
        assertEquals("promaterials", next.getStringExtra("type"))
        assertFalse(File(FileManagerUtil.INSTANCE.templatesFilePath, "1002material.zip").exists())
    }

    @Test
    fun proTemplateUnlockedByAWatchedVideoIsDownloadedAndPickedOnce() {
        // the home loads the app's ads once it has settled; the server's switches offer the prompt
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { opened += it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        val (detail, page) = open(1002)
        // a video closed before its end unlocks nothing: no download, no picker
        watchVideo(page, FullScreenAd.REWARD_MS - 2000)
        assertEquals(null, Screens.nextStarted(detail, 1000))
        // one watched to its end leads on to the download and the picker, and is used up
        watchVideo(page, FullScreenAd.REWARD_MS)
        assertEquals(MatisseActivity::class.java.name, Screens.nextStarted(detail, 10000)?.component?.className)
        assertTrue(File(FileManagerUtil.INSTANCE.templatesFilePath, "1002material/config.json").isFile)
        assertFalse(TellersAgent.INSTANCE.isUnlockProMaterial(1002))
    }

    /** Make video, the prompt's "watch the video", then the ad's Close after ms. */
    private fun watchVideo(page: View, ms: Long) {
        page.findViewById<View>(R.id.actionMakeVideo)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.obsavel.lib_ad.R.id.rl_unlock2)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val ad = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        ad.findViewById<View>(android.R.id.closeButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun authorRowOpensTheCreatorPageWithTheirTemplates() {
        val (detail, page) = open(1001)
        page.findViewById<View>(R.id.authorLayout)!!.performClick()
        val next = Screens.nextStarted(detail, 3000)!!
        assertEquals(CreatorDetailActivity::class.java.name, next.component?.className)
        assertEquals("Ana", next.getParcelableExtra<CreatorEntity>("key_creator")?.createrName)
        val creator = Robolectric.buildActivity(CreatorDetailActivity::class.java, next).setup().also { opened += it }.get()
        val shown = creator.binding.creatorList.adapter as BaseQuickAdapter<*, *>
        for (i in 0 until 100) {
            if (shown.itemCount > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // the page asks once: all of Ana's ten templates
        val names = shown.data.map { (it as MaterialEntity).materialName }
        assertEquals(10, names.size)
        assertEquals("Cartoon Journey", names.last())
    }

    /** Opens the detail page of one template and waits until its page is laid out. */
    private fun open(id: Int): Pair<MaterialDetailActivity, View> {
        val intent = Intent(app, MaterialDetailActivity::class.java).putExtra("key_material_id", id)
        val detail = Robolectric.buildActivity(MaterialDetailActivity::class.java, intent).setup().also { opened += it }.get()
        val list = detail.findViewById<RecyclerView>(R.id.materialList)!!
        for (i in 0 until 100) {
            if (list.childCount > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // the user looks at the page a moment before tapping
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return detail to list.getChildAt(0)
    }
}
