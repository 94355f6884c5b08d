/*
 * Shows one web page under a title bar with a back button. startActivity passes the URL and title
 * as intent extras. onCreate inflates the layout, binds its views by hand and then calls init,
 * which sets the title, configures WebView settings (JavaScript and DOM storage on, file access
 * off) and loads the URL. binding exists only between onCreate and onDestroy, so init depends on
 * the binding made just before it.
 */
package com.sysalor.quickart.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.quickart.view.FixWebView
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import databinding.FestivalWebBinding
import androidx.viewbinding.ViewBindings as ViewFinder

class FestivalWebActivity : AppCompatActivity() {
    /**
     * Null before onCreate binds the views and after onDestroy; every use goes through safe calls,
     * so those calls do nothing while it is null.
     */
    private var binding: FestivalWebBinding? = null

    companion object {
        /**
         * Extra keys written by startActivity and read back in init.
         */
        const val WEB_URL = "URL"
        const val WEB_TITLE = "TITLE"

        @JvmStatic
        fun startActivity(context: Context, url: String, title: String) {
            val intent = Intent(context, FestivalWebActivity::class.java)
            intent.putExtra(WEB_URL, url)
            intent.putExtra(WEB_TITLE, title)
            context.startActivity(intent)
        }
    }

    fun init() {

        // A missing title extra leaves the title text empty.
        binding?.tvTitle?.text = intent.getStringExtra(WEB_TITLE)

        val webSettings = binding?.webView?.settings

        webSettings?.javaScriptEnabled = true
        // Together with loadWithOverviewMode, pages lay out at their own viewport width and open
        // zoomed out to fit the screen.
        webSettings?.useWideViewPort = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.displayZoomControls = false
        webSettings?.allowFileAccess = false
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.loadsImagesAutomatically = true
        webSettings?.defaultTextEncodingName = "utf-8"
        webSettings?.domStorageEnabled = true

        // A missing URL extra loads an empty string.
        binding?.webView?.loadUrl(intent.getStringExtra(WEB_URL) ?: "")

        binding?.ivBack?.setOnClickListener { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the returned view is the layout's own root, later cast and
        // set as content.
        val view = layoutInflater.inflate(R.layout.activity_festival_web, null, false)
        // Binds the required views by ID; a missing one fails with its resource name.
        var missingId = R.id.cl_top_bar
        // missingId is moved forward before each lookup, so on failure it names the first view not
        // found; e.g. if iv_back is absent, the exception reports iv_back's resource name.
        if ((ViewFinder.findChildViewById(view, R.id.cl_top_bar) as ConstraintLayout?) != null) {
            missingId = R.id.iv_back
            val ivBack = ViewFinder.findChildViewById(view, R.id.iv_back) as AppCompatImageView?
            if (ivBack != null) {
                // The title view is looked up with an ID from another library's R class, not this
                // app's R.
                missingId = com.bytedance.sdk.open.tiktok.R.id.tv_title
                val tvTitle = ViewFinder.findChildViewById(
                    view,
                    com.bytedance.sdk.open.tiktok.R.id.tv_title
                ) as AppCompatTextView?
                if (tvTitle != null) {
                    missingId = R.id.webView
                    val webView = ViewFinder.findChildViewById(view, R.id.webView) as FixWebView?
                    if (webView != null) {
                        // Assumes the layout root is a ConstraintLayout; any other root fails here
                        // with a ClassCastException.
                        val root = view as ConstraintLayout
                        binding = FestivalWebBinding(root, ivBack, tvTitle, webView)
                        setContentView(root)
                        // Called only after binding is assigned and the content view is set, since
                        // init reads the bound views.
                        init()
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing binding drops the references to the destroyed views.
        this.binding = null
    }
}
