/*
 * Holds the views and view model slot for a trial purchase screen. The constructor runs the base
 * ViewDataBinding setup first and then stores an image view, an auto-polling recycler, a title and
 * a subtitle text view, and a video player as final fields for the concrete subclass and callers
 * to use.
 */
package settings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.inshow.settings.ui.trial.PurchasesTrialViewModel;
import com.obsavel.inshow.settings.ui.view.AutoPollRecyclerView;
import com.obsavel.lib_roboto.RobotoMediumTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class PurchasesTrialBinding extends ViewDataBinding {
    /**
     * Nothing in this class assigns mViewModel, so it stays null until other code sets it.
     */
    public PurchasesTrialViewModel mViewModel;

    public final AppCompatImageView iconView;

    public final AutoPollRecyclerView pollRecycler;

    public final RobotoMediumTextView titleView;

    public final RobotoRegularTextView subtitleView;

    public final VideoView videoView;

    public PurchasesTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconView, AppCompatImageView imageView, LinearLayout backLayout,
        LinearLayout continueLayout, AutoPollRecyclerView pollRecycler,
        RobotoMediumTextView titleView, RobotoRegularTextView subtitleView,
        VideoView videoView) {
        // The base setup must come first; only then are the view references recorded.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = imageView;
        this.pollRecycler = pollRecycler;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.videoView = videoView;
    }
}
