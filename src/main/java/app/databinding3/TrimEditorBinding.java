/*
 * Binds a crop screen's tips text and the visibility of its loading view to a CropViewModel held
 * in the inherited mNetExportModel field. The constructor resolves eleven view slots, passes nine
 * of them to the inherited constructor, and keeps the close, complete and preview views plus the
 * tips text as its own fields. Two LiveData values are observed as local fields 0 and 1. Their
 * changes, setVariable and invalidateAll set bits in dirtyFlags under the instance lock, and
 * executeBindings recomputes only the views whose bits are set.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.lib_roboto.RobotoMediumTextView;
import app.inshow.feature.edit.ui.crop.CropViewModel;

public class TrimEditorBinding extends ExportProgressBinding {
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags;
    public final TextView tipsText;
    /**
     * The crop screen's views in this layout: close (back), complete (confirm) and the template
     * preview frame.
     */
    public final AppCompatImageView btnBack;
    public final AppCompatImageView btnConfirm;
    public final FrameLayout previewContainer;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        // These ids fill slots 3 to 10. Slots 0 to 2 are the root, the tagged LinearLayout and the
        // tips text, all found by their binding tags.
        sparseIntArray.put(R.id.trimTips, 3);
        sparseIntArray.put(R.id.layoutTemplate, 4);
        sparseIntArray.put(R.id.videoTimeline, 5);
        sparseIntArray.put(R.id.timelineStart, 6);
        sparseIntArray.put(R.id.timelineEnd, 7);
        sparseIntArray.put(R.id.layoutBottom, 8);
        sparseIntArray.put(com.obsavel.lib_ad.R.id.actionClose, 9);
        sparseIntArray.put(R.id.actionComplete, 10);
    }

    public TrimEditorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIndexMap));
    }

    private TrimEditorBinding(DataBindingComponent bindingComponent, View root, Object[] tmp) {
        // The 2 declares two observed fields. The tagged LinearLayout in slot 1 goes into the
        // layoutTimeline position.
        super(bindingComponent, root, 2, ((AppCompatImageView) tmp[9]), ((AppCompatImageView) tmp[10]), ((FrameLayout) tmp[8]), ((FrameLayout) tmp[4]), ((LinearLayout) tmp[1]), ((AppCompatImageView) tmp[7]), ((AppCompatImageView) tmp[6]), ((RobotoMediumTextView) tmp[3]), ((RecyclerView) tmp[5]));
        this.dirtyFlags = -1L;
        // These fields repeat slots already given to the inherited constructor, so btnBack and
        // btnConfirm are the same views passed there as actionClose and actionComplete.
        this.btnBack = (AppCompatImageView) tmp[9];
        this.btnConfirm = (AppCompatImageView) tmp[10];
        this.previewContainer = (FrameLayout) tmp[4];
        this.loadingLayout.setTag(null);
        ((ConstraintLayout) tmp[0]).setTag(null);
        TextView textView = (TextView) tmp[2];
        this.tipsText = textView;
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 1 means the visibility LiveData changed, 2 means cropValueText changed, 4
            // means the view model was replaced, and 8 means a full refresh.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 != variableId) {
            variableSet = false;
        } else {
            // The view model is stored in the inherited field and cast back to CropViewModel in
            // executeBindings. A value of another type throws here.
            this.mNetExportModel = (CropViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the visibility LiveData and 1 is the cropValueText LiveData, matching the
        // registrations in executeBindings.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeVmTitleText((MutableLiveData) object, fieldId);
        }
        return onChangeVmBadgeCount((MutableLiveData) object, fieldId);
    }

    private boolean onChangeVmBadgeCount(MutableLiveData VmBadgeCount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeVmTitleText(MutableLiveData VmTitleText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int Vm_BadgeCountInt;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CropViewModel TitleViewModel = (CropViewModel) this.mNetExportModel;
        // Mask 13 is bits 1, 4 and 8: the visibility value, the view model and a full refresh. A
        // cropValueText change alone (bit 2) skips this block.
        long j = dirtyFlags & 13;
        CharSequence Vm_TitleTextGet = null;
        if (j != 0) {
            LiveData Vm_BadgeCount = TitleViewModel != null ? TitleViewModel.visibility : null;
            updateLiveDataRegistration(0, Vm_BadgeCount);
            // safeUnbox turns a missing LiveData or a null value into 0, which is View.VISIBLE, so
            // the loading view is shown in that case.
            Vm_BadgeCountInt = ViewDataBinding.safeUnbox(Vm_BadgeCount != null ? (Integer) Vm_BadgeCount.getValue() : null);
        } else {
            Vm_BadgeCountInt = 0;
        }
        // Mask 14 is bits 2, 4 and 8. For example, flags 2 gives 14 & 2 = 2 and rebinds the text,
        // while flags 1 gives 0 and leaves it alone.
        if ((dirtyFlags & 14) != 0) {
            LiveData Vm_TitleText = TitleViewModel != null ? TitleViewModel.cropValueText : null;
            updateLiveDataRegistration(1, Vm_TitleText);
            if (Vm_TitleText != null) {
                Vm_TitleTextGet = (CharSequence) Vm_TitleText.getValue();
            }
        }
        if (j != 0) {
            // The Integer goes straight to setVisibility, so the LiveData must carry View.VISIBLE,
            // INVISIBLE or GONE.
            this.loadingLayout.setVisibility(Vm_BadgeCountInt);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.tipsText, Vm_TitleTextGet);
        }
    }
}
