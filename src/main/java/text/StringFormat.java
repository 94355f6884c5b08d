package text;

/** Joins two values into one string. */
public final class StringFormat {
    private StringFormat() {
    }

    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    public static String format(Object a, Object b) {
        return String.valueOf(a) + b;
    }
}
