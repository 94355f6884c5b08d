/*
 * Handles a tap on one of the editor dialog's part actions. It logs an analytics event for the
 * action, then forwards to one method of the dialog's dismissListener. Each instance is fixed to a
 * single action by actionId.
 */
package editor.listener;

import android.os.Bundle;
import android.view.View;

import app.ui.dialog.DialogCallbacks;

import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.inshow.edit.dialog.EditorPartDialog;

public final class EditorPartClickListener implements View.OnClickListener {
    // 0 = trim, 1 = cut, 2 = replace, anything else = volume
    public final int actionId;

    /**
     * The dialog is read on every click, so a dismissListener set or replaced after construction
     * is still seen.
     */
    public final EditorPartDialog dialog;

    public EditorPartClickListener(EditorPartDialog editorPartDialog, int actionId) {
        this.actionId = actionId;
        this.dialog = editorPartDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case maps its action to a different callback: 0 to onCancel, 1 to onShow, 2 to
        // onConfirm, and every other id to onRetry.
        switch (this.actionId) {
            case 0: {
                EditorPartDialog editorPartDialog = this.dialog;
                // The event is logged with an empty Bundle before the null check, so it is
                // recorded even when no listener is set.
                StatisticsAgent.INSTANCE.onFbEvent("视频编辑页面点击裁剪", new Bundle());
                DialogCallbacks dialogCallbacks = editorPartDialog.dismissListener;
                if (dialogCallbacks != null) {
                    dialogCallbacks.onCancel();
                    return;
                }
                return;
            }
            case 1: {
                EditorPartDialog editorPartDialog = this.dialog;
                StatisticsAgent.INSTANCE.onFbEvent("视频编辑页面点击裁切", new Bundle());
                DialogCallbacks dialogCallbacks = editorPartDialog.dismissListener;
                if (dialogCallbacks != null) {
                    dialogCallbacks.onShow();
                    return;
                }
                return;
            }
            case 2: {
                EditorPartDialog editorPartDialog = this.dialog;
                StatisticsAgent.INSTANCE.onFbEvent("视频编辑页面点击替换", new Bundle());
                DialogCallbacks dialogCallbacks = editorPartDialog.dismissListener;
                if (dialogCallbacks != null) {
                    dialogCallbacks.onConfirm();
                    return;
                }
                return;
            }
            // Any actionId outside 0 to 2, including negatives, lands here.
            default: {
                EditorPartDialog editorPartDialog = this.dialog;
                StatisticsAgent.INSTANCE.onFbEvent("视频编辑页面点击音量", new Bundle());
                DialogCallbacks dialogCallbacks = editorPartDialog.dismissListener;
                if (dialogCallbacks != null) {
                    dialogCallbacks.onRetry();
                    return;
                }
                return;
            }
        }
    }
}
