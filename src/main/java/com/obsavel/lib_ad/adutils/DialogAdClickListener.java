/*
 * Click listener that sends a dialog button click to one of three DialogAdUtils handlers, chosen
 * by the constructor's type. Each handler receives the ad dialog listener, dialog and activity the
 * listener was built with.
 */
package com.obsavel.lib_ad.adutils;

import android.app.Activity;
import android.view.View;

import com.obsavel.framework.common.utils.CustomDialog;
import com.obsavel.lib_ad.listener.AdDiaLogListener;

public final class DialogAdClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final AdDiaLogListener listener;
    public final CustomDialog dialog;
    public final Activity activity;

    public DialogAdClickListener(AdDiaLogListener listener, CustomDialog dialog, Activity activity, int type) {
        this.type = type;
        this.listener = listener;
        this.dialog = dialog;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Type 0 goes to the close handler and 1 to the video handler; any other value goes to
        // onAdDialogShowAdClick.
        switch (this.type) {
            case 0:
                DialogAdUtils.onAdDialogCloseClick(this.listener, this.dialog, this.activity, view);
                return;
            case 1:
                DialogAdUtils.onAdDialogVideoClick(this.listener, this.dialog, this.activity, view);
                return;
            default:
                DialogAdUtils.onAdDialogShowAdClick(this.listener, this.dialog, this.activity, view);
        }
    }
}
