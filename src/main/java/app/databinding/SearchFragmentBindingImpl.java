/*
 * Binds the search screen so four Integer LiveData values on SearchViewModel drive the visibility
 * of the lists and their containers, and a tap on the clear button starts deleting all stored
 * keywords. Each LiveData owns one dirty bit and one observer slot; the view model owns bit 0x10,
 * and 0x20 is the full-refresh bit. Change notifications set bits under the lock and request a
 * rebind. executeBindings then re-reads only the LiveData whose own bit, or a broader bit, is set,
 * and updates just the affected views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.core.ext.CoroutineExtKt;

import com.obsavel.framework.common.generated.callback.OnClickListener;
import app.search.DeleteAllKeywordsContinuationKt;

public class SearchFragmentBindingImpl extends SearchFragmentBinding implements OnClickListener.Listener {

    /**
     * Only four views are found by id (slots 8 to 11); slots 0 to 7 are read by index, giving 12
     * slots in all.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearchBar, 8);
        sViewsWithIds.put(R.id.inputSearch, 9);
        sViewsWithIds.put(R.id.actionCancel, 10);
        sViewsWithIds.put(R.id.layoutContent, 11);
    }
    // views
    public final android.widget.FrameLayout mboundView4;
    public final androidx.core.widget.NestedScrollView mboundView1;
    public final android.widget.LinearLayout mboundView2;
    // listeners
    public final android.view.View.OnClickListener mCallback4;

    public SearchFragmentBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 4 matches the LiveData observer slots 0 to 3 used in executeBindings. The slot order
        // is not sequential: rvHotSearch is slot 7, rvKeywordSearchResult slot 6 and
        // rvSearchHistory slot 3.
        super(bindingComponent, root, 4
            , (com.obsavel.lib_roboto.RobotoMediumTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.obsavel.lib_roboto.RobotoMediumEditText) bindings[9]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.clearButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // mboundView1, mboundView2 and mboundView4 have no public field in the parent, so they are
        // kept here for the visibility updates.
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.rvHotSearch.setTag(null);
        this.rvKeywordSearchResult.setTag(null);
        this.rvSearchHistory.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Sets the 0x20 bit so the first pass reads all four LiveData values and attaches the
        // clear-button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (14 == variableId) {
            this.mViewModel = (com.obsavel.inshow.home.ui.search.SearchViewModel) variable;
            synchronized(this) {
                // 0x10 is part of every LiveData mask (0x31, 0x32, 0x34, 0x38), so a new view
                // model re-reads and re-registers all four.
                mDirtyFlags |= 0x10L;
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
        // Local field ids follow the registration order in executeBindings: 0 selectedTab, 1
        // count, 2 visibility, 3 tabIndex. Each sets its own bit: 0x1, 0x2, 0x4 or 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedTab((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelVisibility((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelTabIndex((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedTab(androidx.lifecycle.MutableLiveData ViewModelSelectedTab, int fieldId) {
        // A fieldId other than 0 is not a value change and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(androidx.lifecycle.MutableLiveData ViewModelVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTabIndex(androidx.lifecycle.MutableLiveData ViewModelTabIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshotting and clearing under the lock keeps any bits set during this pass for the
            // next one.
            mDirtyFlags = 0;
        }
        int viewModelSelectedTabGetValue = 0;
        int viewModelTabIndexGetValue = 0;
        int viewModelVisibilityGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
        int viewModelCountGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSelectedTab = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTabIndex = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelVisibility = null;
        com.obsavel.inshow.home.ui.search.SearchViewModel viewModel = mViewModel;

        // 0x3f covers all six bits; each inner mask combines one LiveData bit with 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {
            // For example, if only count changes, dirtyFlags is 0x2: 0x31 misses and 0x32 matches.
            // So only count is re-read, and only mboundView4 and rvKeywordSearchResult are touched
            // below.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectedTab
                        viewModelSelectedTab = viewModel.mutableSelectedTab;
                    }
                    // Registering the current LiveData, or null, keeps one observer per slot as
                    // the view model changes.
                    updateLiveDataRegistration(0, viewModelSelectedTab);


                // read viewModel.selectedTab.getValue()
                viewModelSelectedTabGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedTab != null ? viewModelSelectedTab.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.mutableCount;
                    }
                    updateLiveDataRegistration(1, viewModelCount);


                // read viewModel.count.getValue()
                viewModelCountGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.mutableVisibility;
                    }
                    updateLiveDataRegistration(2, viewModelVisibility);


                // read viewModel.visibility.getValue()
                viewModelVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibility != null ? viewModelVisibility.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.tabIndex
                        viewModelTabIndex = viewModel.mutableTabIndex;
                    }
                    updateLiveDataRegistration(3, viewModelTabIndex);


                // read viewModel.tabIndex.getValue()
                viewModelTabIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTabIndex != null ? viewModelTabIndex.getValue() : null);
            }
        }
        // The listener is attached only on a full pass, since 0x20 comes only from invalidateAll
        // and the initial flags.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clearButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Each value is passed straight to setVisibility, so it is expected to be
            // View.VISIBLE, INVISIBLE or GONE.
            this.rvHotSearch.setVisibility(viewModelVisibilityGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView1.setVisibility(viewModelTabIndexGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // selectedTab drives two views together, as count does for the pair below.
            this.mboundView2.setVisibility(viewModelSelectedTabGetValue);
            this.rvSearchHistory.setVisibility(viewModelSelectedTabGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView4.setVisibility(viewModelCountGetValue);
            this.rvKeywordSearchResult.setVisibility(viewModelCountGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Reading mViewModel once means a setVariable on another thread cannot change which view
        // model receives the call.
        com.obsavel.inshow.home.ui.search.SearchViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The suspend block handed to launchOnIO receives a scope and a continuation. Only the
            // continuation is passed on to deleteAllKeywords, together with the same local view
            // model.
            CoroutineExtKt.launchOnIO(viewModel, (scope, continuation) -> DeleteAllKeywordsContinuationKt.deleteAllKeywords(viewModel, continuation));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selectedTab
        flag 1 (0x2L): viewModel.count
        flag 2 (0x4L): viewModel.visibility
        flag 3 (0x8L): viewModel.tabIndex
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
