/*
 * Binds one material card in a list: a thumbnail loaded from the material's icon URL, a second
 * icon whose visibility follows the material, and a card click that reports the material and its
 * position. Setters flag what changed and request a rebind. executeBindings attaches the card's
 * click listener on the first pass and refreshes the two images when the material changed. The
 * listener and position are read only when the card is clicked.
 */
package creator.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.framework.common.ext.BindingAdapterExtKt;
import com.obsavel.inshow.creator.ui.adapter.CreatorMaterialAdapter;

import app.ui.click.IndexedClickListener;

public class MaterialItemBinding extends MaterialItemBindingBase implements IndexedClickListener.ClickCallback {

    // dirty bits: 0x1 position, 0x2 listener, 0x4 material, 0x8 initial bind
    public long mDirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final AppCompatImageView iconImage;
    public final View.OnClickListener cardClickListener;

    public MaterialItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: 0 is the root layout, 1 the card, 2 the thumbnail and 3 the icon.
        // No view is mapped by id alone, hence the null id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private MaterialItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (CardView) bindings[1]
              , (ImageView) bindings[2]
              );
        // Clearing each tag removes the marker the layout used to locate that view.
        this.cardView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (AppCompatImageView) bindings[3];
        this.iconImage.setTag(null);
        setRootTag(root);
        // Only the card is clickable, so 1 is the only sourceId, and the callback ignores it.
        cardClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Reads the fields at click time. With no listener the click is dropped; a null material
        // or position is forwarded unchanged.
        Integer position = mPosition;
        CreatorMaterialAdapter.MaterialActionListener listener = mListener;
        MaterialEntity material = mMaterial;
        if (listener != null) {
            listener.onMaterialClick(material, position);
        }
    }

    /**
     * Bit 0x2 is outside the 0xc mask in executeBindings, so a new listener changes no view.
     */
    @Override
    public void setListener(CreatorMaterialAdapter.MaterialActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setMaterial(MaterialEntity Material) {
        this.mMaterial = Material;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Bit 0x1, like the listener bit, refreshes nothing; the click reads mPosition directly.
     */
    @Override
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MaterialEntity material = mMaterial;
        // The 0xc mask is the material bit plus the initial-bind bit. Example: setMaterial after
        // binding gives 0x4 & 0xc = 0x4, so both images refresh.
        long materialDirty = 0xcL & dirtyFlags;
        String materialIconUrl;
        int materialVisibilityIsPro;
        // A null material yields a null URL and visibility 0, which equals View.VISIBLE, so the
        // icon is shown.
        if (materialDirty != 0L && material != null) {
            materialIconUrl = material.getIconUrl();
            materialVisibilityIsPro = material.getVisibilityIsPro();
        } else {
            materialIconUrl = null;
            materialVisibilityIsPro = 0;
        }
        // The card listener is set once, on the pass that follows invalidateAll.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.cardView.setOnClickListener(cardClickListener);
        }
        if (materialDirty != 0L) {
            BindingAdapterExtKt.bingImage(this.thumbnailImage, materialIconUrl, 0, 0, null);
            this.iconImage.setVisibility(materialVisibilityIsPro);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Resets the flags to 0x8 only. That bit passes both checks in executeBindings, so the
     * listener and both images are redone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Ids 10, 5 and 6 go to position, listener and material; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (10 == variableId) {
            setPosition((Integer) variable);
        } else if (5 == variableId) {
            setListener((CreatorMaterialAdapter.MaterialActionListener) variable);
        } else {
            if (6 != variableId) {
                return false;
            }
            setMaterial((MaterialEntity) variable);
        }
        return true;
    }
}
