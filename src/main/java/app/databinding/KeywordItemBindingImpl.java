/*
 * Binds a keyword row. Each setter stores its value, ORs in a dirty bit under the object lock and
 * requests a rebind. executeBindings then takes and clears the bits and pushes only what they
 * select into the views. The keyword's text goes to the text view. A click on the root layout runs
 * one generated callback, which reads the current keyword and listener and hands the keyword to
 * the listener.
 */
package app.databinding;

import android.view.View;

public class KeywordItemBindingImpl extends KeywordItemBinding implements com.obsavel.framework.common.generated.callback.OnClickListener.Listener {

    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    public final View.OnClickListener mCallback3;

    public KeywordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's two bound views by index: slot 0 is the root
        // ConstraintLayout and slot 1 the keyword text view, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private KeywordItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obsavel.lib_roboto.RobotoMediumTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.keywordView.setTag(null);

        setRootTag(root);
        mCallback3 = new com.obsavel.framework.common.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-refresh bit rather than ORing it in, so the
                // next executeBindings both sets the text and attaches the click listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setKeyword((com.obsavel.framework.common.data.entity.KeywordsEntity) variable);
        }
        else if (5 == variableId) {
            setListener((com.obsavel.framework.common.widget.recyclerview.OnUserActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(com.obsavel.framework.common.widget.recyclerview.OnUserActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setKeyword(com.obsavel.framework.common.data.entity.KeywordsEntity Keyword) {
        this.mKeyword = Keyword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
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
        com.obsavel.framework.common.data.entity.KeywordsEntity keyword = mKeyword;
        java.lang.String keywordTxtKeyword = null;

        // Mask 0x5 is the keyword bit plus the full-refresh bit. Example: after setKeyword alone
        // the flags are 0x1, so the text is re-read, but 0x1 & 0x4 is zero and the click listener
        // is not attached again. After setListener alone (0x2) neither branch runs, because the
        // listener is read only when a click arrives.
        if ((dirtyFlags & 0x5L) != 0) {



                if (keyword != null) {
                    // read keyword.txtKeyword
                    keywordTxtKeyword = keyword.getTxtKeyword();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keywordView, keywordTxtKeyword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // keyword
        com.obsavel.framework.common.data.entity.KeywordsEntity keyword = mKeyword;
        // listener
        com.obsavel.framework.common.widget.recyclerview.OnUserActionListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Values are read fresh on every click, so a listener set after binding takes effect
        // without a rebind; with no listener the click does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onItemClick(keyword);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyword
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
