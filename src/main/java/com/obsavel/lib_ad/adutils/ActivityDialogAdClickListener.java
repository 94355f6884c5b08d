/*
 * One click listener class serving three dialog buttons. The type given at construction picks
 * which DialogAdUtils handler receives the callback, dialog, activity and clicked view.
 */
package com.obsavel.lib_ad.adutils;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.obsavel.framework.common.utils.CustomDialog;

import callback.DialogCallback;

public final class ActivityDialogAdClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final DialogCallback callback;
    public final CustomDialog dialog;
    public final ComponentActivity activity;

    /**
     * Fields are stored as given and only forwarded; nothing here checks them for null.
     */
    public ActivityDialogAdClickListener(DialogCallback callback, CustomDialog dialog, ComponentActivity activity, int type) {
        this.type = type;
        this.callback = callback;
        this.dialog = dialog;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Types 0 and 1 map to their own handlers; every other value, negative ones included,
        // falls through to onWatchVideoButtonClick.
        switch (this.type) {
            case 0:
                DialogAdUtils.onBecomeAdClick(this.callback, this.dialog, this.activity, view);
                return;
            case 1:
                DialogAdUtils.onWatchVideoClick(this.callback, this.dialog, this.activity, view);
                return;
            default:
                DialogAdUtils.onWatchVideoButtonClick(this.callback, this.dialog, this.activity, view);
        }
    }
}
