/*
 * Binds the material list layout so the swipe-refresh container mirrors the view model's
 * isRefreshing LiveData and a pull gesture calls the view model's refresh. The constructor maps
 * two slots, builds the refresh callback and marks everything dirty. setVariable and LiveData
 * changes set bits in mDirtyFlags, and executeBindings applies them. The refresh listener is
 * attached only in a full pass, while the refreshing state is reapplied whenever the view model or
 * its LiveData changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import app.callback.OnRefreshCallback;

public class MaterialListBindingImpl extends MaterialListBinding implements OnRefreshCallback.Listener {

    /**
     * Only materialList has an id entry; slot 0 is the root swipe-refresh layout, read by index.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.materialList, 1);
    }
    // listeners
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback0;

    public MaterialListBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private MaterialListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One observed local field: the isRefreshing LiveData at slot 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.obsavel.framework.common.widget.VpSwipeRefreshLayout) bindings[0]
            );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new OnRefreshCallback(this, 1);
        // Forces the first pass, which also attaches mCallback0 because the catch-all bit 0x4 is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 14 is accepted; bit 0x2 makes the next pass re-read isRefreshing from the new
        // view model.
        if (14 == variableId) {
            this.mViewModel = (com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.MutableLiveData ViewModelIsRefreshing, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isRefreshing
                    viewModelIsRefreshing = viewModel.isRefreshing;
                }
                // Moves observation to the current view model's LiveData, so a replaced view model
                // no longer drives the spinner.
                updateLiveDataRegistration(0, viewModelIsRefreshing);


            // read viewModel.isRefreshing.getValue()
            viewModelIsRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshing != null ? viewModelIsRefreshing.getValue() : null);
        }
        // 0x4 is set only by invalidateAll or by the initial all-ones flags, so the listener is
        // attached on full passes rather than on every LiveData change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.refreshLayout.setOnRefreshListener(mCallback0);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The spinner shows for as long as isRefreshing holds true; nothing in this binding
            // clears it after a pull.
            this.refreshLayout.setRefreshing(viewModelIsRefreshingGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnRefresh(int sourceId) {
        // A pull with no view model bound does nothing.
        com.obsavel.inshow.home.ui.home.material.HomeMaterialViewModel viewModel = mViewModel;
        // The view model is read once into a local, so a setVariable on another thread cannot swap
        // it between the null check and the call.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshing
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
