/*
 * Binds the face preview layout, which has no binding expressions. mapBindings fills a five-slot
 * array from the root using the id table. The private constructor hands the slots to the base
 * class in its parameter order. The dirty flags track only that a rebind is pending, and
 * executeBindings just clears them.
 */
package app.camera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

public class PreviewFaceBindingImpl extends PreviewFaceBinding {

  /**
   * Maps view ids to slots of the bindings array: 1 is the face image, 2 the camera_linearlayout
   * view, 3 actionChange and 4 actionConfirm. Slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.previewFace, 1);
    sViewsWithIds.put(R.id.camera_linearlayout, 2);
    sViewsWithIds.put(R.id.actionChange, 3);
    sViewsWithIds.put(R.id.actionConfirm, 4);
  }

  public PreviewFaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private PreviewFaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The mapping passes slot 3 (actionChange) as previewLeft and slot 4 (actionConfirm) as
    // previewRight. It passes slot 2 (camera_linearlayout) as layoutAction and the root in slot 0
    // as cameraLinearLayout.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );
    this.mDirtyFlags = -1L;
    // cameraLinearLayout holds the root here, so this clears the root's tag before setRootTag sets
    // it again.
    this.cameraLinearLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One set bit keeps hasPendingBindings true until executeBindings zeroes the flags.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variable id and stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public  long mDirtyFlags = 0xffffffffffffffffL;
}
