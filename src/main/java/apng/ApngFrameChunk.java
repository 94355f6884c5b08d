package apng;

import java.io.InputStream;

/**
 * One frame of an APNG as its frame control (fcTL) gives it, with data holding the frame as a
 * standalone PNG stream that BitmapFactory can decode.
 */
public class ApngFrameChunk {
    public static final int DISPOSE_NONE = 0;
    public static final int DISPOSE_BACKGROUND = 1;
    public static final int DISPOSE_PREVIOUS = 2;
    public static final int BLEND_SOURCE = 0;
    public static final int BLEND_OVER = 1;

    public int width;
    public int height;
    public int xOffset;
    public int yOffset;
    public int delayNum;
    public int delayDen;
    public int disposeOp;
    public int blendOp;
    public InputStream data;
}
