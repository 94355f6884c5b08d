/*
 * Kotlin-style one-argument function called with a row's data binding; it hands the held VIP
 * benefit to the row's TrialItemBinding, whose layout draws it.
 */
package binding;

import androidx.databinding.ViewDataBinding;

import com.obsavel.inshow.settings.ui.adapter.PurchasesTrialAdapter;

import settings.databinding.TrialItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds one VIP benefit row of the trial page.
 */
public final class TrialBinder extends Lambda<Unit> implements Function1<ViewDataBinding, Unit> {
    public final PurchasesTrialAdapter.VipBenefit item;

    public TrialBinder(PurchasesTrialAdapter.VipBenefit item) {
        super(1);
        this.item = item;
    }

    @Override
    public Unit invoke(ViewDataBinding binding) {
        ((TrialItemBinding) binding).setItem(item);
        return Unit.INSTANCE;
    }
}
