/*
 * Binds a layout made of an included gradient toolbar and a RecyclerView, passing both to
 * ToolbarRecyclerBindingBase. It binds no data of its own. In mDirtyFlags, bit 2 marks a full
 * invalidation and bit 1 a change reported for local field 0. executeBindings only clears the bits
 * and runs the toolbar's bindings. Flag reads and writes happen under synchronized(this).
 */
package creator.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding;

public class MaterialListBinding extends ToolbarRecyclerBindingBase {
  public static final ViewDataBinding.IncludedLayouts includeBindings;

  public static final SparseIntArray viewIdMap;

  static {
    includeBindings = new ViewDataBinding.IncludedLayouts(3);
    // Array slot 1 receives the included toolbar binding; viewIdMap places the RecyclerView in
    // slot 2, and slot 0 is the root ConstraintLayout.
    includeBindings.setIncludes(0, new String[] {"common_layout_gradient_toolbar"}, new int[] {1}, new int[] {R.layout.common_layout_gradient_toolbar});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.materialList, 2);
  }

  public long mDirtyFlags = -1L;

  public MaterialListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includeBindings, viewIdMap));
  }

  private MaterialListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (CommonLayoutGradientToolbarBinding) bindings[1]
        , (RecyclerView) bindings[2]
        );
    // The base constructor has already stored toolbarBinding, so it can be linked here as a
    // contained binding.
    setContainedBinding(this.toolbarBinding);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2L;
    }
    // Invalidating the included toolbar as well makes the next pass rebind it fully.
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarBinding((CommonLayoutGradientToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarBinding(CommonLayoutGradientToolbarBinding ToolbarBinding, int fieldId) {
    // fieldId 0 sets bit 1 and returns true; other field ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
    // With nothing of its own to bind, a pass only clears the flags and delegates to the toolbar.
    executeBindingsOn(toolbarBinding);
  }
}
