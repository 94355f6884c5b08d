package com.obsavel.framework.common.widget.dialog;

import android.content.Context;

import com.obsavel.framework.common.R;
import com.obsavel.framework.common.ext.ContextExtKt;
import com.obsavel.framework.common.rateusutils.AppMarketUtils;

import jd.q_2;

import l2.c_2;
import l2.d_2;
import l2.e_2;

import org.jetbrains.annotations.NotNull;

public final class AppCommonDialogUtil {
    public static final AppCommonDialogUtil INSTANCE = new AppCommonDialogUtil();

    private AppCommonDialogUtil() {
    }

    public final void showDialogUpdateApp(@NotNull Context context) {
        c_2 dialog = new c_2(context, d_2.a);
        // Update prompt that the user must answer through a button.
        c_2.f(dialog, R.string.app_update_to_use_the_template, null, null, 6);

        dialog.b(false);
        dialog.a(false);
        // UPDATE opens the app market without dismissing. CANCEL is the only button here that
        // closes the dialog.
        c_2.h(dialog, null, "UPDATE", it -> {
            AppMarketUtils.onAppMarket(context);
            return q_2.a;
        }, 1);
        c_2.g(dialog, null, "CANCEL", it -> {
            ((c_2) it).dismiss();
            return q_2.a;
        }, 1);
        // Only the positive button is recoloured, and only when this check holds for the dialog.
        if (e.c_2.i(dialog, e_2.POSITIVE)) {
            e.c_2.e(dialog, e_2.POSITIVE).b(ContextExtKt.getColorInt(context, R.color.colorAccent));
        }
        dialog.show();
    }
}
