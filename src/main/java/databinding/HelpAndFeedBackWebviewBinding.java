/*
 * Groups the help and feedback page's views under typed fields: its back button, load progress
 * bar, title and web view. The caller supplies each view to the public constructor.
 */
package databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of QuickArt's layout/activity_help_and_feed_back_webview, made from the views the page looks up. */
public final class HelpAndFeedBackWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final ProgressBar pbWebView;
    public final TextView tvTitle;
    public final WebView wbContent;

    /**
     * Nothing is checked here: each argument, null or not, is stored as given, and getRoot returns
     * the linear layout passed first.
     */
    public HelpAndFeedBackWebviewBinding(LinearLayout rootView, ImageView ivBack, ProgressBar pbWebView, TextView tvTitle,
            WebView wbContent) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.pbWebView = pbWebView;
        this.tvTitle = tvTitle;
        this.wbContent = wbContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
