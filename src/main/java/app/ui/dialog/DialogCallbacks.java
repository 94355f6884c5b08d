/*
 * Dialog callbacks for show, confirm, cancel, retry and dismiss.
 */
package app.ui.dialog;

public interface DialogCallbacks {
    void onShow();

    void onConfirm();

    void onCancel();

    void onRetry();

    void onDismiss();
}
