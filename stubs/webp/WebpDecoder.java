// Stand-in for the decoder of the webpdecoder library (com.github.zjupure:webpdecoder), whose
// pixel decoding is native (libglide-webp) and not available here. It keeps the frame table,
// the canvas size after sampling and the cache of composed frames, and composes frames the way
// the library does (key frames, disposal); renderFrame draws no pixels, so frames stay empty.
package webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.LruCache;

import com.bumptech.glide.integration.webp_core.WebpImage;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.nio.ByteBuffer;

import frames.FrameInfo;

public class WebpDecoder {
    public final GifBitmapProvider bitmapPool;
    public final WebpImage image;
    public final ByteBuffer data;
    public final int sampleSize;
    public final DecodePolicy cachePolicy;
    public final FrameInfo[] frames;
    public final int width;
    public final int height;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public int currentIndex = -1;
    /** Composed frames by index. */
    public final LruCache<Integer, Bitmap> frameCache = new LruCache<>(5);
    public final Paint clearPaint = new Paint();

    public WebpDecoder(GifBitmapProvider bitmapPool, WebpImage image, ByteBuffer data, int sampleSize,
                       DecodePolicy cachePolicy) {
        this.bitmapPool = bitmapPool;
        this.image = image;
        this.data = data;
        this.sampleSize = Math.max(1, sampleSize);
        this.cachePolicy = cachePolicy;
        this.frames = image.frames.toArray(new FrameInfo[0]);
        this.width = image.getWidth() / this.sampleSize;
        this.height = image.getHeight() / this.sampleSize;
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void setConfig(Bitmap.Config config) {
        this.config = config;
    }

    /** The whole animation's length in ms. */
    public int getTotalDuration() {
        int total = 0;
        for (FrameInfo frame : frames) {
            total += frame.duration;
        }
        return total;
    }

    public boolean isFullFrame(FrameInfo frame) {
        return frame.x == 0 && frame.y == 0 && frame.width == image.getWidth() && frame.height == image.getHeight();
    }

    /**
     * A frame that does not depend on the ones before it: the first one, a full frame drawn
     * without blending, or one that follows a full frame disposed to background.
     */
    public boolean isKeyFrame(int index) {
        if (index == 0) {
            return true;
        }
        FrameInfo frame = frames[index];
        FrameInfo previous = frames[index - 1];
        return (!frame.blend && isFullFrame(frame)) || (previous.dispose && isFullFrame(previous));
    }

    /**
     * Prepares the canvas for drawing up to index: draws the nearest cached frame at or before it,
     * or stops at a key frame. Returns the first index still to be drawn.
     */
    public int renderUntil(int index, Canvas canvas) {
        for (int i = index; i >= 0; i--) {
            Bitmap cached = cachePolicy.isCacheDisabled() ? null : frameCache.get(i);
            if (cached != null && !cached.isRecycled()) {
                canvas.drawBitmap(cached, 0, 0, null);
                if (frames[i].dispose) {
                    disposeFrame(canvas, frames[i]);
                }
                return i + 1;
            }
            if (isKeyFrame(i)) {
                return i;
            }
        }
        return 0;
    }

    /** Clears the frame's area to transparent. */
    public void disposeFrame(Canvas canvas, FrameInfo frame) {
        float s = sampleSize;
        canvas.drawRect(frame.x / s, frame.y / s, (frame.x + frame.width) / s, (frame.y + frame.height) / s, clearPaint);
    }

    /** Draws frame index onto the canvas; without the native pixel decoder nothing is drawn. */
    public void renderFrame(int index, Canvas canvas) {
    }

    public void cacheFrame(int index, Bitmap bitmap) {
        frameCache.put(index, bitmap.copy(bitmap.getConfig(), false));
    }

    public void clear() {
        frameCache.evictAll();
    }
}
