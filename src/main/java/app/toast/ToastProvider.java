/*
 * Contract for creating a toast for an application, setting its view and showing text.
 */
package app.toast;

import android.app.Application;
import android.widget.Toast;

public interface ToastProvider {
    void showText(CharSequence text);

    void setToastView(Toast toast);

    Toast createToast(Application application);
}
