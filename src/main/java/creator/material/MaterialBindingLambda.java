/*
 * Binds one creator material card. It hands the binding the material, its row position and the
 * adapter's listener, then schedules a card resize.
 */
package creator.material;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.obsavel.framework.common.data.entity.MaterialEntity;
import com.obsavel.inshow.creator.ui.adapter.CreatorMaterialAdapter;

import kotlin.jvm.internal.Intrinsics;

import creator.binding.MaterialItemBindingBase;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class MaterialBindingLambda extends Lambda implements Function1 {
    public final MaterialEntity $entity;
    public final BaseDataBindingHolder<MaterialItemBindingBase> $holder;
    public final CreatorMaterialAdapter this_run;

    @Override
    public final Object invoke(Object o) {
        MaterialItemBindingBase $this$executeBinding = (MaterialItemBindingBase) o;
        Intrinsics.checkNotNullParameter($this$executeBinding, "$this$executeBinding");
        $this$executeBinding.setMaterial($entity);
        // Position is taken from the holder at bind time, so it is the row's layout position when
        // this binding ran.
        $this$executeBinding.setPosition($holder.getLayoutPosition());
        $this$executeBinding.setListener(this_run.listener);
        CardView cardView = $this$executeBinding.cardView;
        // Posting defers the resize until after layout, when getWidth returns the measured card
        // width; mode 0 resizes the card without storing the size on the entity.
        cardView.post(new ItemSizeUpdater($entity, cardView,0));
        Object object = Unit.INSTANCE;
        return object;
    }

    public MaterialBindingLambda(MaterialEntity entity, BaseDataBindingHolder<MaterialItemBindingBase> holder,  CreatorMaterialAdapter adapter)    {
        super(1);
        this.$entity = entity;
        this.$holder = holder;
        this.this_run = adapter;
    }
}
