// Stand-in for the byte and sample-size helpers of the webpdecoder library (its Utils), which the
// WebP theme frames are read with.
package editor.timeline;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DialogHelper {
    /** Reads the stream to its end; null when reading fails. */
    public static byte[] readAll(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16 * 1024);
        byte[] buffer = new byte[16 * 1024];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** The largest power of two by which a width x height image still covers reqW x reqH. */
    public static int sampleSize(int width, int height, int reqW, int reqH) {
        int exact = Math.min(width / Math.max(reqW, 1), height / Math.max(reqH, 1));
        int power = Integer.highestOneBit(Math.max(exact, 1));
        return Math.max(1, power);
    }
}
