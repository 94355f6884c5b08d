/*
 * Inflates the splash layout and keeps only its root frame, because the splash reaches no child
 * views through this binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/** View binding of QuickArt's splash layout (activity_splash_quickart: InShow holds activity_splash in the shared R). */
public final class ActivitySplashBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivitySplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches the root itself; the cast below needs
        // the layout's root to be a FrameLayout.
        View root = inflater.inflate(R.layout.activity_splash_quickart, null, false);
        return new ActivitySplashBinding((FrameLayout) root);
    }
}
