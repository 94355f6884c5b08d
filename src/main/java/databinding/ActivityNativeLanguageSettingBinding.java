/*
 * Inflates the language-setting layout and checks each of its seven named child views before
 * building the binding, so a caller gets either a full set of typed views or an exception at
 * inflate time. inflate resolves every id through required, and the private constructor only
 * stores the results.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/** View binding of QuickArt's layout/activity_native_language_setting. */
public final class ActivityNativeLanguageSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView btnBack;
    public final TextView btnConfirm;
    public final ScrollView languageScroll;
    public final LinearLayout languageList;
    public final FrameLayout languageTopBar;
    public final FrameLayout nativeAdContainer;
    public final TextView tvTitle;

    private ActivityNativeLanguageSettingBinding(LinearLayout rootView, TextView btnBack, TextView btnConfirm,
            ScrollView languageScroll, LinearLayout languageList, FrameLayout languageTopBar,
            FrameLayout nativeAdContainer, TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.languageScroll = languageScroll;
        this.languageList = languageList;
        this.languageTopBar = languageTopBar;
        this.nativeAdContainer = nativeAdContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNativeLanguageSettingBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the tree comes back detached, and its root's
        // layout attributes take effect only once the caller adds it to a parent.
        View root = inflater.inflate(R.layout.activity_native_language_setting, null, false);
        // The root must be a LinearLayout or the cast throws; arguments are evaluated left to
        // right, so the first missing id in this order is the one reported.
        return new ActivityNativeLanguageSettingBinding((LinearLayout) root,
                required(root, R.id.btnBack), required(root, R.id.btnConfirm), required(root, R.id.languageScroll),
                required(root, R.id.languageList), required(root, R.id.languageTopBar),
                required(root, R.id.nativeAdContainer), required(root, R.id.tvTitle));
    }

    /**
     * Searches root's children and their subtrees; T is inferred from the constructor parameter,
     * so a view of the wrong type throws ClassCastException in inflate.
     */
    private static <T extends View> T required(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        // A missing view throws here, naming the id by its resource name, instead of leaving a
        // null field behind.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
