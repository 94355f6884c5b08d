package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.quickart.points.PointsBalance
import com.sysalor.quickart.ui.create.NativeCreateController
import com.sysalor.quickart.ui.chat.NativeChatController
import com.sysalor.quickart.update.wrap.UpdateServiceWrap
import com.sysalor.quickart.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * QuickArt's main screen: the user's points balance from the points server and the studio with
 * its badge for new results; it opens what a deep link names and checks for an update of the app.
 */
class NativeMainActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, clearTask: Boolean = false, fromRouter: Boolean = false) {
            val intent = Intent(context, NativeMainActivity::class.java).putExtra("fromRouter", fromRouter)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            } else if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** The main screen on one of its tabs (the studio's way back when it has nothing else to open). */
        fun start(context: Context, tab: Int) {
            context.startActivity(Intent(context, NativeMainActivity::class.java).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }

        /** The main screen asked to go on with one of the user's results: "reuse", "redraw" or "editImages". */
        fun createActionIntent(context: Context, action: String, id: Long): Intent =
            Intent(context, NativeMainActivity::class.java)
                .putExtra("action", action)
                .putExtra("id", id)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    /** How many times the points account was set up in this screen. */
    var initFlag = 0

    /** The create tab's page (tab 1). */
    internal lateinit var createController: NativeCreateController

    private lateinit var tvPoints: TextView
    internal lateinit var chatController: NativeChatController
    private lateinit var studioBadge: View

    /** The tabs of the tab bar and their pages by tab index (0 the home page, 1 create, 2 chat). */
    private val tabs = sortedMapOf<Int, Pair<TextView, View>>()
    private val tabShown = mutableMapOf<Int, () -> Unit>()

    /** The tab whose page shows. */
    var currentTab = 0
        private set

    /** Hands Play's update flow its screen. */
    private val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    override fun attachBaseContext(newBase: Context?) {
        val language = newBase?.getSharedPreferences("collage_maker", Context.MODE_PRIVATE)?.getString("LANGUAGE", null)
        super.attachBaseContext(newBase?.let { AppUtils.wrapContext(it, language) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_main)
        tvPoints = findViewById<TextView>(R.id.tvMainPoints)!!
        studioBadge = findViewById<View>(R.id.studioBadge)!!
        findViewById<View>(R.id.mainStudio)!!.setOnClickListener { startActivity(Intent(this, NativeStudioActivity::class.java)) }
        addTab(0, R.id.mainTabHome, findViewById(R.id.mainHomePage)!!)
        createController = NativeCreateController(this, layoutInflater)
        addTab(1, R.id.mainTabCreate, createController.binding.root) { NativeCreateController.refreshDrawTips(createController) }
        chatController = addChatTab()
        applyChatMode(intent)
        selectTab(intent.getIntExtra("tab", 0))
        lifecycleScope.launch { handleDeepLink(intent) }
        openMaterialAction(intent.getStringExtra("action"))
        lifecycleScope.launch {
            runCatching { RegisterDeviceInit(this@NativeMainActivity).execute() }
            refreshPoints()
        }
        refreshStudioBadge()
        UpdateServiceWrap.register()
        UpdateServiceWrap.check(
            getString(R.string.hp128), getString(R.string.hp129), getString(R.string.hp132), getString(R.string.hp131),
            updateLauncher, supportFragmentManager
        )
    }

    override fun onDestroy() {
        UpdateServiceWrap.unregister()
        createController.destroy()
        super.onDestroy()
    }

    /** Back on this screen (from another screen or the background): the balance may have changed. */
    override fun onRestart() {
        super.onRestart()
        PointsUpdateListener(this)()
        chatController.resume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra("tab")) selectTab(intent.getIntExtra("tab", 0))
        applyChatMode(intent)
        lifecycleScope.launch { handleDeepLink(intent) }
        openMaterialAction(intent.getStringExtra("action"))
    }

    /**
     * Puts a page on the tab bar: its tab (a TextView of the bar, shown from now on) selects it; the page
     * joins the page container unless it is in it already. onShown runs each time the tab is selected.
     */
    fun addTab(tab: Int, tabViewId: Int, page: View, onShown: (() -> Unit)? = null) {
        val tabView = findViewById<TextView>(tabViewId)!!
        tabView.visibility = View.VISIBLE
        tabView.setOnClickListener { selectTab(tab) }
        if (page.parent == null) findViewById<ViewGroup>(R.id.mainPages)!!.addView(page)
        tabs[tab] = tabView to page
        if (onShown != null) tabShown[tab] = onShown
        selectTab(currentTab)
    }

    /** Shows the page of a tab (the home page for a tab the screen does not have), its tab told apart by colour. */
    fun selectTab(tab: Int) {
        currentTab = if (tabs.containsKey(tab)) tab else 0
        for ((index, views) in tabs) {
            val selected = index == currentTab
            views.first.isSelected = selected
            views.first.setTextColor(if (selected) 0xFFFFCC00.toInt() else 0xFF8E8E93.toInt())
            views.second.visibility = if (selected) View.VISIBLE else View.GONE
        }
        tabShown[currentTab]?.invoke()
    }

    /** Sets up the user's points account (the point id, registering the device when it has none). */
    suspend fun initPoints() {
        com.sysalor.quickart.ui.activity.initPoints()
    }

    /** Shows the balance the points server reports. */
    fun refreshPoints() {
        lifecycleScope.launch {
            val points = withContext(Dispatchers.IO) { runCatching { PointsBalanceLoader(this@NativeMainActivity).load() }.getOrDefault("") }
            tvPoints.text = if (points.isEmpty()) getString(R.string.quickart_main_points_unknown)
            else getString(R.string.quickart_main_points, points)
        }
    }

    /** The balance in the points server's answer, or "" when the answer holds none. */
    fun parsePointsBalance(json: String?): String = PointsBalance.parse(json)?.toString().orEmpty()

    private fun refreshStudioBadge() {
        lifecycleScope.launch {
            val (hasNew, running) = withContext(Dispatchers.IO) { StudioBadgesQuery().load() }
            studioBadge.visibility = if (hasNew || running) View.VISIBLE else View.GONE
        }
    }
}
