package app.util;

/**
 * Steps of a data-class style hashCode for String fields: the string's hash (0 for null) is added
 * to the running result, and the sum is multiplied by the factor (31).
 */
public final class StringHashUtil {
    private StringHashUtil() {
    }

    public static int combine(String value, int result, int factor) {
        return (result + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int addStringHash(String value, int result, int factor) {
        return combine(value, result, factor);
    }
}
