/*
 * Hosts the studio screen, handing its views and item handling to NativeStudioController and
 * turning the controller's callbacks into NativeMainActivity intents followed by finish(). The
 * launching intent may carry an item id and a hint. onCreate and onNewIntent both read them and
 * then choose which item to focus: an explicit id wins, then the running task, then the latest
 * failed one. The base context is wrapped in a locale taken from a saved preference, falling back
 * to the app default.
 */
package com.sysalor.quickart.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sysalor.quickart.ui.studio.NativeStudioController
import com.sysalor.quickart.ui.studio.StudioTaskMonitor
import com.sysalor.quickart.utils.AppUtils

class NativeStudioActivity : AppCompatActivity() {
    companion object {
        private const val EXTRA_STUDIO_FOCUS_ID = "studioFocusId"
        private const val EXTRA_STUDIO_HINT = "studioHint"
    }

    /**
     * Zero means no explicit focus; only values above zero are treated as an id by
     * showFocusedStudioItem.
     */
    private var studioFocusId = 0L
    private var studioHint = ""
    private lateinit var studioController: NativeStudioController

    private fun applyIntent(intent: Intent) {
        studioFocusId = intent.getLongExtra(EXTRA_STUDIO_FOCUS_ID, 0L)
        // A missing extra becomes an empty string, so the later ifEmpty falls back to the default
        // hint text.
        studioHint = intent.getStringExtra(EXTRA_STUDIO_HINT).orEmpty()
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { context ->
            var language: String? = AppUtils.defaultLanguage(context)
            val key = "LANGUAGE"
            // Saved language preference overrides the default one
            if (!TextUtils.isEmpty(key)) {
                // Any exception while reading the preference is swallowed, so the default language
                // is kept.
                try {
                    language = context.getSharedPreferences("collage_maker", Context.MODE_PRIVATE).getString(key, language)
                } catch (e: Exception) {
                }
            }
            AppUtils.wrapLocale(context, language.toString())
        })
    }

    override fun onBackPressed() {
        // Back first closes an open detail view, and only when none is shown does the activity
        // leave normally.
        if (!studioController.detailVisible) super.onBackPressed() else studioController.closeDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyIntent(intent)
        studioController = NativeStudioController(this, layoutInflater,
            { NativeMainActivity.start(this, 1); finish() }, { finish() },
            { item -> startActivity(NativeMainActivity.createActionIntent(this, "reuse", item.id)); finish() },
            { item -> startActivity(NativeMainActivity.createActionIntent(this, "redraw", item.id)); finish() },
            { images -> startActivity(NativeMainActivity.createActionIntent(this, "editImages", 0L).apply { putStringArrayListExtra("studioImages", ArrayList(images)) }); finish() })
        setContentView(studioController.binding.root)
        applySystemBarInsets()
        // When the controller is ready, the latest failed item is opened first, and
        // showFocusedStudioItem then sets the focus over it.
        if (studioController.isReady()) NativeStudioController.latestFailedItem()?.let { item -> studioController.showItem(item, true) }
        showFocusedStudioItem()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest extras.
        setIntent(intent)
        applyIntent(intent)
        showFocusedStudioItem()
    }

    override fun onResume() {
        super.onResume()
        studioController.resume()
        // A deferred action held by the controller runs on every resume, before the list is
        // reloaded.
        studioController.pendingAction?.invoke()
        studioController.reload()
    }

    private fun applySystemBarInsets() {
        val studio = studioController.binding
        // The base padding and margin are read once, outside the listener, so each inset pass adds
        // bar sizes to the original values instead of stacking. With a bottom padding of 16 and a
        // 48 bar, every pass gives 64.
        val panelPadding = studio.panel.paddingBottom
        val headerTop = (studio.header.layoutParams as FrameLayout.LayoutParams).topMargin
        ViewCompat.setOnApplyWindowInsetsListener(studio.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            studio.panel.setPadding(studio.panel.paddingStart, bars.top, studio.panel.paddingEnd, panelPadding + bars.bottom)
            val params = studio.header.layoutParams as FrameLayout.LayoutParams
            params.topMargin = headerTop + bars.top
            studio.header.layoutParams = params
            insets
        }
        ViewCompat.requestApplyInsets(studio.root)
    }

    private fun showFocusedStudioItem() {
        val running = StudioTaskMonitor.runningItem()
        val controller = studioController
        val failed = NativeStudioController.latestFailedItem()
        // With a focus id of 0, no running task and a failed item with id 7, id is 7 and the hint
        // reads "Recent task failed".
        val id = if (studioFocusId > 0) studioFocusId else running?.id ?: failed?.id
        val message = when {
            studioFocusId > 0 -> studioHint.ifEmpty { "Latest result ready" }
            running != null -> "Task in progress"
            failed != null -> "Recent task failed"
            else -> studioHint.ifEmpty { "Latest result ready" }
        }
        if (controller.isReady()) {
            controller.focusedId = id
            controller.binding.tvStudioHint.text = message
            controller.binding.tvStudioHint.visibility = if (id != null) View.VISIBLE else View.GONE
            if (id != null) {
                // With no items loaded yet, the list is reloaded instead of applying focus to an
                // empty list.
                if (controller.items.isEmpty()) controller.reload() else controller.applyFocus()
            }
        }
    }
}
