/*
 * Shows one web page, whose address and title come from Intent extras, in a WebView under a title
 * bar with a back button. onCreate builds the binding from the inflated layout and then calls
 * initView to configure and load the WebView. The page can call back into the activity through the
 * "android" JavaScript object, and request answers by running a script on the UI thread. The
 * mFilePathCallback and mFileChooserParams fields are shared between openFileChooser,
 * onActivityResult and onDestroy. Each of these three clears the fields once a result is
 * delivered.
 */
package com.sysalor.quickart.ui.activity

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import databinding.HelpAndFeedBackWebviewBinding
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import java.util.Arrays

/**
 * 普通 WebView 页面
 *
 * 约定：使用 Intent extras 传入 page url 与 title。
 */
class NormalWebViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_PAGE_URL = "page_url"
        const val EXTRA_PAGE_TITLE = "page_title"

        @JvmStatic
        fun startActivity(context: Context, pageUrl: String, pageTitle: String) {
            val intent = Intent(context, NormalWebViewActivity::class.java)
            intent.putExtra(EXTRA_PAGE_URL, pageUrl)
            intent.putExtra(EXTRA_PAGE_TITLE, pageTitle)
            context.startActivity(intent)
        }
    }

    internal lateinit var binding: HelpAndFeedBackWebviewBinding

    private var pageUrl: String? = null
    internal var pageTitle: String? = null

    /**
     * Request code that onActivityResult matches, so that only results from openFileChooser reach
     * mFilePathCallback.
     */
    private val fileChooseRequestCode = 1
    /**
     * A pending file-chooser callback for the page; onActivityResult and onDestroy both pass it a
     * value and then set it back to null.
     */
    internal var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    internal var mFileChooserParams: WebChromeClient.FileChooserParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_help_and_feed_back_webview, null, false)

        // 布局中缺少必需的控件时，按资源名报错
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack) ?: missingView(R.id.ivBack)
        // navBar is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.navBar) ?: missingView(R.id.navBar)
        val pbWebView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbWebView)
            ?: missingView(R.id.pbWebView)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: missingView(R.id.tvTitle)
        val wbContent = ViewBindings.findChildViewById<WebView>(view, R.id.wbContent)
            ?: missingView(R.id.wbContent)
        val root = view as LinearLayout
        // Everything after this line reads views through binding, so this must run before
        // initView.
        binding = HelpAndFeedBackWebviewBinding(root, ivBack, pbWebView, tvTitle, wbContent)
        setContentView(root)

        runCatching {
            window.statusBarColor = Color.WHITE
        }

        runCatching {
            pageUrl = intent.getStringExtra(EXTRA_PAGE_URL)
        }

        runCatching {
            pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE)
        }

        runCatching {
            initView()
        }

        // Looks up the WebView again by id once the content view is set, and gives it bottom
        // padding for the navigation bar.
        runCatching { findViewById<View>(R.id.wbContent) }.getOrNull()?.let {
            runCatching {
                adaptForTarget15(it, includeNavigationBar = true)
            }
        }
    }

    // Android 15 (API 35) 起默认全屏绘制，按系统栏 insets 给 view 留出内边距
    private fun adaptForTarget15(
        view: View,
        includeStatusBar: Boolean = false,
        includeNavigationBar: Boolean = false
    ) {
        runCatching {
            // On older API levels, and when both flags are false, no listener is set and the view
            // keeps its layout padding.
            if (Build.VERSION.SDK_INT >= 35 && (includeStatusBar || includeNavigationBar)) {
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, rootWindowInsets ->
                    val statusBars = if (includeStatusBar) WindowInsetsCompat.Type.statusBars() else 0
                    // With only includeNavigationBar set, statusBars is 0, so the mask covers just
                    // the navigation bars; a 48 px bar gives a padding bottom of 48 and a top of
                    // 0.
                    val insets: Insets = rootWindowInsets.getInsets(
                        if (includeNavigationBar) statusBars or WindowInsetsCompat.Type.navigationBars() else statusBars
                    )
                    view.fitsSystemWindows = false
                    view.setPaddingRelative(0, insets.top, 0, insets.bottom)
                    // Returns the insets unconsumed, so they still reach the rest of the view
                    // tree.
                    rootWindowInsets
                }
                // Asks for an inset pass now, so the listener runs even when insets were already
                // sent before it was set.
                ViewCompat.requestApplyInsets(view)
            }
        }
    }

    private fun backHandel() {
        runCatching {
            this@NormalWebViewActivity.finish()
        }
    }

    /**
     * Returns false if the check itself throws, so callers skip UI work in doubtful states.
     */
    internal fun canUseActivity(): Boolean {
        return runCatching {
            !this@NormalWebViewActivity.isFinishing && !this@NormalWebViewActivity.isDestroyed
        }.getOrDefault(false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {

        runCatching {
            binding.run {
                val wv = wbContent

                // A missing title extra leaves pageTitle null, and the TextView then shows empty
                // text.
                binding.tvTitle.text = pageTitle

                runCatching {
                    val s = wv.settings
                    s.javaScriptEnabled = true
                    s.allowFileAccess = true
                    s.allowContentAccess = true
                    s.javaScriptCanOpenWindowsAutomatically = true
                    s.loadsImagesAutomatically = true
                    s.domStorageEnabled = true
                    s.useWideViewPort = true
                    s.builtInZoomControls = false
                    s.mixedContentMode  = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    s.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
                    s.setDisplayZoomControls(false)
                }

                runCatching { wv.setBackgroundColor(Color.WHITE) }

                runCatching {
                    // Both clients receive this activity, and the 0 is passed to the view client
                    // as given.
                    wv.webViewClient = ActivityWebViewClient(this@NormalWebViewActivity, 0)
                }
                runCatching {
                    wv.webChromeClient = ActivityWebChromeClient(this@NormalWebViewActivity)
                }

                runCatching {
                    // Exposes this activity's @JavascriptInterface methods, here request, to page
                    // scripts as window.android.
                    wv.addJavascriptInterface(this@NormalWebViewActivity, "android")
                }

                // A null or blank URL loads nothing and hides the progress bar at once.
                if (pageUrl?.isNotBlank() == true) {
                    runCatching {
                        wv.loadUrl(pageUrl!!)
                    }
                } else {
                    runCatching {
                        pbWebView.visibility = View.GONE
                    }
                }
                ivBack.setOnClickListener {
                    runCatching {
                        backHandel()
                    }
                }
            }
        }
    }

    fun openFileChooser(): Boolean {
        return runCatching {
            val type = Arrays.toString(mFileChooserParams?.acceptTypes)

            val i = Intent(Intent.ACTION_PICK)
            if (Build.BRAND.contains("google")) {
                i.setType("*/*")
            } else {
                i.setType("*/*")
                i.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }

            startActivityForResult(i, fileChooseRequestCode)
            // Returns true once the picker is launched and false if launching throws.
            true
        }.getOrDefault(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        runCatching {
            super.onActivityResult(requestCode, resultCode, data)
        }
        // Ignores results when no callback is pending or the request code is not
        // fileChooseRequestCode.
        if (mFilePathCallback != null && requestCode == fileChooseRequestCode) {
            // Stays empty on cancel, and the empty array is still sent so the page's pending
            // request ends.
            var result: Array<Uri> = arrayOf()
            if (resultCode == RESULT_OK) {
                result = runCatching {
                    // A single pick comes back as data.data, giving a one-element array. A
                    // multi-pick comes back as clipData, so three items give up to three Uris, and
                    // any item that throws or has no uri is skipped.
                    val single = data?.data
                    if (single != null) {
                        arrayOf(single)
                    } else {
                        val count = data?.clipData?.itemCount

                        if(count == null) {
                            arrayOf()
                        } else {
                            val list = mutableListOf<Uri>()
                            for (i in 0 until count) {
                                runCatching { data?.clipData?.getItemAt(i)?.uri }.getOrNull()?.let {
                                    list.add(it)
                                }
                            }
                            list.toTypedArray()
                        }
                    }
                }.getOrDefault(arrayOf())
            }
            runCatching {
                mFilePathCallback?.onReceiveValue(result)
            }
            // Clearing here keeps the same callback from being called again by onDestroy.
            mFilePathCallback = null
            mFileChooserParams = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = runCatching { item.itemId }.getOrDefault(0)

        // The toolbar home button closes the page just like ivBack does, and reports the item as
        // handled.
        if (itemId == android.R.id.home) {
            runCatching {
                backHandel()
            }
            return true
        }

        return runCatching {
            super.onOptionsItemSelected(item)
        }.getOrDefault(false)
    }

    override fun onDestroy() {
        runCatching {
            // A chooser still open when the activity dies is answered with null, so the page is
            // not left waiting.
            mFilePathCallback?.onReceiveValue(null)
        }
        mFilePathCallback = null
        mFileChooserParams = null

        runCatching {
            // binding may be uninitialized if onCreate threw before assigning it, and touching it
            // then would throw.
            if (this::binding.isInitialized) {
                runCatching {
                    binding.wbContent.stopLoading()
                }
                runCatching {
                    binding.wbContent.webChromeClient = null
                }
                runCatching {
                    binding.wbContent.removeJavascriptInterface("android")
                }
                runCatching {
                    // destroy comes after the client and interface are detached and before
                    // super.onDestroy.
                    binding.wbContent.destroy()
                }
            }
        }

        super.onDestroy()
    }

    @JavascriptInterface
    fun request() {
        runCatching {
            // JavaScript interface methods are called on a WebView background thread, so the
            // WebView call is posted to the UI thread.
            this@NormalWebViewActivity.runOnUiThread {
                // Skips the script once the activity is finishing or destroyed, since the WebView
                // may already be destroyed.
                if (!canUseActivity()) return@runOnUiThread

                runCatching {
                    // Always reports 'true' to the page's onPermissionResult function, and ignores
                    // the result of the script.
                    binding.wbContent.evaluateJavascript("onPermissionResult('true')", null)
                }
            }
        }
    }
}
