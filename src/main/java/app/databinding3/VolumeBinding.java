/*
 * Binds the volume screen layout, keeping the volume label in step with the view model's
 * volumeText LiveData and driving two included layouts, a toolbar and an editor bottom bar. The
 * static block records where the includes and the id-mapped views sit in a thirteen-slot array,
 * and the constructors map the inflated tree into it and pass the slots to the base class. Changes
 * from the view model, the LiveData and both nested bindings set bits in dirtyFlags under the
 * instance lock. executeBindings clears them, updates the label when needed, and then runs both
 * children's pending bindings.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.databinding.CommonLayoutToolbarBinding;
import com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public class VolumeBinding extends VolumeBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIndexMap;

    public long dirtyFlags;
    public final RobotoMediumTextView volumeText;

    static {
        // Slot 0 is the root, which contains common_layout_toolbar at slot 2 and
        // edit_layout_editor_bottom at slot 3. Slot 1 is the tagged volume label, and the id map
        // fills slots 4 to 12.
        ViewDataBinding.IncludedLayouts editor_bottom_binding = new ViewDataBinding.IncludedLayouts(13);
        includedLayouts = editor_bottom_binding;
        editor_bottom_binding.setIncludes(0, new String[] { "common_layout_toolbar", "edit_layout_editor_bottom" },
                new int[] { 2, 3 }, new int[] { R.layout.common_layout_toolbar,
                        com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_layout_editor_bottom });
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutPreview, 4);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.bt_watermark, 5);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.llPlayerFooter, 6);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.ivPlayStatus, 7);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tvPlayTime, 8);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.progressSeekbar, 9);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.tvTotalTime, 10);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.layoutVolume, 11);
        sparseIntArray.put(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.seekBarVolume, 12);
    }

    public VolumeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewIndexMap));
    }

    private VolumeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 declares observed fields 0 to 2: the volumeText LiveData, the editor bottom
        // binding and the toolbar binding, as dispatched in onFieldChange.
        super(bindingComponent, root, 3, (Button) bindings[5], (ImageView) bindings[7],
                (TwoImageBindingBase) bindings[3], (FrameLayout) bindings[4],
                (CommonLayoutToolbarBinding) bindings[2], (LinearLayout) bindings[11],
                (LinearLayout) bindings[6], (SeekBar) bindings[9],
                (AppCompatSeekBar) bindings[12], (TextView) bindings[8],
                (TextView) bindings[10]);
        this.dirtyFlags = -1L;
        // Makes this binding the container of both includes, so a rebind requested by either
        // include is forwarded here.
        setContainedBinding(this.editorBottomBinding);
        setContainedBinding(this.toolbarBinding);
        ((ConstraintLayout) bindings[0]).setTag(null);
        RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) bindings[1];
        this.volumeText = robotoMediumTextView;
        robotoMediumTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 1 means volumeText changed, 2 means the editor bottom changed, 4 means the
            // toolbar changed, 8 means the view model was replaced, and 16 means a full refresh.
            // Both children are also invalidated, so the next pass refreshes them fully.
            this.dirtyFlags = 16;
        }
        this.toolbarBinding.invalidateAll();
        this.editorBottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, because executeBindings runs the
        // includes too.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.editorBottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 != variableId) {
            variableSet = false;
        } else {
            // A value of another type throws ClassCastException. A null value is stored and binds
            // a null label.
            this.viewModel = (VeVolumeViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so LiveData in them is observed on this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.editorBottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the LiveData registered in executeBindings, and ids 1 and 2 are the editor
        // bottom and toolbar bindings. Each handler accepts only field id 0 and sets its own bit.
        switch (localFieldId) {
            case 0:
                return onChangeVmVolumeText((MutableLiveData) object, fieldId);
            case 1:
                return onChangeEditorBottomBinding((TwoImageBindingBase) object, fieldId);
            case 2:
                return onChangeToolbarBinding((CommonLayoutToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmVolumeText(MutableLiveData VmVolumeText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeEditorBottomBinding(TwoImageBindingBase editorBottom, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeToolbarBinding(CommonLayoutToolbarBinding toolbar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VeVolumeViewModel VeVolumeViewModel = this.viewModel;
        // Mask 25 is bits 1, 8 and 16, so only a LiveData change, a new view model or a full
        // refresh rebinds the label. For example, flags 4 from a toolbar change gives 25 & 4 = 0
        // and skips it.
        long j = 25 & dirtyFlags;
        CharSequence Vm_VolumeTextGet = null;
        if (j != 0) {
            LiveData Vm_VolumeText = VeVolumeViewModel != null ? VeVolumeViewModel.volumeText : null;
            // Re-registering on each pass follows the current view model's LiveData, or drops the
            // observer when the view model is null.
            updateLiveDataRegistration(0, Vm_VolumeText);
            if (Vm_VolumeText != null) {
                Vm_VolumeTextGet = (CharSequence) Vm_VolumeText.getValue();
            }
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.volumeText, Vm_VolumeTextGet);
        }
        // The includes run after the label on every pass, whatever bits were set, so their own
        // pending changes are applied here.
        ViewDataBinding.executeBindingsOn(this.toolbarBinding);
        ViewDataBinding.executeBindingsOn(this.editorBottomBinding);
    }
}
