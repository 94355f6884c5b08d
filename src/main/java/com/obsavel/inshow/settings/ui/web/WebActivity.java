/*
 * Shows a web page whose title and URL come from the "web_title" and "web_url" intent extras. It
 * uses a lazily created WebViewModel from this activity's store. initView picks the WebView's
 * cache mode from connectivity, loads the URL and sets the toolbar. The back key first walks back
 * through the WebView's history, while the toolbar item closes the page at once.
 */
package com.obsavel.inshow.settings.ui.web;

import android.view.MenuItem;
import android.webkit.WebSettings;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.common.utils.NetWorkUtils;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.lib_ad.R;

import settings.databinding.ToolbarBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import app.web.WebActivityBase;

@Route(
        path = "/settings/web"
)
public final class WebActivity extends WebActivityBase {
    public final Lazy viewModel$delegate;

    public WebActivity() {
        DefaultViewModelFactory factoryProducer = new DefaultViewModelFactory(this);
        ViewModelStoreGetter storeProducer = new ViewModelStoreGetter(this);
        // The view model is built on the first getViewModel call from this activity's store and
        // default factory, and later calls return the same instance.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(WebViewModel.class), storeProducer, factoryProducer, () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public int layoutResId() {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.settings_activity_web;
    }

    @Override
    public int viewModelId() {
        return 14;
    }

    @Override
    public BaseViewModel getViewModel() {
        return (WebViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra becomes an empty string, so with no "web_url" the WebView is asked to
        // load "".
        String title = this.getIntent().getStringExtra("web_title");
        if (title == null) {
            title = "";
        }

        String url = this.getIntent().getStringExtra("web_url");
        if (url == null) {
            url = "";
        }

        ToolbarBinding binding = (ToolbarBinding) this.getBinding();
        // Online: skip the cache; offline: serve only from the cache.
        boolean connected = NetWorkUtils.netWorkConnection(this);
        WebSettings settings = binding.webView.getSettings();
        // Connectivity is checked only once here, so the cache mode does not change later while
        // the page stays open.
        settings.setCacheMode(connected ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ONLY);
        binding.webView.loadUrl(url);
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
            this.setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }

    }

    @Override
    public void onBackPressed() {
        // Each back press goes back one page while WebView history remains, and the activity
        // finishes only once that history is used up.
        if (((ToolbarBinding) this.getBinding()).webView.canGoBack()) {
            ((ToolbarBinding) this.getBinding()).webView.goBack();
        } else {
            this.finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the back key, this item finishes the activity directly, even when the WebView
        // still has history.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
