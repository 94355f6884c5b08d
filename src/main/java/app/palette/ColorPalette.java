package app.palette;

/**
 * Font names of the text font types 1 to 36 that subtitle templates use. The app ships no named
 * font files for them, so each type names itself; index 0 is unused.
 */
public final class ColorPalette {
    public static final String[] palette = new String[37];

    static {
        for (int i = 0; i < palette.length; i++) {
            palette[i] = String.valueOf(i);
        }
    }

    private ColorPalette() {
    }
}
