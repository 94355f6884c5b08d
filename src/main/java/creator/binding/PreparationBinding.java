/*
 * Binds a LinearLayout root that holds an included gradient toolbar, a tips RecyclerView and an
 * action button. The base class keeps the button and the list, while this class keeps the toolbar
 * binding. It registers no local fields (count 0) and stores no variables, so the only dirty bit
 * is 1, from invalidateAll. executeBindings just clears it and runs the toolbar's bindings.
 */
package creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding;
import com.obsavel.lib_roboto.RobotoBoldTextView;

public class PreparationBinding extends ActionBindingBase {
  public static final ViewDataBinding.IncludedLayouts includeBindings;

  public static final SparseIntArray viewIdMap;

  static {
    includeBindings = new ViewDataBinding.IncludedLayouts(4);
    // Slot 1 is the included toolbar; viewIdMap puts the tips list in slot 2 and the action button
    // in slot 3, matching the casts in the constructor.
    includeBindings.setIncludes(0, new String[] {"common_layout_gradient_toolbar"}, new int[] {1}, new int[] {R.layout.common_layout_gradient_toolbar});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.preparationTips, 2);
    viewIdMap.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.actionMakeVideo, 3);
  }

  public long mDirtyFlags = -1L;

  public final CommonLayoutGradientToolbarBinding toolbarBinding;

  public PreparationBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeBindings, viewIdMap));
  }

  private PreparationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RobotoBoldTextView) bindings[3]
        , (RecyclerView) bindings[2]
        );
    // Assigned after the super call and before setContainedBinding and invalidateAll, both of
    // which use it.
    this.toolbarBinding = (CommonLayoutGradientToolbarBinding) bindings[1];
    setContainedBinding(this.toolbarBinding);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    toolbarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Also true while the toolbar has pending work, even when this binding's own flag is clear.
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
    // With zero local fields, no observable is registered, so no change is handled here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
    executeBindingsOn(toolbarBinding);
  }
}
