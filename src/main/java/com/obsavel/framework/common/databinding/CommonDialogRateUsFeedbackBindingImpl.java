/*
 * Concrete binding for common_dialog_rate_us_feedback. The layout root itself is layoutRate in
 * slot 0, and five children are mapped by id into slots 1 to 5. It tracks a single dirty bit under
 * the instance lock, but it has no expressions to evaluate, so executeBindings only clears that
 * bit.
 */
package com.obsavel.framework.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoRegularEditText;

public class CommonDialogRateUsFeedbackBindingImpl extends CommonDialogRateUsFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor; for example,
        // md_button_negative maps to slot 4, which is passed as mdButtonNegative.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feedbackList, 1);
        sViewsWithIds.put(R.id.radioOther, 2);
        sViewsWithIds.put(R.id.inputOther, 3);
        sViewsWithIds.put(R.id.md_button_negative, 4);
        sViewsWithIds.put(R.id.md_button_positive, 5);
    }

    /**
     * Allocates six slots: the root in slot 0 plus the five id-mapped views.
     */
    public CommonDialogRateUsFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order follows the parent constructor, not slot order: slot 3 comes before slot
     * 0 because inputOther precedes layoutRate there.
     */
    private CommonDialogRateUsFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (RobotoRegularEditText) bindings[3]
            , (LinearLayout) bindings[0]
            , (DialogActionButton) bindings[4]
            , (DialogActionButton) bindings[5]
            , (CheckBox) bindings[2]
            );
        // layoutRate is the root found through its binding tag, so that tag is cleared once
        // mapping is done.
        this.layoutRate.setTag(null);
        // Tags the root with this binding so a repeated bind of the same view can find it.
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, even though the rebind only resets the flags.
        invalidateAll();
    }

    /**
     * Writes the single 0x1 bit under the lock and then requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work from invalidateAll until executeBindings runs.
     */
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view properties depend on bindings here, so the pass only clears the flags.
     * hasPendingBindings then returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
