package app.toast;

import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultToastInterceptor implements ToastInterceptor {

    @Override
    public boolean shouldShow(Toast toast, CharSequence charSequence) {
        // False for null or empty text, true for any non-empty text.
        if (charSequence != null) {
            return !Intrinsics.areEqual("", charSequence.toString());
        }
        return false;
    }
}
