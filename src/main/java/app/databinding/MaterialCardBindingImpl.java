/*
 * Binding for a material card row whose layout has no binding expressions: the constructor only
 * looks up the root layout, the card and the ad container, and executeBindings just clears the
 * dirty flags. Of the variable setters, only setItemViewModel keeps its value; the position and
 * material setters store nothing, and none of the three requests a rebind.
 */
package app.databinding;

import android.view.View;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

public class MaterialCardBindingImpl extends MaterialItemBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps view ids to slots in the bindings array, so the card lands in slot 1 and the ad
        // container in slot 2, while slot 0 stays the root layout.
        sViewsWithIds.put(R.id.cardMaterial, 1);
        sViewsWithIds.put(R.id.adContainer, 2);
    }

    public MaterialCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private MaterialCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.itemLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit makes hasPendingBindings report true until the first
                // executeBindings, even though that pass writes nothing to the views.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 10 and 8 both go to setPosition, which discards the value; an unknown id returns
        // false.
        if (10 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setItemViewModel((app.home.adapter.MaterialClickListener) variable);
        }
        else if (6 == variableId) {
            setMaterial((com.obsavel.framework.common.data.entity.MaterialEntity) variable);
        }
        else if (8 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(java.lang.Integer Position) {
    }
    @Override
    public void setItemViewModel(app.home.adapter.MaterialClickListener itemViewModel) {
        this.mItemViewModel = itemViewModel;
    }
    @Override
    public void setMaterial(com.obsavel.framework.common.data.entity.MaterialEntity Material) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
