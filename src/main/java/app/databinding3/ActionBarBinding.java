/*
 * Binds a layout holding two image views, found by their view ids, and gives them action-bar
 * names. The public constructor has mapBindings collect the root and both images into a three-slot
 * array. It then hands the images to TwoImageBindingBase, so btnBack and btnConfirm are the same
 * objects as firstImage and secondImage. There are no variables or observed fields, so a rebind
 * only clears the dirty flag.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.obsavel.lib_ad.R;

public class ActionBarBinding extends TwoImageBindingBase {

    /**
     * Maps a view id to its slot in the mapBindings array: the close image goes to slot 1 and the
     * complete image to slot 2, while slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings resets it to 0, which turns hasPendingBindings false.
     */
    public long mDirtyFlags = -1L;
    /** The close image (back) and the complete image (confirm). */
    public final AppCompatImageView btnBack;
    public final AppCompatImageView btnConfirm;

    static {
        sViewsWithIds.put(R.id.actionClose, 1);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.actionComplete, 2);
    }

    public ActionBarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Takes the views already found by mapBindings so they can be passed to the base constructor.
    private ActionBarBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) mapBindings[1], (AppCompatImageView) mapBindings[2]);
        this.btnBack = firstImage;
        this.btnConfirm = secondImage;
        ((ConstraintLayout) mapBindings[0]).setTag(null);

        setRootTag(root);
        // 更新
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }
}
