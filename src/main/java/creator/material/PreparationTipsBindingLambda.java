package creator.material;

import com.obsavel.inshow.creator.data.entity.PreparationTips;

import checks.NullChecks;

import creator.binding.PreparationTipsBaseBinding;

import functions.SingleArgFunction;

import lambdas.BaseLambda;

import results.NoValue;

/**
 * Binding callback that only hands the captured tips to the binding and returns NoValue.INSTANCE.
 * The argument is cast to PreparationTipsBaseBinding and null-checked first.
 */
public final class PreparationTipsBindingLambda extends BaseLambda implements SingleArgFunction {
    public final PreparationTips $tips;

    @Override
    public final Object invoke(Object o) {
        PreparationTipsBaseBinding $this$executeBinding = (PreparationTipsBaseBinding) o;
        NullChecks.checkParameter($this$executeBinding, "$this$executeBinding");
        $this$executeBinding.setTips($tips);
        Object object = NoValue.INSTANCE;
        return object;
    }

    public PreparationTipsBindingLambda(PreparationTips tips)     {
        super(1);
        this.$tips = tips;
    }
}
