/*
 * Finds the studio layout's views through a 4-slot map and hands them to StudioBinding. Slot 0 is
 * the root ConstraintLayout, slot 1 the included gradient toolbar, slot 2 the view with id
 * rvStudio, which becomes studioList, and slot 3 llStudioDelete, which becomes deleteLayout. No
 * expression in the layout is bound, so a pass only forwards to the toolbar binding, and the dirty
 * flags record toolbar changes and explicit invalidation.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obsavel.framework.common.R;
import com.obsavel.inshow.edit.ui.studio.StudioViewModel;

public class StudioBindingImpl extends StudioBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"common_layout_gradient_toolbar"},
        new int[] {1},
        new int[] {R.layout.common_layout_gradient_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.rvStudio, 2);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.llStudioDelete, 3);
  }

  /**
   * Bit 0x1 is the toolbar and bit 0x4 comes from invalidateAll; the initial -1 is replaced by 4
   * at the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public StudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the toolbar at local slot 0, matching the single case in
    // onFieldChange.
    super(bindingComponent, root, 1
        , (com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    setContainedBinding(this.toolbar);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 4;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true only for id 14; every other id returns false.
      if (14 == variableId) {
        // the model is accepted but no binding reads it
        StudioViewModel studioViewModel = (StudioViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Sets bit 0x1 only for field id 0. The true result leads to a rebind, in which executeBindings
   * clears the flags and runs the toolbar.
   */
  private boolean onChangeToolbar(com.obsavel.framework.common.databinding.CommonLayoutGradientToolbarBinding Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are cleared first, so a toolbar change during this call is kept for the next pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
