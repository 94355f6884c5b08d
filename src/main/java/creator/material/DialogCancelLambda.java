/*
 * Negative-button callback that dismisses the captured dialog. The dialog passed in is only
 * null-checked, and Unit is returned to satisfy Kotlin's one-argument function type.
 */
package creator.material;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DialogCancelLambda extends Lambda implements Function1 {
    public final MaterialDialog $dialog;

    @Override
    public final Object invoke(Object o) {
        MaterialDialog it = (MaterialDialog) o;
        Intrinsics.checkNotNullParameter(it, "it");
        $dialog.dismiss();
        Object object = Unit.INSTANCE;
        return object;
    }

    public DialogCancelLambda( MaterialDialog dialog)
    {
        // Arity 1 matches the single dialog argument.
        super(1);
        this.$dialog = dialog;
    }
}
