/*
 * Binds the trim layout, keeping the duration text view in step with the view model's durationText
 * LiveData. The static id map and the constructor resolve eleven view slots, pass nine of them to
 * the base class and keep the tagged text view here. setVariable stores the view model, and a
 * LiveData change reaches onFieldChange. Both set bits in dirtyFlags under the instance lock and
 * request a rebind, and executeBindings then re-registers the LiveData and copies its current
 * value into the text.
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
import com.obsavel.inshow.edit.ui.trim.VeVideoTrimViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public class TrimBinding extends TrimBaseBinding {
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags;
    public final TextView timeText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        // Slots 0 and 1 are the root and the time text, found by their binding tags. The ids
        // listed here fill slots 2 to 10, which is why the constructor asks for 11.
        sparseIntArray.put(R.id.trimTips, 2);
        sparseIntArray.put(R.id.layoutTemplate, 3);
        sparseIntArray.put(R.id.layoutTimeline, 4);
        sparseIntArray.put(R.id.videoTimeline, 5);
        sparseIntArray.put(R.id.timelineStart, 6);
        sparseIntArray.put(R.id.timelineEnd, 7);
        sparseIntArray.put(R.id.layoutBottom, 8);
        sparseIntArray.put(com.obsavel.lib_ad.R.id.actionClose, 9);
        sparseIntArray.put(R.id.actionComplete, 10);
    }

    public TrimBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIndexMap));
    }

    private TrimBinding(DataBindingComponent bindingComponent, View root, Object[] tmp) {
        // The single observed field, local id 0, is the durationText LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1, (AppCompatImageView) tmp[9], (AppCompatImageView) tmp[10], (FrameLayout) tmp[8], (FrameLayout) tmp[3], (LinearLayout) tmp[4], (AppCompatImageView) tmp[7], (AppCompatImageView) tmp[6], (RobotoMediumTextView) tmp[2], (RecyclerView) tmp[5]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) tmp[0]).setTag(null);
        TextView textView = (TextView) tmp[1];
        this.timeText = textView;
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 1 means durationText changed, 2 means the view model was replaced, and 4 means
            // a full refresh.
            this.dirtyFlags = 4;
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
            // A value that is not a VeVideoTrimViewModel throws ClassCastException here. A null
            // value is stored and later binds a null text.
            this.viewModel = (VeVideoTrimViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        return variableSet;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeVmDurationText((MutableLiveData) object, fieldId);
    }

    private boolean onChangeVmDurationText(MutableLiveData VmDurationText, int fieldId) {
        // Field id 0 is the whole-object change a LiveData reports. Any other id leaves the mask
        // untouched and returns false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VeVideoTrimViewModel VeVideoTrimViewModel = this.viewModel;
        // Mask 7 covers every bit, so any change rebinds the text. For example, a durationText
        // update sets bit 1, 7 & 1 is 1, and the new value is read.
        long j = 7 & dirtyFlags;
        CharSequence Vm_DurationTextGet = null;
        if (j != 0) {
            LiveData Vm_DurationText = VeVideoTrimViewModel != null ? VeVideoTrimViewModel.durationText : null;
            // Re-registering on each pass moves the observer to whichever LiveData the current
            // view model exposes, or drops it when the view model is null.
            updateLiveDataRegistration(0, Vm_DurationText);
            if (Vm_DurationText != null) {
                Vm_DurationTextGet = (CharSequence) Vm_DurationText.getValue();
            }
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.timeText, Vm_DurationTextGet);
        }
    }
}
