/*
 * Holds the festival web page's back button, title and web view. Callers find these views
 * themselves and pass them to the public constructor, the only way to build this binding.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysalor.quickart.view.FixWebView;

/** View binding of QuickArt's layout/activity_festival_web, made from the views the page looks up. */
public final class FestivalWebBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivBack;
    public final AppCompatTextView tvTitle;
    public final FixWebView webView;

    /**
     * Keeps each view exactly as passed, unchecked, so a null argument stays null in its field.
     */
    public FestivalWebBinding(ConstraintLayout rootView, AppCompatImageView ivBack, AppCompatTextView tvTitle,
            FixWebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
