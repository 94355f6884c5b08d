/*
 * Declares the volume screen's binding: the view model slot set by the subclass, two nested
 * include bindings, and final references to the preview, seek bar and play views filled from the
 * constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding;
import com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel;

public abstract class VolumeBaseBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setVariable and read in its executeBindings; it stays null until then.
     */
    public VeVolumeViewModel viewModel;
    public final TwoImageBindingBase editorBottomBinding;
    public final CommonLayoutToolbarBinding toolbarBinding;
    public final FrameLayout previewContainer;
    /**
     * The volume screen's views: the volume seek bar, the play status image, the player frame
     * (the preview) and the bottom bar with its back and confirm buttons.
     */
    public final AppCompatSeekBar volumeSeekBar;
    public final ImageView ivPlay;
    public final FrameLayout playerContainer;
    public final ActionBarBinding titleBar;

    /**
     * previewContainer and playerContainer both receive layoutPreview, so they are the same view.
     * titleBar is the editorBottom binding cast to ActionBarBinding, so the value passed there
     * must be an ActionBarBinding or the constructor throws ClassCastException.
     */
    public VolumeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btWatermark, ImageView ivPlayStatus, TwoImageBindingBase editorBottom, FrameLayout layoutPreview, CommonLayoutToolbarBinding tempToolbar, LinearLayout layoutVolume, LinearLayout llPlayerFooter, SeekBar progressSeekbar, AppCompatSeekBar seekBarVolume, TextView tvPlayTime, TextView tvTotalTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editorBottomBinding = editorBottom;
        this.previewContainer = layoutPreview;
        this.toolbarBinding = tempToolbar;
        this.volumeSeekBar = seekBarVolume;
        this.ivPlay = ivPlayStatus;
        this.playerContainer = layoutPreview;
        this.titleBar = (ActionBarBinding) editorBottom;
    }
}
