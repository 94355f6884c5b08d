package notch;

import java.lang.reflect.Method;

/**
 * Reads Android system properties through the hidden android.os.SystemProperties class. clazz is
 * null where that class cannot be loaded.
 */
public final class SystemPropertyReader {
    public static final Class<?> clazz = load();

    private SystemPropertyReader() {
    }

    private static Class<?> load() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The property's value, or "" when it is unset or cannot be read.
     */
    public static String get(String key) {
        if (clazz == null) {
            return "";
        }
        try {
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
