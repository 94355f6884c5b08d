/*
 * Declares the data-binding base for a camera screen layout that holds a close button, a photo
 * button and a CameraView. The implementation finds these views and passes them through the
 * constructor, which stores them as final fields that callers use directly.
 */
package app.camera.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public abstract class CameraActionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final AppCompatImageView actionPhoto;

  @NonNull
  public final CameraView cameraView;

  /**
   * The layoutAction argument is received, but no field keeps it. Only the two image views and the
   * camera view are exposed.
   */
  public CameraActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView actionClose, AppCompatImageView actionPhoto, CameraView cameraView,
      ConstraintLayout layoutAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionClose = actionClose;
    this.actionPhoto = actionPhoto;
    this.cameraView = cameraView;
  }
}
