package apng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Composes APNG frames on one canvas the size of the animation, following each frame's blend and
 * dispose operations. blend returns the canvas bitmap itself, which the next blend changes.
 */
public class ApngBlender {
    private Bitmap canvasBitmap;
    private Canvas canvas;
    private Bitmap previous;
    private ApngFrameChunk lastFrame;
    private final Paint sourcePaint = new Paint();
    private final Paint clearPaint = new Paint();

    public ApngBlender() {
        sourcePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void init(int width, int height) {
        canvasBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
    }

    public Bitmap blend(ApngFrameChunk frame, Bitmap frameBitmap) {
        // The previous frame's dispose operation runs before this frame is drawn.
        if (lastFrame != null) {
            if (lastFrame.disposeOp == ApngFrameChunk.DISPOSE_BACKGROUND) {
                canvas.drawRect(lastFrame.xOffset, lastFrame.yOffset, lastFrame.xOffset + lastFrame.width,
                        lastFrame.yOffset + lastFrame.height, clearPaint);
            } else if (lastFrame.disposeOp == ApngFrameChunk.DISPOSE_PREVIOUS && previous != null) {
                canvas.drawBitmap(previous, 0, 0, sourcePaint);
            }
        }
        if (frame.disposeOp == ApngFrameChunk.DISPOSE_PREVIOUS) {
            previous = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (frameBitmap != null && !frameBitmap.isRecycled()) {
            canvas.drawBitmap(frameBitmap, frame.xOffset, frame.yOffset,
                    frame.blendOp == ApngFrameChunk.BLEND_SOURCE ? sourcePaint : null);
        }
        lastFrame = frame;
        return canvasBitmap;
    }
}
