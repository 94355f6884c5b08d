/*
 * Key listener whose constructor decides the handler. Built with an ad dialog listener, it
 * forwards keys to onAdDialogKeyDown; built with a dialog, it forwards them to
 * onVideoDialogKeyDown.
 */
package com.obsavel.lib_ad.adutils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obsavel.framework.common.utils.CustomDialog;
import com.obsavel.lib_ad.listener.AdDiaLogListener;

public final class DialogAdKeyListener implements DialogInterface.OnKeyListener {
    public final int type;
    public final Object target;

    public DialogAdKeyListener(AdDiaLogListener listener) {
        this.type = 0;
        this.target = listener;
    }

    public DialogAdKeyListener(CustomDialog dialog) {
        this.type = 1;
        this.target = dialog;
    }

    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        switch (this.type) {
            case 0:
                // The cast holds because each constructor sets type and target together; the
                // handler's return value tells the dialog whether the key was consumed.
                return DialogAdUtils.onAdDialogKeyDown((AdDiaLogListener)this.target, dialogInterface, keyCode, event);
            default:
                return DialogAdUtils.onVideoDialogKeyDown((CustomDialog)this.target, dialogInterface, keyCode, event);
        }
    }
}
