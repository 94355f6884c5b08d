/*
 * Binds a studio list item: the text view shows the entity's video show time, while the image and
 * check box views are found by id and passed to StudioBaseBinding. Setting the studio marks dirty
 * bit 1 and requests a rebind, invalidateAll marks bit 2, and executeBindings reacts to either by
 * writing the text. The flags are read and cleared under the object's lock, so a change that
 * arrives during a binding pass sets a fresh bit and is picked up on the next pass.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.framework.common.data.entity.StudioEntity;
import com.obsavel.lib_roboto.RobotoMediumTextView;

public class StudioItemBinding extends StudioBaseBinding {

    /**
     * Id-to-slot map for mapBindings: ivStudio goes to slot 2 and ivStuidoSelect to slot 3, while
     * slot 0 is the root layout and slot 1 the tagged time view.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long mDirtyFlags = -1L;
    @NonNull
    public final RobotoMediumTextView timeView;

    static {
        viewIdMap.put(R.id.ivStudio, 2);
        viewIdMap.put(R.id.ivStuidoSelect, 3);
    }

    public StudioItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Takes the views already found by mapBindings so they can be passed to the base constructor.
    private StudioItemBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        super(bindingComponent, root, 0
                , (ImageView) mapBindings[2], (AppCompatCheckBox) mapBindings[3]);
        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[0];
        constraintLayout.setTag(null);

        this.timeView = (RobotoMediumTextView) mapBindings[1];
        this.timeView.setTag(null);

        setRootTag(root);
        // 刷新
        invalidateAll();
    }

    @Override
    public void setStudio(@Nullable StudioEntity studioEntity) {
        this.studio = studioEntity;

        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Reports property 11, the same id that setVariable accepts for the studio.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2 = 0L;
        String videoShowTime = null;
        synchronized (this) {
            dirtyFlags2 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        StudioEntity studioEntity = this.studio;
        // Mask 3 covers both bits: after setStudio the flags are 1, and 1 & 3 = 1, so the text is
        // rewritten. A null studio leaves videoShowTime null, which empties the text view.
        if ((dirtyFlags2 & 3L) != 0L && studioEntity != null) {
            videoShowTime = studioEntity.getVideoShowTime();
        }

        if ((dirtyFlags2 & 3L) != 0L) {

            TextViewBindingAdapter.setText(this.timeView, videoShowTime);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Any other id returns false, telling the caller this binding has no such variable.
        if (11 == variableId) {
            setStudio((StudioEntity) variable);

        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
