/*
 * A stateless one-argument callback that closes whatever MaterialDialog it is given. The single
 * shared INSTANCE serves as a dialog button action, such as the exit dialog's continue button,
 * which leaves the editor open.
 */
package com.obsavel.inshow.edit.ui;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ExitDialogDismisser extends Lambda implements Function1 {
        public static final ExitDialogDismisser INSTANCE = new ExitDialogDismisser();

        public ExitDialogDismisser() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            MaterialDialog dialog = (MaterialDialog) p1;
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }
    }
