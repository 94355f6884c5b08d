/*
 * Builds the export preview binding from an inflated root. A static table maps the included
 * toolbar layout and each view id to a slot, mapBindings fills an 11-entry array from the view
 * tree, and the private constructor casts the slots into the typed fields of ExportPreviewBinding.
 * The layout binds no expressions of its own, so the dirty flags only record invalidation and
 * toolbar changes, and each pass clears them and forwards to the toolbar binding. The constructor
 * ends with invalidateAll, so a first pass is always requested.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obsavel.framework.common.R;

public class ExportPreviewBindingImpl extends ExportPreviewBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // There are 11 slots. Slot 0 is the root LinearLayout, 1 is the included toolbar, and 2 to 10
    // are views found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"common_layout_transparent_toolbar"},
        new int[] {1},
        new int[] {R.layout.common_layout_transparent_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.clPreview, 2);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.cardPreview, 3);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.previewImage, 4);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.progressLayer, 5);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.llExportError, 6);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.btnRetry, 7);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.acContainer, 8);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.flPreview, 9);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.ivCropPreview, 10);
  }

  /**
   * Bit 0x1 marks a toolbar change and bit 0x2 is set by invalidateAll; the initial -1 is replaced
   * by 2 when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public ExportPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ExportPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields, and local field 0 is the toolbar. The slot
    // indices cast here must match the numbers in sViewsWithIds and sIncludes; for example, slot 8
    // is acContainer.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[8]
        , (com.obsavel.lib_roboto.RobotoBoldButton) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (com.obsavel.framework.common.widget.progress.ProgressLayerView) bindings[5]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        );
    // Makes this binding the container of the toolbar binding, so the toolbar's rebind requests
    // are routed through this one.
    setContainedBinding(this.toolbar);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  /**
   * Reports pending work if this binding still has dirty bits or the toolbar has its own. Right
   * after construction mDirtyFlags is 2, so this returns true until executeBindings runs.
   */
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

  /**
   * Returns true for every id and value and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
        return onChangeToolbar((com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 counts: it sets bit 0x1 and returns true so a rebind is scheduled, while any
   * other field id returns false.
   */
  private boolean onChangeToolbar(com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding Toolbar, int fieldId) {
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
    // Flags are cleared before the toolbar runs, so a change arriving during the pass sets bits
    // for the next pass instead of being lost.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
