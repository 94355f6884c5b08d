/*
 * Holds typed references to the views of the export preview layout, so callers reach them without
 * looking views up. A subclass finds the views and passes them to the single constructor, which
 * stores each one in a final field. The toolbar field is a nested binding object for an included
 * layout, not a view.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;
import com.obsavel.framework.common.widget.progress.ProgressLayerView;
import com.obsavel.lib_roboto.RobotoBoldButton;

public abstract class ExportPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout acContainer;

  @NonNull
  public final RobotoBoldButton btnRetry;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final FrameLayout clPreview;

  @NonNull
  public final CommonLayoutTransparentToolbarBinding toolbar;

  @NonNull
  public final LinearLayout llExportError;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final ProgressLayerView progressLayer;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final AppCompatImageView ivCropPreview;

  /**
   * Each reference is assigned once here and every field is final, so the argument order must
   * match the order in which the subclass passes its cast slots. _localFieldCount tells
   * ViewDataBinding how many observed local fields the subclass will use.
   */
  public ExportPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout acContainer, RobotoBoldButton btnRetry, CardView cardPreview,
      FrameLayout clPreview, CommonLayoutTransparentToolbarBinding toolbar,
      LinearLayout llExportError, AppCompatImageView previewImage,
      ProgressLayerView progressLayer, FrameLayout flPreview, AppCompatImageView ivCropPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acContainer = acContainer;
    this.btnRetry = btnRetry;
    this.cardPreview = cardPreview;
    this.clPreview = clPreview;
    this.toolbar = toolbar;
    this.llExportError = llExportError;
    this.previewImage = previewImage;
    this.progressLayer = progressLayer;
    this.flPreview = flPreview;
    this.ivCropPreview = ivCropPreview;
  }
}
