/*
 * Concrete data binding for the two-option unlock dialog. The public constructor asks
 * ViewDataBinding.mapBindings to walk the root and fill a seven-slot array, with slot 0 holding
 * the root and slots 1 to 6 holding the views listed in sViewsWithIds. The private constructor
 * then casts those slots into the parent's typed fields. No variables or observed fields are
 * handled, so the dirty-flag cycle only sets and clears one flag.
 */
package com.obsavel.lib_ad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.lib_ad.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;
import com.obsavel.lib_roboto.RobotoMediumTextView;
import com.obsavel.lib_roboto.RobotoRegularTextView;

public class AdDialogExcitationAdAdmobVideoTwoBindingImpl extends AdDialogExcitationAdAdmobVideoTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID maps to its array index for mapBindings, and the indices must match the casts in
        // the private constructor; for example, iv_close_dialog is put at 6 and read back as
        // bindings[6].
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.rl_unlock1, 2);
        sViewsWithIds.put(R.id.tv_unlock1, 3);
        sViewsWithIds.put(R.id.rl_unlock2, 4);
        sViewsWithIds.put(R.id.tv_unlock2, 5);
        sViewsWithIds.put(R.id.iv_close_dialog, 6);
    }

    /**
     * Starts at -1, so a fresh binding counts as having pending work; invalidateAll then sets it
     * to 1, and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public AdDialogExcitationAdAdmobVideoTwoBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                        @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                sIncludes, sViewsWithIds));
    }

    private AdDialogExcitationAdAdmobVideoTwoBindingImpl(DataBindingComponent bindingComponent,
                                                         View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[6],
                (FrameLayout) bindings[2], (FrameLayout) bindings[4], (RobotoRegularTextView) bindings[1],
                (RobotoMediumTextView) bindings[3], (RobotoBoldTextView) bindings[5]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the last invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
