/*
 * Binds a feedback row: the Integer feedback is shown as string-resource text in an inner
 * TextView, and a click on the row root forwards that same value to the listener. Three dirty bits
 * track the listener (0x1), the feedback (0x2) and the initial full pass (0x4). The setters and
 * setVariable raise a bit and request a rebind. executeBindings then consumes the bits, attaching
 * the click callback only on the full pass and updating the text when the feedback bit or the
 * full-pass bit is set. A click reads mListener and mFeedback as they are at that moment, so it
 * does not wait for a rebind.
 */
package com.obsavel.framework.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.BR;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.generated.callback.OnClickListener;

public class CommonItemRateUsFeedbackBindingImpl extends CommonItemRateUsFeedbackBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the checkbox is found by id. The root at index 0 and the text view at index 1 are
        // not listed, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.feedbackRadio, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public CommonItemRateUsFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, text view and checkbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommonItemRateUsFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still gives a full pass: the text check uses mask 0x6 and the
                // click check uses 0x4, so both run.
                mDirtyFlags = 0x4L;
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
        // Ids are compared with the BR constants. An id that matches neither leaves both fields
        // unchanged and returns false, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (BR.listener == variableId) {
            setListener((com.obsavel.framework.common.widget.recyclerview.OnUserActionListener) variable);
        }
        else if (BR.feedback == variableId) {
            setFeedback((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.obsavel.framework.common.widget.recyclerview.OnUserActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so this rebind changes no view. The new
            // listener takes effect because the click handler reads mListener when the click
            // happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setFeedback(@Nullable java.lang.Integer Feedback) {
        this.mFeedback = Feedback;
        synchronized(this) {
            // 0x2 falls inside mask 0x6, so the next pass rewrites the text from the new value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.feedback);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer feedback = mFeedback;
        int androidxDatabindingViewDataBindingSafeUnboxFeedback = 0;

        // Mask 0x6 matches on a feedback change (0x2) or a full pass (0x4). For example, flags 0x1
        // alone skip it.
        if ((dirtyFlags & 0x6L) != 0) {
                // feedback is a string resource id
                androidxDatabindingViewDataBindingSafeUnboxFeedback = ViewDataBinding.safeUnbox(feedback);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on the full pass, so a feedback change does not set the same callback
            // again.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs on a feedback change or the full pass, so the first pass shows whatever
            // feedback was set before it.
            this.mboundView1.setText(androidxDatabindingViewDataBindingSafeUnboxFeedback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener
        com.obsavel.framework.common.widget.recyclerview.OnUserActionListener listener = mListener;
        // feedback
        java.lang.Integer feedback = mFeedback;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // Only a null listener stops the call; the boxed feedback is passed on even when it is
        // null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemClick((feedback));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): feedback
        flag 2 (0x4L): null
    flag mapping end*/
}
