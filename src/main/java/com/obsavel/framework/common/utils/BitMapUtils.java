package com.obsavel.framework.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding, cropping and JPEG compression for uploads.
 */
public final class BitMapUtils {
    private BitMapUtils() {
    }

    /**
     * Decodes a file at a power-of-two sample size, so that the result is no smaller than
     * reqWidth x reqHeight and not much larger. Returns null when the file cannot be decoded.
     */
    public static Bitmap decodeScaledBitmapFromSdCard(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Cuts the rectangle (left, top)-(right, bottom) out of the bitmap, clamped to its bounds, as a
     * new bitmap.
     */
    public static Bitmap cropFaceBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        int x = Math.max(0, Math.min(left, bitmap.getWidth() - 1));
        int y = Math.max(0, Math.min(top, bitmap.getHeight() - 1));
        int width = Math.max(1, Math.min(right, bitmap.getWidth()) - x);
        int height = Math.max(1, Math.min(bottom, bitmap.getHeight()) - y);
        Bitmap crop = Bitmap.createBitmap(bitmap, x, y, width, height);
        // a crop of the whole picture is the picture itself: the caller gets a copy of its own
        return crop == bitmap ? bitmap.copy(bitmap.getConfig(), false) : crop;
    }

    /**
     * Writes the image at srcPath to outPath as a JPEG of at most maxSizeKb kilobytes, lowering the
     * quality step by step.
     */
    public static void compressBitmap(String srcPath, int maxSizeKb, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        while (stream.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        write(stream.toByteArray(), outPath);
    }

    /**
     * Converts an image (a BMP, say) to a JPEG file.
     */
    public static void zipBmpToJpg(String srcPath, String outPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        write(stream.toByteArray(), outPath);
    }

    private static void write(byte[] data, String outPath) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
        }
    }
}
