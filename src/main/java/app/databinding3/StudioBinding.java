/*
 * Base binding for the studio screen that keeps the gradient toolbar binding, a delete bar and the
 * list; the constructor stores each of the three in a final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding;

public abstract class StudioBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final CommonLayoutGradientToolbarBinding toolbar;

  @NonNull
  public final RecyclerView studioList;

  /**
   * The argument order is toolbar, deleteLayout, studioList, which differs from the field order
   * above, so the subclass must pass them in this order.
   */
  public StudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonLayoutGradientToolbarBinding toolbar, LinearLayout deleteLayout,
      RecyclerView studioList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteLayout = deleteLayout;
    this.toolbar = toolbar;
    this.studioList = studioList;
  }
}
