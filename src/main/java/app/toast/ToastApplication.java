/*
 * Builds a CompatToast for the application and attaches a ToastCancelHandler to it.
 */
package app.toast;

import android.app.Application;

public final class ToastApplication extends CompatToast {
    public ToastApplication(Application application) {
        super(application);
        new ToastCancelHandler(this, application);
    }
}
