/*
 * Abstract binding base that holds an included toolbar binding and a RecyclerView.
 * MaterialListBinding passes both from its mapped array, and the constructor stores them as final
 * fields before any subclass code runs.
 */
package creator.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding;

public abstract class ToolbarRecyclerBindingBase extends ViewDataBinding {
  public final CommonLayoutGradientToolbarBinding toolbarBinding;

  public final RecyclerView materialList;

  public ToolbarRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CommonLayoutGradientToolbarBinding toolbarBinding, RecyclerView materialList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.materialList = materialList;
  }
}
