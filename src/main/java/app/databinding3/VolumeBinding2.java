/*
 * Binds the volume panel: a text view shows the view model's volumeText LiveData, and an included
 * bottom bar layout supplies bottomBinding. Dirty bits record what changed: 1 for the LiveData
 * value, 2 for the bottom binding, 4 for a new view model and 8 for invalidateAll. executeBindings
 * snapshots and clears these bits, updates the text when needed, then always runs the bottom
 * binding. Invalidation, pending checks and the lifecycle owner are all passed down to the bottom
 * binding as well.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.inshow.edit.ui.volume.VeVolumeViewModel;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public class VolumeBinding2 extends VolumeBindingBase {

    /**
     * Sized 5 to match the five binding slots; root slot 0 includes edit_layout_editor_bottom,
     * whose binding lands in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);

    public static final SparseIntArray viewIdMap;

    static {
        includes.setIncludes(0, new String[]{"edit_layout_editor_bottom"}, new int[]{2},
                new int[]{R.layout.edit_layout_editor_bottom});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layoutVolume, 3);
        viewIdMap.put(R.id.seekBarVolume, 4);
    }

    @NonNull
    public final RobotoMediumTextView volumeText;
    public long mDirtyFlags = -1L;

    public VolumeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                5, includes, viewIdMap));
    }

    // Takes the views already found by mapBindings so they can be passed to the base constructor.
    private VolumeBinding2(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // Local field count 2: field 0 is the observed volumeText LiveData and field 1 is the
        // bottom binding.
        super(bindingComponent, root, 2
                , (TwoImageBindingBase) mapBindings[2], (LinearLayout) mapBindings[3],
                (AppCompatSeekBar) mapBindings[4]);
        // Links the included binding to this one, so its rebind requests are handled through this
        // binding.
        setContainedBinding(this.bottomBinding);

        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
        constraintLayout.setTag(null);

        this.volumeText = (RobotoMediumTextView) mapBindings[1];
        this.volumeText.setTag(null);

        setRootTag(root);
        // 刷新
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LiveData volumeTextLiveData = null;
        VeVolumeViewModel vm = this.viewModel;
        CharSequence textString = null;
        // Mask 13 is bits 1, 4 and 8, so a bottom-binding change alone (bit 2) skips the text.
        // Setting a view model gives 4 & 13 = 4, so the LiveData is re-registered and read.
        if ((dirtyFlags & 13L) != 0L) {
            if (vm != null) {
                volumeTextLiveData = vm.volumeText;
            } else {
                volumeTextLiveData = null;
            }
            // Moves the observer on field 0 to the current LiveData, or drops it when there is no
            // view model; observing LiveData needs a lifecycle owner to be set.
            updateLiveDataRegistration(0, volumeTextLiveData);
            textString = volumeTextLiveData != null ? (CharSequence) volumeTextLiveData.getValue() : null;
        }

        if ((dirtyFlags & 13L) != 0L) {
            TextViewBindingAdapter.setText(this.volumeText, textString);
        }
        // Runs outside the mask checks, so the bottom bar rebinds on every pass.
        executeBindingsOn(this.bottomBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // 0.
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVolumeText((MutableLiveData) observable, fieldId);
            case 1:
                return onChangeBottomBinding((TwoImageBindingBase) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVolumeText(MutableLiveData volumeTextData,
                                                int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBinding(TwoImageBindingBase binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Id 14 is the view model; storing it sets bit 4, which the mask 13 check in
        // executeBindings picks up.
        if (14 == variableId) {
            this.viewModel = (VeVolumeViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its own LiveData observers follow the same
        // lifecycle.
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }
}
