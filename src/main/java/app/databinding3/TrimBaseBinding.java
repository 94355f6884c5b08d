/*
 * Declares the trim screen's binding: the view model slot set by the subclass and five final view
 * references filled from the constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.inshow.edit.ui.trim.VeVideoTrimViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class TrimBaseBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setVariable and read during its rebind; it stays null until then.
     */
    public VeVideoTrimViewModel viewModel;
    public final AppCompatImageView leftHandle;
    public final AppCompatImageView rightHandle;
    public final FrameLayout timelineContainer;
    public final FrameLayout bottomContainer;
    public final RecyclerView timelineRecycler;

    /**
     * The close and complete image views become leftHandle and rightHandle, layoutBottom becomes
     * timelineContainer, layoutTemplate becomes bottomContainer, and videoTimeline becomes
     * timelineRecycler. Subclasses must pass the views in this parameter order.
     */
    public TrimBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView actionClose, AppCompatImageView actionComplete, FrameLayout layoutBottom, FrameLayout layoutTemplate, LinearLayout layoutTimeline, AppCompatImageView timelineEnd, AppCompatImageView timelineStart, RobotoMediumTextView trimTips, RecyclerView videoTimeline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftHandle = actionClose;
        this.rightHandle = actionComplete;
        this.timelineContainer = layoutBottom;
        this.bottomContainer = layoutTemplate;
        this.timelineRecycler = videoTimeline;
    }
}
