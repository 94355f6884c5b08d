package editor.timeline;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for code that has no context of its own (effects, renderers, storage
 * helpers). The Application sets it first thing in onCreate; context and instance are the same
 * application under the names the callers use.
 */
public final class AppHolder {
    public static Application app;
    public static Context context;
    public static Context instance;

    private AppHolder() {
    }

    public static Context getContext() {
        return context;
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
