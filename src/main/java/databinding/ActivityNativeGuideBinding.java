/*
 * Holds the guide screen's views in typed fields so callers reach them without lookups of their
 * own. The caller finds or builds every view and passes it to the public constructor, the only way
 * to build this binding. The root stays private and is reached only through getRoot.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** View binding of QuickArt's layout/activity_native_guide, made from the views the guide looks up. */
public final class ActivityNativeGuideBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout btnContinue;
    public final LinearLayout indicatorContainer;
    public final LottieAnimationView lottieGuideDown;
    public final LottieAnimationView lottieGuideUp;
    public final FrameLayout nativeAdContainer;
    public final FrameLayout ratingAnimContainer;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final VideoView videoGuide;

    /**
     * Stores each argument as given, with no null or type check, so a view the caller could not
     * find is kept as null in its field.
     */
    public ActivityNativeGuideBinding(FrameLayout rootView, FrameLayout btnContinue, LinearLayout indicatorContainer,
            LottieAnimationView lottieGuideDown, LottieAnimationView lottieGuideUp, FrameLayout nativeAdContainer,
            FrameLayout ratingAnimContainer, TextView tvSubtitle, TextView tvTitle, VideoView videoGuide) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.indicatorContainer = indicatorContainer;
        this.lottieGuideDown = lottieGuideDown;
        this.lottieGuideUp = lottieGuideUp;
        this.nativeAdContainer = nativeAdContainer;
        this.ratingAnimContainer = ratingAnimContainer;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.videoGuide = videoGuide;
    }

    /**
     * Returns the frame that was passed in as the root, the view to attach or set as content.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
