/*
 * Abstract data-binding base for a material grid item: it holds the card, icon and tips views plus
 * three bound variables (an entity, a position and a click listener), whose setters a subclass
 * implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class MaterialItemBinding2 extends ViewDataBinding {

    public final androidx.cardview.widget.CardView cardView;
    public final ImageView iconView;
    public final AppCompatImageView tipsView;
    // variables
    public com.obsavel.framework.common.data.entity.MaterialEntity mEntity;
    /**
     * Boxed and possibly null; the implementation's click handler unboxes it with safeUnbox, which
     * yields 0 for null.
     */
    public Integer mPosition;
    public app.home.adapter.MaterialClickListener mListener;

    public MaterialItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , ImageView iconView
        , AppCompatImageView tipsView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.iconView = iconView;
        this.tipsView = tipsView;
    }
    public abstract void setEntity(com.obsavel.framework.common.data.entity.MaterialEntity Entity);
    public abstract void setPosition(java.lang.Integer Position);
    public abstract void setListener(app.home.adapter.MaterialClickListener Listener);
}
