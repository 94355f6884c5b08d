/*
 * Binds the export-result layout. The static block tells ViewDataBinding where each view and the
 * included toolbar sit in a nine-slot array, the constructors map the inflated tree into that
 * array and hand the slots to the base class, and the remaining overrides run the data-binding
 * cycle. A dirtyFlags bit mask, read and written under the instance lock, records what must be
 * rebound: invalidateAll and toolbar change callbacks set bits, and executeBindings clears them.
 * Every pass of executeBindings also forwards to the nested toolbar binding, so the toolbar's own
 * pending work runs together with this one.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonLayoutTransparentToolbarBinding;
import com.obsavel.inshow.edit.ui.result.VeExportResultViewModel;

public class ExportResultBinding extends ExportResultBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags;

    static {
        // Slot 0 is the root layout, which contains one include,
        // common_layout_transparent_toolbar, placed at slot 1. Slots 2 to 8 come from the id map
        // below.
        ViewDataBinding.IncludedLayouts toolbar_binding = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts = toolbar_binding;
        toolbar_binding.setIncludes(0, new String[] { "common_layout_transparent_toolbar" }, new int[] { 1 },
                new int[] { R.layout.common_layout_transparent_toolbar });
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.guidelineTop, 2);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutContent, 3);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutTemplate, 4);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.llPlay, 5);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.guidelineBottom, 6);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutBottom, 7);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.shareChannel, 8);
    }

    public ExportResultBinding(DataBindingComponent bindingComponent, View root) {
        // 9 matches the size given to IncludedLayouts and the highest mapped index, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap));
    }

    private ExportResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the maps above. For example, guidelineTop is mapped to 2 and
        // guidelineBottom to 6, so bindings[6] comes first because the base constructor lists
        // guidelineBottom before guidelineTop. The 1 declares a single observed field, local id 0,
        // which is dispatched to the toolbar handler.
        super(bindingComponent, root, 1, (Guideline) bindings[6], (Guideline) bindings[2], (LinearLayout) bindings[7], (FrameLayout) bindings[3],
                (CardView) bindings[4], (CommonLayoutTransparentToolbarBinding) bindings[1], (LinearLayout) bindings[5],
                (MotionLayout) bindings[0], (RecyclerView) bindings[8]);
        // All bits stay set only until invalidateAll below replaces them with the full-refresh
        // bit.
        this.dirtyFlags = -1L;
        // Registers the toolbar as a contained child of this binding.
        setContainedBinding(this.toolbarBinding);
        this.motionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh bit, and bit 1 is the toolbar-changed bit set by
            // onChangeToolbarBinding.
            this.dirtyFlags = 4;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked after this binding's lock is released, so the two monitors are never
        // held together here.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted. Any other id returns false, which tells the caller this
        // layout has no such variable. A value of another type throws ClassCastException at the
        // cast.
        if (14 != variableId) {
            variableSet = false;
        } else {
            VeExportResultViewModel Vm = (VeExportResultViewModel) variable;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that LiveData inside the included toolbar is observed with the same
        // lifecycle as this binding.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarBinding((CommonLayoutTransparentToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeToolbarBinding(CommonLayoutTransparentToolbarBinding toolbarBinding, int fieldId) {
        // Only field id 0, the whole-object change, marks the toolbar dirty. Other ids return
        // false and cause no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        // Clearing the mask is the only work this binding does itself before delegating; the
        // toolbar then runs its own pending bindings.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
    }
}
