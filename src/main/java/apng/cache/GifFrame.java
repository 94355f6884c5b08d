package apng.cache;

import android.graphics.Bitmap;

/**
 * A decoded GIF frame with its display delay, linked to the next frame.
 */
public class GifFrame {
    public Bitmap bitmap;
    public int delay;
    public GifFrame next = null;

    public GifFrame(Bitmap im, int del) {
        bitmap = im;
        if (del <= 0) {
            delay = 100;
        } else {
            delay = del;
        }
    }
}
