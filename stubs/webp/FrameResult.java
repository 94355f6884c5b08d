// Stand-in for one decoded frame handed out by the webpdecoder library's decoder: the composed
// bitmap, its offset and duration (ms), and its index.
package webp;

import android.graphics.Bitmap;

public class FrameResult {
    public final int x;
    public final int y;
    public final int duration;
    public final Bitmap bitmap;
    public final int index;

    public FrameResult(int x, int y, int duration, Bitmap bitmap, int index) {
        this.x = x;
        this.y = y;
        this.duration = duration;
        this.bitmap = bitmap;
        this.index = index;
    }
}
