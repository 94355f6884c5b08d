/*
 * Runnable that pairs a dialog action button with a numeric action code and, when run, calls the
 * matching static helper on LoadingDialogBehavior or TranDialogBehavior.
 */
package com.obsavel.framework.common.widget.dialog;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

/**
 * Runs one of the dialog behaviours' button updates, chosen by {@code action}.
 */
public final class ButtonActionTask implements Runnable {
    public final int action;
    public final DialogActionButton button;

    public ButtonActionTask(DialogActionButton dialogActionButton, int action) {
        this.action = action;
        this.button = dialogActionButton;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 hide and show loading through LoadingDialogBehavior, and 2 hides loading
        // through TranDialogBehavior. Any other value, negatives included, performs a click.
        if (this.action == 0) {
            LoadingDialogBehavior.hideButtonLoading(this.button);
        } else if (this.action == 1) {
            LoadingDialogBehavior.showButtonLoading(this.button);
        } else if (this.action != 2) {
            TranDialogBehavior.performButtonClick(this.button);
        } else {
            TranDialogBehavior.hideButtonLoading(this.button);
        }
    }
}
