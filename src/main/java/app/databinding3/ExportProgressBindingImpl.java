/*
 * Binds the export progress layout to a NetExportModel: three LiveData<Integer> fields of the
 * model drive the visibility of loadingLayout, containerLayout and statusLayout, and the included
 * transparent toolbar is a child binding. setVariable stores the model, and each LiveData change
 * reaches onFieldChange and sets one dirty bit. executeBindings reads only the dirty values, moves
 * their observers and applies them. Each read and write of mDirtyFlags after construction happens
 * inside synchronized(this).
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;
import com.obsavel.inshow.edit.ui.netexport.NetExportModel;

public class ExportProgressBindingImpl extends ExportProgressBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // There are 12 slots. Slot 0 is the root ConstraintLayout, 1 to 3 are the views with bound
    // visibility (not listed by id), 4 is the toolbar, and 5 to 11 are found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0, 
        new String[] {"common_layout_transparent_toolbar"},
        new int[] {4},
        new int[] {R.layout.common_layout_transparent_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.obsavel.lib_ad.R.id.container, 5);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.cardPreview, 6);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.previewImage, 7);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.lottieAnim, 8);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.progressBar, 9);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.ivBack, 10);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.btnStop, 11);
  }

  /**
   * Bits: 0x1 progressLive, 0x2 countLive, 0x4 toolbar, 0x8 stateLive, 0x10 the model variable,
   * and 0x20 set by invalidateAll to force every expression.
   */
  public long mDirtyFlags = -1L;

  public ExportProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ExportProgressBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 4 observed local fields are 0 progressLive, 1 countLive, 2 the toolbar and 3 stateLive,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 4
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[8]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[7]
        , (android.widget.ProgressBar) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (com.obsavel.lib_roboto.RobotoBoldButton) bindings[11]
        );
    // Clears the tags on the three bound views and the root after mapBindings has used them to
    // find their slots.
    this.containerLayout.setTag(null);
    this.loadingLayout.setTag(null);
    ((LinearLayout) this.statusLayout).setTag(null);
    setContainedBinding((CommonLayoutTransparentToolbarBinding) this.toolbar);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 32 is bit 0x20, which matches all three masks in executeBindings, so the first pass
        // reads every LiveData and sets all three visibilities.
        mDirtyFlags = 32;
    }
    ((CommonLayoutTransparentToolbarBinding) toolbar).invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (((CommonLayoutTransparentToolbarBinding) toolbar).hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 14 is accepted. The cast throws for a value that is not a NetExportModel, while null
    // is stored and later makes all three visibilities 0.
    if (14 == variableId) {
      this.mNetExportModel = (NetExportModel) variable;
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      // Bit 0x10 is in all three masks, so a new model re-reads every LiveData and moves the
      // observers to the new model's LiveData.
      notifyPropertyChanged(14);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    ((CommonLayoutTransparentToolbarBinding) toolbar).setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNetExportModelProgressLive((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeNetExportModelCountLive((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeToolbar((com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding) object, fieldId);
      case 3 :
        return onChangeNetExportModelStateLive((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * A true result for field id 0 makes the binding schedule a rebind. The other three handlers
   * follow the same pattern with bits 0x2, 0x4 and 0x8.
   */
  private boolean onChangeNetExportModelProgressLive(androidx.lifecycle.LiveData<java.lang.Integer> NetExportModelProgressLive, int fieldId) {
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
  private boolean onChangeNetExportModelCountLive(androidx.lifecycle.LiveData<java.lang.Integer> NetExportModelCountLive, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbar(com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeNetExportModelStateLive(androidx.lifecycle.LiveData<java.lang.Integer> NetExportModelStateLive, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Snapshots and clears the flags in one locked step, so a change that lands during the pass
    // sets bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<Integer> netExportModelProgressLive = null;
    LiveData<Integer> netExportModelCountLive = null;
    LiveData<Integer> netExportModelStateLive = null;
    NetExportModel netExportModel = (NetExportModel) mNetExportModel;
    // the live data values are used directly as view visibilities
    int netExportModelProgressLiveGetValue = 0;
    int netExportModelCountLiveGetValue = 0;
    int netExportModelStateLiveGetValue = 0;

    // 0x3b is the union of the three masks below. The toolbar bit 0x4 is left out, so a
    // toolbar-only change skips straight to the toolbar pass.
    if ((dirtyFlags & 0x3bL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {
        netExportModelProgressLive = ((netExportModel) != null) ? netExportModel.progressLive : null;
        // Moves the observer for local field 0 to the current LiveData, or drops it when the model
        // or its field is null. The value is then read once, and a null value unboxes to 0.
        updateLiveDataRegistration(0, netExportModelProgressLive);
        netExportModelProgressLiveGetValue = safeUnbox((netExportModelProgressLive != null) ? netExportModelProgressLive.getValue() : null);
      }
      if ((dirtyFlags & 0x32L) != 0) {
        netExportModelCountLive = ((netExportModel) != null) ? netExportModel.countLive : null;
        updateLiveDataRegistration(1, netExportModelCountLive);
        netExportModelCountLiveGetValue = safeUnbox((netExportModelCountLive != null) ? netExportModelCountLive.getValue() : null);
      }
      if ((dirtyFlags & 0x38L) != 0) {
        netExportModelStateLive = ((netExportModel) != null) ? netExportModel.stateLive : null;
        updateLiveDataRegistration(3, netExportModelStateLive);
        netExportModelStateLiveGetValue = safeUnbox((netExportModelStateLive != null) ? netExportModelStateLive.getValue() : null);
      }
    }
    // Example: countLive posts 8, so onChangeNetExportModelCountLive sets 0x2. This pass, with
    // dirtyFlags 0x2, matches only the 0x32 mask, so containerLayout becomes GONE (8) while
    // loadingLayout and statusLayout keep their last visibility.
    if ((dirtyFlags & 0x32L) != 0) {
      this.containerLayout.setVisibility(netExportModelCountLiveGetValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      this.loadingLayout.setVisibility(netExportModelProgressLiveGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      ((LinearLayout) this.statusLayout).setVisibility(netExportModelStateLiveGetValue);
    }
    // Runs after this binding's own views, so the included toolbar's pending bindings are applied
    // in the same pass.
    executeBindingsOn((CommonLayoutTransparentToolbarBinding) toolbar);
  }
}
