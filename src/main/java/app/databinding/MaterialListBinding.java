/*
 * Holds the material list's RecyclerView and its swipe-refresh container, along with the
 * HomeMaterialViewModel variable. A subclass wires the refresh gesture and the refreshing state to
 * that view model.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.widget.VpSwipeRefreshLayout;
import com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel;

public abstract class MaterialListBinding extends ViewDataBinding {

  public final RecyclerView materialList;

  public final VpSwipeRefreshLayout refreshLayout;

  /**
   * Read by the subclass on each bind pass and on each refresh pull.
   */
  public HomeMaterialViewModel mViewModel;

  public MaterialListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView materialList, VpSwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.materialList = materialList;
    this.refreshLayout = refreshLayout;
  }
}
