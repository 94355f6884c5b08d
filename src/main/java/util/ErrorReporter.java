package util;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers of the render code: reports pending GL errors after a call, builds the direct buffers
 * that vertex attributes read, and works out sizes under a quarter-turn rotation.
 */
public final class ErrorReporter {
    private static final String TAG = "GlError";

    private ErrorReporter() {
    }

    /** Logs every pending GL error, naming the call that raised it. */
    public static void report(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static void checkGlError(String op) {
        report(op);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** A direct, native-order buffer holding the values, positioned at 0. */
    public static FloatBuffer toFloatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    /** Any angle in degrees as 0..359. */
    public static int normalizeRotation(int rotation) {
        return ((rotation % 360) + 360) % 360;
    }

    /** True for 0 and 180 degrees, where width and height keep their places. */
    public static boolean isAxisAligned(int rotation) {
        return normalizeRotation(rotation) % 180 == 0;
    }

    /** True for a whole number of quarter turns. */
    public static boolean isRotationAligned(int rotation) {
        return normalizeRotation(rotation) % 90 == 0;
    }

    public static int rotatedWidth(int width, int height, int rotation) {
        return isAxisAligned(rotation) ? width : height;
    }

    public static int rotatedHeight(int width, int height, int rotation) {
        return isAxisAligned(rotation) ? height : width;
    }

    public static int getRotatedWidth(int width, int height, int rotation) {
        return rotatedWidth(width, height, rotation);
    }

    public static int getRotatedHeight(int width, int height, int rotation) {
        return rotatedHeight(width, height, rotation);
    }

    /** The bounding size of a width x height rectangle turned by rotation degrees. */
    public static float[] rotatedSize(float width, float height, int rotation) {
        double r = Math.toRadians(rotation);
        double c = Math.abs(Math.cos(r));
        double s = Math.abs(Math.sin(r));
        return new float[]{(float) (width * c + height * s), (float) (width * s + height * c)};
    }
}
