/*
 * Binds a material grid item. Setting the position, listener or entity stores it, ORs in a dirty
 * bit and requests a rebind. executeBindings takes and clears the bits, then loads the entity's
 * icon URL into the icon view and applies its tips visibility. A click on the card runs one
 * generated callback, which reads the current position, listener and entity and passes them to the
 * listener. Bits: 0x1 position, 0x2 listener, 0x4 entity, 0x8 full refresh.
 */
package app.databinding;

import android.view.View;

public class MaterialItemBindingImpl extends MaterialItemBinding2 implements com.obsavel.framework.common.generated.callback.OnClickListener.Listener {

    public final View.OnClickListener mCallback3;

    public MaterialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four bound views by index: slot 0 the root ConstraintLayout, slot 1 the card, slot 2 the
        // icon and slot 3 the tips image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private MaterialItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.tipsView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        mCallback3 = new com.obsavel.framework.common.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only the full-refresh bit still drives both branches of executeBindings,
                // since 0x8 falls inside the 0xc mask.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setListener((app.home.adapter.MaterialClickListener) variable);
        }
        else if (6 == variableId) {
            setEntity((com.obsavel.framework.common.data.entity.MaterialEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListener(app.home.adapter.MaterialClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setEntity(com.obsavel.framework.common.data.entity.MaterialEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityIconUrl = null;
        com.obsavel.framework.common.data.entity.MaterialEntity entity = mEntity;
        int entityVisibilityTips = 0;

        // Mask 0xc is the entity bit plus the full-refresh bit. Example: setEntity alone gives
        // 0x4, so 0x4 & 0xc re-reads the icon and visibility, while 0x4 & 0x8 is zero and the card
        // listener is not attached again. Setting only the position or listener (0x1, 0x2) changes
        // no view, since both are read at click time.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null entity the URL stays null and the visibility stays 0, which is
                // View.VISIBLE, so the tips image is shown.
                if (entity != null) {
                    // read entity.visibilityTips
                    entityVisibilityTips = entity.getVisibilityTips();
                    // read entity.iconUrl
                    entityIconUrl = entity.getIconUrl();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.obsavel.framework.common.ext.BindingAdapterExtKt.bingImage(this.iconView, entityIconUrl, 0, 0, null);
            // The entity's value goes straight to setVisibility, so it must be one of
            // View.VISIBLE, INVISIBLE or GONE.
            this.tipsView.setVisibility(entityVisibilityTips);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // position
        java.lang.Integer position = mPosition;
        // listener
        app.home.adapter.MaterialClickListener listener = mListener;
        // entity
        com.obsavel.framework.common.data.entity.MaterialEntity entity = mEntity;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // Without a listener the click is dropped; a null position reaches the listener as 0.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {




            listener.onMaterialClick(androidx.databinding.ViewDataBinding.safeUnbox(position), entity);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): listener
        flag 2 (0x4L): entity
        flag 3 (0x8L): null
    flag mapping end*/
}
