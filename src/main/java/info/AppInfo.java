package info;

import android.content.Context;

/**
 * The application context and package name, set once by the Application at start.
 */
public final class AppInfo {
    public static Context context;
    public static String packageName;

    private AppInfo() {
    }
}
