package creator.material;

import com.obsavel.inshow.creator.data.entity.PreparationTips;

import kotlin.jvm.internal.Intrinsics;

import creator.binding.PreparationTipsBaseBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Binding callback that only hands the captured tips to the binding and returns Unit.INSTANCE.
 * The argument is cast to PreparationTipsBaseBinding and null-checked first.
 */
public final class PreparationTipsBindingLambda extends Lambda implements Function1 {
    public final PreparationTips $tips;

    @Override
    public final Object invoke(Object o) {
        PreparationTipsBaseBinding $this$executeBinding = (PreparationTipsBaseBinding) o;
        Intrinsics.checkNotNullParameter($this$executeBinding, "$this$executeBinding");
        $this$executeBinding.setTips($tips);
        Object object = Unit.INSTANCE;
        return object;
    }

    public PreparationTipsBindingLambda(PreparationTips tips)     {
        super(1);
        this.$tips = tips;
    }
}
