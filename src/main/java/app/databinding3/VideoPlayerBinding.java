/*
 * Base binding for the video player screen. It keeps final references to the playback views, the
 * seek bar and time labels, the part list, and two nested bindings for the included toolbar and
 * volume dialog layouts, with rootLayout the MotionLayout at the root. The constructor receives
 * fourteen views but stores eleven.
 */
package app.databinding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class VideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final Button btWatermark;

  @NonNull
  public final FrameLayout flSurfaceView;

  @NonNull
  public final RelativeLayout glContainer;

  @NonNull
  public final AppCompatImageView ivPlayStatus;

  @NonNull
  public final CommonLayoutToolbarBinding toolbar;

  @NonNull
  public final VolumeBindingBase volumeDialog;

  @NonNull
  public final MotionLayout rootLayout;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final RecyclerView rvPlayPart;

  @NonNull
  public final RobotoMediumTextView tvPlayTime;

  @NonNull
  public final RobotoMediumTextView tvTotalTime;

  /**
   * guidelineBottom, guidelineTop and llPlayerFooter are accepted but not stored, so callers
   * cannot reach them through this binding. The two Guideline parameters and the two
   * RobotoMediumTextView parameters share a type, so swapped arguments still compile and silently
   * exchange the views.
   */
  public VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btWatermark, FrameLayout flSurfaceView, RelativeLayout glContainer,
      Guideline guidelineBottom, Guideline guidelineTop, AppCompatImageView ivPlayStatus,
      CommonLayoutToolbarBinding toolbar, VolumeBindingBase volumeDialog,
      LinearLayout llPlayerFooter, MotionLayout rootLayout, SeekBar sbProgress,
      RecyclerView rvPlayPart, RobotoMediumTextView tvPlayTime, RobotoMediumTextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btWatermark = btWatermark;
    this.flSurfaceView = flSurfaceView;
    this.glContainer = glContainer;
    this.ivPlayStatus = ivPlayStatus;
    this.toolbar = toolbar;
    this.volumeDialog = volumeDialog;
    this.rootLayout = rootLayout;
    this.sbProgress = sbProgress;
    this.rvPlayPart = rvPlayPart;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalTime = tvTotalTime;
  }
}
