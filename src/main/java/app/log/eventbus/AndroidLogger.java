/*
 * Sends event-bus log messages to Android's Log under the fixed tag "EventBus". It maps
 * java.util.logging levels to Android priorities. The error variant appends the throwable's stack
 * trace. The static check records whether the android.util.Log class can be loaded.
 */
package app.log.eventbus;

import android.util.Log;

import editor.timeline.StringUtils;

import java.util.logging.Level;

import ue.e_2;

public class AndroidLogger implements e_2 {

    public static final boolean androidLogAvailable;

    static {
        boolean available;
        try {
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException ignored) {
            available = false;
        }
        androidLogAvailable = available;
    }

    private static final String TAG = "EventBus";

    public AndroidLogger(String tag) {
    }

    @Override
    public void a(Level level, String msg) {
        // Level.OFF has the highest intValue and would otherwise map to ERROR, so it is skipped.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), TAG, msg);
        }
    }

    @Override
    public void b(Level level, String msg, Throwable th) {
        if (level != Level.OFF) {
            // The stack trace text follows the message after a newline, all in one Log entry.
            msg = StringUtils.appendLine(msg, "\n").append(Log.getStackTraceString(th)).toString();
            Log.println(toAndroidPriority(level), TAG, msg);
        }
    }

    /**
     * Example: FINER (400) maps to VERBOSE, CONFIG (700) to DEBUG, INFO (800) to INFO, WARNING
     * (900) to WARN, and SEVERE (1000) to ERROR.
     */
    public final int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            if (value < 500) {
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else {
            if (value < 900) {
                return Log.INFO;
            } else if (value < 1000) {
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }
    }
}
