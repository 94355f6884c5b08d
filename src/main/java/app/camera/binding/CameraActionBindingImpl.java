/*
 * Binds the camera action layout without any binding expressions. The static table sends four view
 * ids to slots of the bindings array, and mapBindings fills that array from the inflated root. The
 * private constructor casts each slot to its view type. The dirty flags then only record that a
 * rebind was requested, and executeBindings clears them without touching any view.
 */
package app.camera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.camera.ui.capture.FaceCameraViewModel;

public class CameraActionBindingImpl extends CameraActionBinding {

  /**
   * Maps view ids to slots of the bindings array: 1 is the camera view, 2 the action layout, 3 the
   * photo button and 4 the close button. Slot 0 holds the root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cameraView, 1);
    sViewsWithIds.put(R.id.layoutAction, 2);
    sViewsWithIds.put(R.id.actionPhoto, 3);
    sViewsWithIds.put(com.obsavel.lib_ad.R.id.actionClose, 4);
  }

  public CameraActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates five slots: slot 0 for the root plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private CameraActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 becomes actionClose and slot 3 becomes actionPhoto, matching the id table above.
    // Reordering either would swap the two buttons.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.otaliastudios.cameraview.CameraView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        );
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Tags the root with this binding so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit, so hasPendingBindings reports true until executeBindings resets it to
        // zero.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Accepts only variable id 14 and returns true for it. Any other id returns false. A non-null
    // value that is not a FaceCameraViewModel throws ClassCastException, and null is accepted.
    if (14 == variableId) {
      // the model is accepted but not bound to any view
      FaceCameraViewModel model = (FaceCameraViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock. With no expressions to evaluate, this only makes
    // later hasPendingBindings calls return false.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  public  long mDirtyFlags = 0xffffffffffffffffL;
}
