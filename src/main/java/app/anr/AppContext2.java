/*
 * Holds the process-wide Context in a static field and returns its ContentResolver.
 */
package app.anr;

import android.content.ContentResolver;
import android.content.Context;

import java.util.Objects;

public class AppContext2 {
    public static Context context = null;
    public static String tag = "";

    public static ContentResolver getResolver() {
        // With no context set, requireNonNull throws a NullPointerException carrying that message.
        if (AppContext2.context == null) {
            Objects.requireNonNull(context,
                    "s_context can not null");
        }
        return AppContext2.context != null ? AppContext2.context.getContentResolver() : null;
    }
 }
