/*
 * Concrete binding for common_dialog_rate_us_compliance. It maps the view tree into six slots,
 * keeps the root frame and the title view privately, and hands four id-mapped views to the parent
 * class. A dirty-flag word, guarded by the instance lock, records pending work. invalidateAll sets
 * the flag and schedules a rebind, and executeBindings consumes the flag and writes the title text
 * built from two string resources.
 */
package com.obsavel.framework.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.obsavel.framework.common.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class CommonDialogRateUsComplianceBindingImpl extends CommonDialogRateUsComplianceBinding {

    /**
     * Stays null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for mapBindings. Slots 2 to 5 come from ids, while slot 0
        // is the root and slot 1 is the title, which are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRate, 2);
        sViewsWithIds.put(R.id.actionSure, 3);
        sViewsWithIds.put(R.id.actionRefuse, 4);
        sViewsWithIds.put(R.id.ivRateUs, 5);
    }
    /**
     * Slot 0 of the mapped array: the layout root, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootFrame;
    @NonNull
    private final RobotoBoldTextView questionTitle;

    /**
     * Six slots are allocated, one for each index 0 to 5 used by the constructor below.
     */
    public CommonDialogRateUsComplianceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the view type the parent constructor expects; for example, slot 4 becomes
     * actionRefuse.
     */
    private CommonDialogRateUsComplianceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (FrameLayout) bindings[3]
            , (AppCompatImageView) bindings[5]
            , (LinearLayout) bindings[2]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // uses of setTag.
        this.rootFrame.setTag(null);
        this.questionTitle = (RobotoBoldTextView) bindings[1];
        this.questionTitle.setTag(null);
        // Stores this binding on the root so a later bind of the same view can find it.
        setRootTag(root);
        // Marks everything dirty so the title text gets set on the first executeBindings.
        invalidateAll();
    }

    /**
     * Only one dirty bit exists, so invalidating always sets exactly 0x1 and then schedules a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until executeBindings clears the flags.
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
     * Copying and clearing the flags under the lock means a concurrent invalidateAll after the
     * copy is kept for the next pass rather than lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String questionTitleGetResourcesGetStringRateQuestTitleQuestionTitleGetResourcesGetStringAppNameJavaLangObjectNull = null;

        // With flags equal to 0x1, the test 0x1 & 0x1 is non-zero, so the title string is built:
        // rate_quest_title formatted with the app_name string as its argument.
        if ((dirtyFlags & 0x1L) != 0) {
                // read questionTitle.getResources().getString(R.string.rate_quest_title, questionTitle.getResources().getString(R.string.app_name))
                questionTitleGetResourcesGetStringRateQuestTitleQuestionTitleGetResourcesGetStringAppNameJavaLangObjectNull = questionTitle.getResources().getString(R.string.rate_quest_title, questionTitle.getResources().getString(R.string.app_name));
        }
        // Same bit test as above, so text is set only on passes where the string was just
        // computed.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.questionTitle, questionTitleGetResourcesGetStringRateQuestTitleQuestionTitleGetResourcesGetStringAppNameJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
