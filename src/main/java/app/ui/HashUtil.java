package app.ui;

/**
 * Steps of a data-class style hashCode for float fields: the field's hash is added to the running
 * result, and the sum is multiplied by the factor (31).
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static int combine(float value, int result, int factor) {
        return (result + Float.hashCode(value)) * factor;
    }

    public static int hashFloat(float value, int result, int factor) {
        return combine(value, result, factor);
    }

    public static int addFloatHash(float value, int result, int factor) {
        return combine(value, result, factor);
    }
}
