/*
 * Builds the video player binding from an inflated MotionLayout. A 14-slot map places the root at
 * 0, the included toolbar and volume dialog layouts at 1 and 2, and eleven views found by id at 3
 * to 13; the private constructor casts them into VideoPlayerBinding. The layout binds no
 * expressions of its own, so each pass only runs the two child bindings, and the dirty flags track
 * their changes and explicit invalidation.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obsavel.framework.common.R;
import com.obsavel.inshow.edit.ui.MelvaLioModel;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The slot count 14 must equal the count passed to mapBindings. Both include rows name slot 0,
    // the root, as their parent.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, 
        new String[] {"common_layout_toolbar", "edit_volume_dialog"},
        new int[] {1, 2},
        new int[] {R.layout.common_layout_toolbar,
            com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_volume_dialog});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.guidelineTop, 3);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.flSurfaceView, 4);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.glContainer, 5);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.btWatermark, 6);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.llPlayerFooter, 7);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.ivPlayStatus, 8);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tvPlayTime, 9);
    // The view with id progressSeekbar fills slot 10, which becomes the sbProgress field.
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.progressSeekbar, 10);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tvTotalTime, 11);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.guidelineBottom, 12);
    sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.rvPlayPart, 13);
  }

  /**
   * Bit 0x1 is the volume dialog, 0x2 the toolbar, and 0x8 comes from invalidateAll; the initial
   * -1 is replaced by 8 when the constructor ends.
   */
  public long mDirtyFlags = -1L;

  public VideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 2 observed local fields are 0 volumeDialog and 1 the toolbar, matching onFieldChange.
    // Slot 0 is cast to MotionLayout, so the root of the inflated layout must be one.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[6]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding) bindings[1]
        , (VolumeBindingBase) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        , (android.widget.SeekBar) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (com.obsavel.lib_roboto.RobotoMediumTextView) bindings[9]
        , (com.obsavel.lib_roboto.RobotoMediumTextView) bindings[11]
        );
    // Both included bindings are attached as children, so their rebind requests go through this
    // binding.
    setContainedBinding(this.toolbar);
    setContainedBinding(this.volumeDialog);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8;
    }
    // Each child is invalidated too, so a full refresh also re-runs both included layouts'
    // expressions.
    toolbar.invalidateAll();
    volumeDialog.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child counts, so a caller that waits on this binding also waits for
    // the toolbar and the volume dialog.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (volumeDialog.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 14 is accepted. A value that is not a MelvaLioModel makes the cast throw,
      // while null passes.
      if (14 == variableId) {
        // the model is accepted but no binding reads it
        MelvaLioModel melvaLioModel = (MelvaLioModel) variable;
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
    volumeDialog.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVolumeDialog((VolumeBindingBase) object, fieldId);
      case 1 :
        return onChangeToolbar((com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Sets bit 0x1 and returns true for field id 0, which schedules a rebind; other field ids are
   * ignored.
   */
  private boolean onChangeVolumeDialog(VolumeBindingBase VolumeDialog, int fieldId) {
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
  private boolean onChangeToolbar(com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding Toolbar, int fieldId) {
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

  @Override
  public void executeBindings() {
    // Flags are cleared before the children run, so a child change during this pass sets bits for
    // the next one. The toolbar runs before the volume dialog.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
    executeBindingsOn(volumeDialog);
  }
}
