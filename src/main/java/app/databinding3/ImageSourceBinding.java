/*
 * Binds a ShareTarget's icon into a single image view. The constructor maps two tagged views, the
 * root and the image, with no include or id map, and schedules a first full pass. setSource stores
 * the target, sets a dirty bit and requests a rebind. executeBindings reads the bit mask once
 * under the lock and pushes the icon resource through BindingAdapterExtKt.setSrc.
 */
package app.databinding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.share2.ShareTarget;
import com.obsavel.framework.common.ext.BindingAdapterExtKt;

public class ImageSourceBinding extends ImageSourceBaseBinding {
    public long dirtyFlags;

    public ImageSourceBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the image view, both found by their
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ImageSourceBinding(DataBindingComponent bindingComponent, View root, Object[] tmp) {
        super(bindingComponent, root, 0, (AppCompatImageView) tmp[1]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        ((ConstraintLayout) tmp[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means full refresh and bit 1 means the source changed; executeBindings acts
            // when either one is set.
            this.dirtyFlags = 2;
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
        if (1 != variableId) {
            variableSet = false;
        } else {
            setSource((ShareTarget) variable);
        }
        return variableSet;
    }

    @Override
    public void setSource(ShareTarget Source) {
        this.source = Source;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Property id 1 matches the variable id accepted by setVariable, so observers of this
        // binding hear the same id.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int SourceIconRes;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShareTarget ShareTarget = this.source;
        // Mask 3 covers both bits, so flags 1 after setSource or flags 2 after invalidateAll both
        // give a nonzero j. A null source binds icon resource 0.
        long j = dirtyFlags & 3;
        if (j != 0) {
            SourceIconRes = ShareTarget != null ? ShareTarget.iconRes : 0;
        } else {
            SourceIconRes = 0;
        }
        if (j != 0) {
            BindingAdapterExtKt.setSrc(this.imageView, SourceIconRes);
        }
    }
}
