/*
 * Base binding for the export progress screen, with two constructors that fill different subsets
 * of the fields. The first takes a transparent toolbar binding and the progress views; the second
 * takes image views and frames. Because the same names receive different types, statusLayout and
 * toolbar are typed as Object, and a caller must cast them to whatever its constructor stored.
 * Fields a constructor does not set stay null.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;
import com.obsavel.lib_roboto.RobotoBoldButton;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public abstract class ExportProgressBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Set only by the second constructor; the first leaves it null.
   */
  public Object previewFrame;

  /**
   * A LinearLayout when built by the first constructor, an AppCompatImageView when built by the
   * second.
   */
  public final Object statusLayout;

  /**
   * Holds a CommonLayoutTransparentToolbarBinding from the first constructor or an
   * AppCompatImageView from the second.
   */
  public final Object toolbar;

  /**
   * Model object stored by a subclass's setVariable and read back while executing bindings; null
   * until set.
   */
  @Nullable
  public Object mNetExportModel;

  /**
   * Views of the face swap export screen, set only by the first constructor: the cover, the
   * Lottie animation, the progress bar, the back and stop buttons, and the ad banner container
   * (containerLayout).
   */
  public ShapeableImageView previewImage;

  public LottieAnimationView lottie;

  public ProgressBar progress;

  public AppCompatImageView ivBack;

  public RobotoBoldButton btnStop;

  public FrameLayout adBannerView;

  /**
   * cardPreview and container are accepted but not kept.
   */
  public ExportProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout, LinearLayout loadingLayout, CardView cardPreview,
      LinearLayout container, LinearLayout statusLayout,
      CommonLayoutTransparentToolbarBinding toolbar, LottieAnimationView lottieAnim,
      ShapeableImageView previewImage, ProgressBar progressBar, AppCompatImageView ivBack,
      RobotoBoldButton btnStop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.loadingLayout = loadingLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.lottie = lottieAnim;
    this.previewImage = previewImage;
    this.progress = progressBar;
    this.ivBack = ivBack;
    this.btnStop = btnStop;
    // The same FrameLayout object as containerLayout, so visibility or children changed through
    // either name affect both.
    this.adBannerView = containerLayout;
  }

  /**
   * Keeps five of its arguments. imageView, secondImageView, textView and recyclerView are not
   * stored, and lottie, progress, ivBack, btnStop, adBannerView and previewImage stay null.
   */
  public ExportProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView, AppCompatImageView statusLayout,
      FrameLayout containerLayout, FrameLayout previewFrame, LinearLayout loadingLayout,
      AppCompatImageView toolbar, AppCompatImageView secondImageView,
      RobotoMediumTextView textView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.previewFrame = previewFrame;
    this.statusLayout = statusLayout;
    this.loadingLayout = loadingLayout;
    this.toolbar = toolbar;
  }
}
