/*
 * Decides, for a given toast and its text, whether the toast should be shown.
 */
package app.toast;

import android.widget.Toast;

public interface ToastInterceptor {
    boolean shouldShow(Toast toast, CharSequence charSequence);
}
