package apng;

import android.graphics.Bitmap;

/** A decoded sticker frame: its bitmap, how long it shows (ms), and totals of its animation. */
public class ApngFrame {
    public Bitmap bitmap;
    public int duration;
    public int frameCount;
    public int totalDuration;

    public ApngFrame(Bitmap bitmap, int duration) {
        this.bitmap = bitmap;
        this.duration = duration;
    }
}
