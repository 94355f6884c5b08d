/*
 * Abstract base that keeps the creator detail views that CreatorDetailBinding writes into, along
 * with the view model it reads. The constructor also receives the app bar and the two
 * LinearLayouts, but stores only the list, the texts and the images.
 */
package creator.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.obsavel.inshow.creator.ui.detail.CreatorDetailViewModel;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

public abstract class CreatorDetailBindingBase extends ViewDataBinding {
  /**
   * Assigned by CreatorDetailBinding.setVariable and read at the start of each executeBindings
   * pass; while it is null, the views are bound with null values.
   */
  public CreatorDetailViewModel mViewModel;

  /**
   * Taken from mapped slot 10; nothing in this binding writes to it.
   */
  public final RecyclerView creatorList;

  public final RobotoRegularTextView sourcePlatformText;

  public final ShapeableImageView headPortraitImage;

  public final AppCompatImageView blurredBackground;

  public final RobotoBoldTextView creatorNameText;

  public CreatorDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView creatorList, AppBarLayout creatorAppbarlayout,
      RobotoRegularTextView sourcePlatformText, ShapeableImageView headPortraitImage,
      AppCompatImageView blurredBackground, RobotoBoldTextView creatorNameText,
      LinearLayout layoutCreator, LinearLayout layoutTopTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.creatorList = creatorList;
    this.sourcePlatformText = sourcePlatformText;
    this.headPortraitImage = headPortraitImage;
    this.blurredBackground = blurredBackground;
    this.creatorNameText = creatorNameText;
  }
}
