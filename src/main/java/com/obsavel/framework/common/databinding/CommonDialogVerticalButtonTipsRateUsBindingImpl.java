/*
 * Builds the rate-us dialog binding from an inflated tree and fills in the title text. The
 * constructor asks mapBindings for a 13-slot array: the ids in sViewsWithIds fill indices 2 to 12,
 * index 0 holds the root and index 1 the title. It then passes those views to the superclass. A
 * single dirty bit tracks whether the title still needs writing: invalidateAll raises it and
 * schedules a rebind, and executeBindings clears it under the lock before writing the formatted
 * title.
 */
package com.obsavel.framework.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommonDialogVerticalButtonTipsRateUsBindingImpl extends CommonDialogVerticalButtonTipsRateUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only id-located views are listed here. The root at index 0 and the title at index 1 are
        // absent, and the constructor clears the tags of exactly those two views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ln_dialog_rete_us, 2);
        sViewsWithIds.put(R.id.layout_bottom, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.rate1, 5);
        sViewsWithIds.put(R.id.rate2, 6);
        sViewsWithIds.put(R.id.rate3, 7);
        sViewsWithIds.put(R.id.rate4, 8);
        sViewsWithIds.put(R.id.rate5, 9);
        sViewsWithIds.put(R.id.md_button_negative, 10);
        sViewsWithIds.put(R.id.md_button_positive, 11);
        sViewsWithIds.put(R.id.iv_rate_finger, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CommonDialogVerticalButtonTipsRateUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, indices 0 through 12, which matches the highest
        // index used, 12 for the finger image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CommonDialogVerticalButtonTipsRateUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.afollestad.materialdialogs.internal.button.DialogActionButton) bindings[10]
            , (com.afollestad.materialdialogs.internal.button.DialogActionButton) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.obsavel.lib_roboto.RobotoLightTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The root LinearLayout is kept in a private field because the superclass has no field for
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        // Links this binding to the root view, so a later lookup on the same view can find it.
        setRootTag(root);
        // Starting with the dirty bit set ensures that the first executeBindings writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means the title write has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables; this returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are tracked, so a field change never leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step. If another thread raises the bit
        // after this, the next pass still sees it instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The title is rate_quest_title formatted with app_name as its one argument, and both
            // strings are read from the title view's own resources.
            TextViewBindingAdapter.setText(this.tvTitle, this.tvTitle.getResources().getString(R.string.rate_quest_title, this.tvTitle.getResources().getString(R.string.app_name)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
