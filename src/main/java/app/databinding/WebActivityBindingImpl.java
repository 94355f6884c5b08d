/*
 * Binds the web screen, whose only bound content is the included toolbar layout. The constructor
 * maps four slots, wraps the include as a nested binding and registers it. After that,
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings on this binding are
 * each forwarded to the toolbar binding, so the two update together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class WebActivityBindingImpl extends WebActivityBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the included toolbar, and 2 and 3 the views with ids. The
        // include sits inside slot 0 and is bound from common_layout_toolbar into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            0
            , new String[] {"common_layout_toolbar"}
            , new int[] {1}
            , new int[] {com.obsavel.framework.common.R.layout.common_layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.webView, 2);
        sViewsWithIds.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.actionTry, 3);
    }

    public WebActivityBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebActivityBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.obsavel.lib_roboto.RobotoBoldTextView) bindings[3]
            , (com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding) bindings[1]
            , (com.obsavel.framework.common.widget.EnSafeWebView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registering the nested binding routes its changes to onFieldChange as local field 0, so
        // parent and child rebind together.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar as well, so a full refresh reaches the include.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, even when this binding's own flags are clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared here, so nothing is stored and every id reports as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the toolbar binding is observed with the same owner.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarBinding((com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarBinding(com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Only the toolbar binding has work; executeBindingsOn runs its pending bindings as part
        // of this pass.
        executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarBinding
        flag 1 (0x2L): null
    flag mapping end*/
}
