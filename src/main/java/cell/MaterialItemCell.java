/*
 * Kotlin-style one-argument function that the list calls with a card's data binding: it sets the
 * material, the card's position and the adapter's click listener on the card. The material, holder
 * and adapter are captured at construction, but the position is read only when the binding runs.
 */
package cell;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.inshow.home.ui.adapter.MaterialListAdapter;

import app.databinding.MaterialItemBinding2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds one material card of the home/search list: the material, its position and the adapter's
 * click listener.
 */
public final class MaterialItemCell extends Lambda<Unit> implements Function1<ViewDataBinding, Unit> {
    public final MaterialEntity item;
    public final BaseDataBindingHolder<ViewDataBinding> holder;
    public final MaterialListAdapter adapter;

    public MaterialItemCell(MaterialEntity item, BaseDataBindingHolder<ViewDataBinding> holder, MaterialListAdapter adapter) {
        super(1);
        this.item = item;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(ViewDataBinding binding) {
        MaterialItemBinding2 itemBinding = (MaterialItemBinding2) binding;
        itemBinding.setEntity(item);
        // Read at each invoke rather than stored, so the position is the holder's place when
        // binding runs, not when this cell was made.
        itemBinding.setPosition(holder.getLayoutPosition());
        itemBinding.setListener(adapter.clickListener);
        return Unit.INSTANCE;
    }
}
