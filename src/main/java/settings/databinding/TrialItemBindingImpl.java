/*
 * Shows one VipBenefit as an icon and a name in a card row. setItem, or setVariable with id 13,
 * stores the item, sets flag 0 and requests a rebind. executeBindings copies and clears the flags,
 * reads iconRes and stringRes from the item, and applies them together. The item is not observed,
 * so only a new setItem or invalidateAll triggers an update.
 */
package settings.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.obsavel.framework.common.ext.BindingAdapterExtKt;
import com.obsavel.inshow.settings.ui.adapter.PurchasesTrialAdapter.VipBenefit;
import com.obsavel.lib_roboto.RobotoBoldTextView;

public class TrialItemBindingImpl extends TrialItemBinding {

    public TrialItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the CardView root at 0, the icon at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TrialItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1], (RobotoBoldTextView) bindings[2]);
        this.iconView.setTag(null);
        ((CardView) bindings[0]).setTag(null);
        this.nameView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag. The constructor sets it so the first pass runs
                // even before any item is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the item variable id; any other id returns false and changes nothing.
        if (13 == variableId) {
            setItem((VipBenefit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(VipBenefit Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so there is never anything to mark here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipBenefit item = mItem;
        // Both resource values stay 0 when the item is null.
        int nameViewItemStringRes = 0;
        int itemIconRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.stringRes
                    nameViewItemStringRes = item.stringRes;
                    // read item.iconRes
                    itemIconRes = item.iconRes;
                }
        }
        // Uses the same 0x3 mask as the read above, so the views are written only in passes where
        // the item's fields were just read.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapterExtKt.setSrc(this.iconView, itemIconRes);
            this.nameView.setText(nameViewItemStringRes);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
