/*
 * Concrete data binding for the settings screen. It maps the inflated view tree into fields, then
 * pushes two LiveData values from SettingsViewModel into the views when they change. Changes are
 * recorded as bits in mDirtyFlags by setVariable, onFieldChange and invalidateAll. requestRebind
 * schedules executeBindings, which reads and clears those bits and updates only the views whose
 * bits are set. The included toolbar and VIP layouts are child bindings that are invalidated,
 * given the lifecycle owner and executed along with this one.
 */
package settings.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;
import com.obsavel.inshow.settings.ui.settings.SettingsViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {
    /**
     * Marks which slots of the 12-entry bindings array hold included layouts rather than plain
     * views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array for views exposed as fields but not bound
     * to data.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bits: 1 googlePlaySub, 2 pariseVisible, 4 toolbar, 8 vip layout, 16 view model, 32 invalidate all
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        sIncludes = includedLayouts;
        // Slot 0 (root) includes the toolbar layout into slot 3, and slot 1 includes the VIP
        // layout into slot 4.
        includedLayouts.setIncludes(0, new String[]{"common_layout_transparent_toolbar"}, new int[]{3}, new int[]{R.layout.common_layout_transparent_toolbar});
        sIncludes.setIncludes(1, new String[]{"settings_layout_settings_vip"}, new int[]{4}, new int[]{com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.settings_layout_settings_vip});
        SparseIntArray ids = new SparseIntArray();
        sViewsWithIds = ids;
        ids.put(com.obsavel.lib_ad.R.id.scrollView, 5);
        ids.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.watermarkSwitch, 6);
        ids.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutResolution, 7);
        ids.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tvResolution, 8);
        ids.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutPrivacy, 9);
        ids.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutManageSubscribe, 10);
        ids.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutUsage, 11);
    }

    public ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree once and fills a 12-slot array indexed as in sIncludes
        // and sViewsWithIds; slots 0 to 2 are the root, the inner LinearLayout and vipContainer.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 4 is the number of observable local fields, ids 0 to 3 as handled in onFieldChange; slot
        // 5 (scrollView) goes only to the parent constructor.
        super(bindingComponent, view, 4, (FrameLayout) bindings[10], (FrameLayout) bindings[9], (VipStatusBinding) bindings[4], (FrameLayout) bindings[2], (FrameLayout) bindings[7], (CommonLayoutTransparentToolbarBinding) bindings[3], (FrameLayout) bindings[11], (NestedScrollView) bindings[5], (RobotoMediumTextView) bindings[8], (SwitchMaterial) bindings[6]);
        this.mDirtyFlags = -1L;
        // Registers the included bindings as children of this one.
        setContainedBinding(this.settingsVipBinding);
        // Tags used to locate views during mapping are cleared once the views are found.
        this.vipContainer.setTag(null);
        setContainedBinding(this.toolbarBinding);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Tags the root so the binding can be looked up from its view.
        setRootTag(view);
        // Overwrites the -1 set above with bit 32 and schedules the first full bind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        int vipVisibility;
        Boolean googlePlaySub;
        synchronized (this) {
            // Flags are read and reset under the lock, so a change arriving while views update
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SettingsViewModel settingsViewModel = this.mSettingsViewModel;
        // 51 = 32|16|2|1: invalidate-all, a new view model or either LiveData change requires
        // reading the view model. 49 covers googlePlaySub and 50 covers pariseVisible.
        long viewModelFlags = dirtyFlags & 51;
        if (viewModelFlags != 0) {
            if ((dirtyFlags & 49) != 0) {
                LiveData<Boolean> googlePlaySubData = settingsViewModel != null ? settingsViewModel.googlePlaySub : null;
                // Observes this LiveData as local field 0, replacing any earlier observation; a
                // null argument stops observing when there is no view model.
                updateLiveDataRegistration(0, googlePlaySubData);
                googlePlaySub = googlePlaySubData != null ? (Boolean) googlePlaySubData.getValue() : null;
            } else {
                googlePlaySub = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<Integer> pariseVisibleData = settingsViewModel != null ? settingsViewModel.pariseVisible : null;
                updateLiveDataRegistration(1, pariseVisibleData);
                // safeUnbox turns null into 0, so a missing view model or unset value leaves
                // vipContainer at visibility 0 (View.VISIBLE).
                vipVisibility = ViewDataBinding.safeUnbox(pariseVisibleData != null ? (Integer) pariseVisibleData.getValue() : null);
            } else {
                vipVisibility = 0;
            }
        } else {
            vipVisibility = 0;
            googlePlaySub = null;
        }
        // Example: when only googlePlaySub changes, onFieldChange sets bit 1, so dirtyFlags is 1.
        // 1&49 is nonzero, so setVipFlag runs; 1&50 is 0, so vipContainer visibility is left
        // untouched.
        if ((dirtyFlags & 49) != 0) {
            this.settingsVipBinding.setVipFlag(googlePlaySub);
        }
        if ((dirtyFlags & 50) != 0) {
            this.vipContainer.setVisibility(vipVisibility);
        }
        // Child bindings are executed after this binding has pushed its values into them.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.settingsVipBinding);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child has work queued.
        return this.toolbarBinding.hasPendingBindings() || this.settingsVipBinding.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask executeBindings tests, so the next pass refreshes both
            // views.
            this.mDirtyFlags = 32L;
        }
        this.toolbarBinding.invalidateAll();
        this.settingsVipBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is accepted for each local field; any other returns false and marks
        // nothing dirty.
        if (localFieldId == 0) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (localFieldId == 1) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (localFieldId == 2) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        // Fields 2 and 3 set bits 4 and 8, which none of the masks in executeBindings test.
        if (localFieldId != 3) {
            return false;
        }
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both children so their LiveData observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.settingsVipBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is accepted; any other id returns false and leaves state unchanged.
        if (14 != variableId) {
            return false;
        }
        this.mSettingsViewModel = (SettingsViewModel) variable;
        synchronized (this) {
            // Bit 16 is in masks 49 and 50, so a new view model rebinds both values and
            // re-registers their LiveData.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
