package creator.material;

import checks.NullChecks;

import dialogs.ThemedBottomDialog;

import functions.SingleArgFunction;

import lambdas.BaseLambda;

import results.NoValue;

/**
 * Negative-button action: it closes the captured dialog. The argument is only null-checked, and
 * the captured dialog is the one dismissed.
 */
public final class DialogCancelLambda extends BaseLambda implements SingleArgFunction {
    public final ThemedBottomDialog $dialog;

    @Override
    public final Object invoke(Object o) {
        ThemedBottomDialog it = (ThemedBottomDialog) o;
        NullChecks.checkParameter(it, "it");
        $dialog.dismiss();
        Object object = NoValue.INSTANCE;
        return object;
    }

    public DialogCancelLambda( ThemedBottomDialog dialog)
    {
        super(1);
        this.$dialog = dialog;
    }
}
