package com.obsavel.inshow.edit.ui;

import checks.Intrinsics;

import dialogs.ThemedBottomDialog;

import functions.SuspendFunction1;

import util.collections.Lambda;

import stdlib.Unit;

/**
 * Shared callback for the exit dialog's "continue" button. It only dismisses the dialog, so the
 * user stays in the editor.
 */
public final class ExitDialogDismisser extends Lambda implements SuspendFunction1 {
        public static final ExitDialogDismisser INSTANCE = new ExitDialogDismisser();

        public ExitDialogDismisser() {
            super(1);
        }

        @Override
        public Object invoke(Object p1) {
            ThemedBottomDialog dialog = (ThemedBottomDialog) p1;
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }
    }
