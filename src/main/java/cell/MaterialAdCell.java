package cell;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.inshow.home.ui.adapter.MaterialListAdapter;

import app.databinding.MaterialItemBinding;

import com.obsavel.lib_ad.adutils.MaterialListNativeAdsUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds one ad card of the home/search list: its entry and position, and the loaded native ad in
 * its container (the card hides when none is loaded); an ad card takes no material clicks, so no
 * listener is set.
 */
public final class MaterialAdCell extends Lambda<Unit> implements Function1<ViewDataBinding, Unit> {
    public final MaterialEntity item;
    public final BaseDataBindingHolder<ViewDataBinding> holder;
    public final MaterialListAdapter adapter;

    public MaterialAdCell(MaterialEntity item, BaseDataBindingHolder<ViewDataBinding> holder, MaterialListAdapter adapter) {
        super(1);
        this.item = item;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(ViewDataBinding binding) {
        MaterialItemBinding itemBinding = (MaterialItemBinding) binding;
        itemBinding.setMaterial(item);
        itemBinding.setPosition(holder.getLayoutPosition());
        MaterialListNativeAdsUtils.Companion.getInstance().onAdShow(itemBinding.itemCard, itemBinding.itemContainer);
        return Unit.INSTANCE;
    }
}
