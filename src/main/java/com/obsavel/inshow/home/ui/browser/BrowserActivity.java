/*
 * Shows a web page in a WebView, taking its title, its URL and an optional JSON payload from the
 * launching intent. initView reads the title and URL, picks the cache mode from the network state,
 * attaches BrowserChromeClient and BrowserWebViewClient, loads the URL and sets the toolbar.
 * initData parses extras and shows the try button only when the payload carries an advert
 * deeplink. Back presses walk the page history before closing the activity.
 */
package com.obsavel.inshow.home.ui.browser;

import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.common.rateusutils.RateUsClickListener;
import com.obsavel.framework.common.utils.NetWorkUtils;
import com.obsavel.framework.core.base.BaseViewModel;
import com.obsavel.lib_ad.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;

import org.json.JSONObject;

import app.browser.HiltBaseActivity;
import app.databinding.WebActivityBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

@Route(path = "/home//browser")
public final class BrowserActivity extends HiltBaseActivity {

    /**
     * Creates the BaseViewModel lazily from this activity's ViewModelStore and default factory on
     * the first getViewModel call, then returns that same instance on later calls.
     */
    public final Lazy viewModel$delegate;

    public BrowserActivity() {
        this.viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(BaseViewModel.class), new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));
    }

    @Override
    public BaseViewModel getViewModel() {
        return (BaseViewModel) this.viewModel$delegate.getValue();
    }
    @Override
    public int layoutResId() {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.home_activity_browser;
    }

    @Override
    public int viewModelId() {
        return 14;
    }

    @Autowired(name = "extras")
    public String extras;

    @Override
    public void initView() {
        WebSettings settings;
        super.initView();
        // A missing title becomes an empty string, which BrowserChromeClient treats as blank and
        // replaces with the page's own title.
        String stringExtra = getIntent().getStringExtra("web_title");
        if (stringExtra == null) {
            stringExtra = "";
        }
        String webUrlExtra = getIntent().getStringExtra("web_url");
        String url = webUrlExtra == null ? "" : webUrlExtra;
        // Falls back to the web_extras intent string when ARouter left extras null or empty.
        if (TextUtils.isEmpty(extras)) {
            extras = getIntent().getStringExtra("web_extras");
        }
        WebActivityBinding webActivityBinding = (WebActivityBinding) getBinding();
        // When online, the page is fetched fresh with LOAD_NO_CACHE; when offline, only cached
        // content is used with LOAD_CACHE_ONLY, so a URL that was never cached fails to load. The
        // two branches differ only in this setting.
        if (NetWorkUtils.netWorkConnection(this)) {
            settings = webActivityBinding.webView.getSettings();
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webActivityBinding.webView.setWebChromeClient(new BrowserChromeClient(stringExtra, this));
            webActivityBinding.webView.setWebViewClient(new BrowserWebViewClient());
            webActivityBinding.webView.loadUrl(url);
            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setTitle(stringExtra);
                toolbar.setNavigationIcon(R.drawable.ic_back_white);
            }
            return;
        }
        settings = webActivityBinding.webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        webActivityBinding.webView.setWebChromeClient(new BrowserChromeClient(stringExtra, this));
        webActivityBinding.webView.setWebViewClient(new BrowserWebViewClient());
        webActivityBinding.webView.loadUrl(url);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(stringExtra);
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
    }

    @Override
    public void initData() {
        try {
            super.initData();
            String extrasJson = extras;
            // Null or blank extras leave the try button in its layout state, with no click
            // listener attached.
            if (((extrasJson == null || StringsKt.isBlank(extrasJson)) ? 1 : 0) != 0) {
                return;
            }
            JSONObject json = new JSONObject(extrasJson);
            json.optString("type");
            final String advertDeeplink = json.optString("advert_deeplink");
            json.optString("advert_url");
            json.optString("advert_activity");
            RobotoBoldTextView actionTry = ((WebActivityBinding) getBinding()).actionTry;
            // 8 is GONE and 0 is VISIBLE, so the button shows only when advert_deeplink is
            // non-empty; for example, {"advert_deeplink":"x"} shows it and {} hides it.
            actionTry.setVisibility(TextUtils.isEmpty(advertDeeplink) ? 8 : 0);
            actionTry.setOnClickListener(new RateUsClickListener(advertDeeplink, this));
        } catch (Throwable thrown) {
            // JSON parse errors pass out unchanged and unwrapped, even though initData declares no
            // checked exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's history first, and finishes the activity only when no
        // earlier page remains.
        if (((WebActivityBinding) getBinding()).webView.canGoBack()) {
            ((WebActivityBinding) getBinding()).webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * BrowserChromeClient reads this constant when it updates the toolbar title.
     */
    public static final int DEFAULT_CODE = 0;

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
