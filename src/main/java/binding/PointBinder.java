/*
 * Kotlin-style one-argument function that the list calls with a row's data binding; it sets the
 * held string as that row's title.
 */
package binding;

import androidx.databinding.ViewDataBinding;

import settings.databinding.TitleBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds one point row of the purchases page.
 */
public final class PointBinder extends Lambda<Unit> implements Function1<ViewDataBinding, Unit> {
    public final String item;

    public PointBinder(String item) {
        // Arity 1 matches invoke's single binding argument.
        super(1);
        this.item = item;
    }

    @Override
    public Unit invoke(ViewDataBinding binding) {
        ((TitleBinding) binding).setTitle(item);
        return Unit.INSTANCE;
    }
}
