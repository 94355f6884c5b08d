/*
 * Binds a layout whose root is itself an image view, with no variables to bind.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

public class SingleImageBinding extends ImageBindingBase {

    /**
     * Every bit is set until the constructor's invalidateAll sets it to 1; executeBindings clears
     * it to 0, and hasPendingBindings tests for that 0.
     */
    public long mDirtyFlags = -1L;

    public SingleImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot and given no id map, so slot 0 holds the root, which
        // must be an AppCompatImageView or the cast throws.
        super(bindingComponent, root, 0
                , (AppCompatImageView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the layout tag that the binding pass used to find this view.
        this.image.setTag(null);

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
