/*
 * Binds the home fragment layout. The constructor maps the inflated view tree into a slot array,
 * hands typed views to the parent, wraps the two included layouts, then forces a first bind. A
 * change to the view model or to its clearMasking LiveData sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings then snapshots those bits, re-reads clearMasking and applies it as the
 * visibility of one frame. The flag field is shared between callers and the bind pass, so every
 * access goes through synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.viewbinding.ViewBindings;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.lib_roboto.RobotoBoldTextView;

import app.binding.AwemeSdkConfig;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    /**
     * Maps layout ids to slot indexes in the bindings array. Slots 0 to 2 are absent here and are
     * read by index instead, which is why 14 slots (0 to 13) are requested.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCollect, 3);
        sViewsWithIds.put(R.id.layoutPurchasesTips, 4);
        sViewsWithIds.put(R.id.layoutSearchBar, 5);
        sViewsWithIds.put(R.id.llSetting, 6);
        sViewsWithIds.put(R.id.layoutSearch, 7);
        sViewsWithIds.put(R.id.tvSearch, 8);
        sViewsWithIds.put(R.id.llStudio, 9);
        sViewsWithIds.put(R.id.layoutContent, 10);
        sViewsWithIds.put(R.id.homeBanner, 11);
        sViewsWithIds.put(R.id.tabLayout, 12);
        sViewsWithIds.put(R.id.viewPager, 13);
    }
    // views
    public final FrameLayout mboundView1;
    public final FrameLayout mboundView2;

    public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 14 slots cover the highest index, 13, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single LiveData slot that
        // executeBindings registers at index 0. Included layouts are wrapped only when present, so
        // layoutPurchasesTips or llCollect stay null if the layout has no such include.
        super(bindingComponent, root, 1
            , (com.stx.xhb.androidx.XBanner) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[10]
            , bindings[4] != null ? bindPurchasesTips((android.view.View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , bindings[3] != null ? bindCollect((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (com.angcyo.tablayout.DslTabLayout) bindings[12]
            , (com.obsavel.lib_roboto.RobotoMediumTextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // mboundView1 is the frame whose visibility follows clearMasking; its tag and its
        // sibling's are cleared once mapping no longer needs them.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies clearMasking even if no
        // variable is ever set.
        invalidateAll();
    }

    // Binds the included purchase tips layout; throws if a required child view is missing
    private static AwemeSdkConfig bindPurchasesTips(View view) {
        // missingId always names the child checked last, so the exception reports the first child
        // that was not found. For example, with tipsClose present and tipsGet absent, the message
        // names tipsGet.
        int missingId = R.id.tipsClose;
        AppCompatImageView tipsClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.tipsClose);
        if (tipsClose != null) {
            missingId = R.id.tipsGet;
            RobotoBoldTextView tipsGet = (RobotoBoldTextView) ViewBindings.findChildViewById(view, R.id.tipsGet);
            if (tipsGet != null) {
                // The include's root must be a CardView or this cast fails.
                return new AwemeSdkConfig((CardView) view, tipsClose, tipsGet);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Binds the included collect layout; throws if the icon view is missing
    private static AwemeSdkConfig bindCollect(View view) {
        ImageView ivCollect = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCollect);
        if (ivCollect == null) {
            String resourceName = view.getResources().getResourceName(R.id.ivCollect);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The include root is passed as both the first and the third argument.
        LinearLayout layout = (LinearLayout) view;
        return new AwemeSdkConfig(layout, ivCollect, layout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is the catch-all bit; executeBindings tests with mask 0x7, so this
                // single bit re-runs every binding.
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
        if (14 == variableId) {
            this.mViewModel = (com.obsavel.inshow.home.ui.home.HomeViewModel) variable;
            synchronized(this) {
                // Bit 0x2 means the view model object itself changed, which makes the next pass
                // re-read and re-register its clearMasking.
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
                // Slot 0 is the clearMasking LiveData registered in executeBindings.
                return onChangeViewModelClearMasking((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelClearMasking(androidx.lifecycle.MutableLiveData ViewModelClearMasking, int fieldId) {
        // Only fieldId 0 counts as a value change; any other id leaves the flags alone and reports
        // the event as unhandled.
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
            // Copying and clearing inside the lock means a change that arrives while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelClearMasking = null;
        int boxViewModelClearMaskingGetValueInt0Int8 = 0;
        com.obsavel.inshow.home.ui.home.HomeViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.clearMasking
                    viewModelClearMasking = viewModel.clearMasking;
                }
                // Re-registering on each pass moves the observer from an old view model's LiveData
                // to the new one, or stops observing when the value is null.
                updateLiveDataRegistration(0, viewModelClearMasking);


            // read viewModel.clearMasking.getValue()
            boxViewModelClearMaskingGetValueInt0Int8 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClearMasking != null ? viewModelClearMasking.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The Integer is passed straight to setVisibility, so it is expected to be
            // View.VISIBLE, INVISIBLE or GONE.
            this.mboundView1.setVisibility(boxViewModelClearMaskingGetValueInt0Int8);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.clearMasking
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
