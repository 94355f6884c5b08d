/*
 * Shows a modal MaterialDialog that cannot be closed by the back key or by an outside touch. Its
 * UPDATE button calls AppMarketUtils.onAppMarket, and its CANCEL button only dismisses the dialog.
 */
package com.obsavel.framework.common.widget.dialog;

import android.content.Context;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.ext.ContextExtKt;
import com.obsavel.framework.common.rateusutils.AppMarketUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class AppCommonDialogUtil {
    /**
     * Stateless singleton; the private constructor keeps INSTANCE as the only instance.
     */
    public static final AppCommonDialogUtil INSTANCE = new AppCommonDialogUtil();

    private AppCommonDialogUtil() {
    }

    public final void showDialogUpdateApp(@NotNull Context context) {
        MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
        dialog.message(R.string.app_update_to_use_the_template, null, null);

        dialog.cancelable(false);
        dialog.cancelOnTouchOutside(false);
        // The button callbacks are Kotlin lambdas, so each must return Unit.INSTANCE.
        dialog.positiveButton(null, "UPDATE", it -> {
            AppMarketUtils.onAppMarket(context);
            return Unit.INSTANCE;
        });
        dialog.negativeButton(null, "CANCEL", it -> {
            it.dismiss();
            return Unit.INSTANCE;
        });
        // The positive button, which exists after the positiveButton call above, is tinted with
        // colorAccent.
        if (DialogActionExtKt.hasActionButton(dialog, WhichButton.POSITIVE)) {
            DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).updateTextColor(ContextExtKt.getColorInt(context, R.color.colorAccent));
        }
        dialog.show();
    }
}
