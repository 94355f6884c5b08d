package fx;

/**
 * Size of the frame being rendered and the texture-coordinate scale (target_fix) that maps a
 * render target's used area onto the shaders' 0..1 range.
 */
public final class Screen {
    public static int width = 0;
    public static int height = 0;
    public static float targetFixX = 1.0f;
    public static float targetFixY = 1.0f;

    private Screen() {
    }
}
