package fx;

/**
 * The GL surface the preview renders to: its size, the GL_RENDERER and GL_VENDOR strings read when
 * the context is created, and the scale a render target applies to the viewport.
 */
public final class GlViewport {
    public static String renderer = "";
    public static String vendor = "";
    public static int width = 0;
    public static int height = 0;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;

    private GlViewport() {
    }
}
