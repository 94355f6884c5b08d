/*
 * Declares the data-binding base for a face preview layout and keeps four of its views as final
 * fields. These are two frame panels, the camera container and the face image. The implementation
 * passes the already-cast views through the constructor, and this class forwards the binding
 * component, root and local field count to ViewDataBinding.
 */
package app.camera.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewFaceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout previewLeft;

  @NonNull
  public final FrameLayout previewRight;

  @NonNull
  public final ConstraintLayout cameraLinearLayout;

  @NonNull
  public final AppCompatImageView previewFace;

  /**
   * The layoutAction argument is accepted, but no field keeps it. The other four views become
   * public fields.
   */
  public PreviewFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout previewLeft, FrameLayout previewRight, LinearLayout layoutAction,
      ConstraintLayout cameraLinearLayout, AppCompatImageView previewFace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewLeft = previewLeft;
    this.previewRight = previewRight;
    this.cameraLinearLayout = cameraLinearLayout;
    this.previewFace = previewFace;
  }
}
