/*
 * Finds the width, height and rotation of an image file with a chain of fallbacks. The Exif tags
 * come first, then a decode of the bounds only, then the media info reader, and finally a 100 by
 * 100 default. Exif orientation codes are turned into degrees and logged.
 */
package app.util;

import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.editor.clip.MediaSourceDetail;
import app.export.ToolScreenLog;
import android.media.ExifInterface;
import app.media.bitmap.SafeBitmapFactory;
import logging.Logger2;
import video.VideoInfoFactory;

public class ImageInfoUtils {
    /**
     * Convert Exif orientation to degree.
     */
    public static int exifToDegrees(int exifOrientation) {
        // Orientation 6 maps to -90, 3 to 180 and 8 to 90; every other code, including 1 and the
        // mirrored codes, maps to 0.
        int degrees = 0;
        if (exifOrientation == 6) {
            degrees = -90;
        } else if (exifOrientation == 3) {
            degrees = 180;
        } else if (exifOrientation == 8) {
            degrees = 90;
        }
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "GraphicUtil", "exifToDegrees exifOrientation:" + exifOrientation + " " +
                "rotation:" + degrees);

        return degrees;
    }


    /**
     * Returns width, height and rotation of the image, falling back to the
     * decoded bounds and then to the media info when Exif has no size.
     */
    public static int[] getImageInfo(String path) {
        // The result holds the width at index 0, the height at index 1 and the rotation in degrees
        // at index 2.
        final int originImageSize = 3;
        final int imageSet0 = 0, imageSec1 = 1, degress = 2;

        int[] imageInfo = new int[originImageSize];
        try {
            ExifInterface exif;

            exif = new ExifInterface(path);

            imageInfo[imageSet0] = exif.getAttributeInt("ImageWidth", 0);
            imageInfo[imageSec1] = exif.getAttributeInt("ImageLength", 0);
            // A missing orientation tag defaults to 1, which maps to 0 degrees.
            imageInfo[degress] = exifToDegrees(exif.getAttributeInt("Orientation", 1));

            // A fallback runs when either dimension is zero. Decoding only the bounds reads the
            // header without allocating pixels and keeps the Exif rotation.
            if (imageInfo[imageSet0] == 0 || imageInfo[imageSec1] == 0) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                SafeBitmapFactory.decodeFile(path, bounds);
                imageInfo[imageSet0] = bounds.outWidth;
                imageInfo[imageSec1] = bounds.outHeight;

                if (imageInfo[imageSet0] == 0 || imageInfo[imageSec1] == 0) {
                    // This step overwrites the rotation as well, and the detail object is released
                    // once its values have been read.
                    MediaSourceDetail mediaSourceDetail = VideoInfoFactory.create(path);
                    imageInfo[imageSet0] = mediaSourceDetail.getWidth();
                    imageInfo[imageSec1] = mediaSourceDetail.getHeight();
                    imageInfo[degress] = mediaSourceDetail.getRotation();

                    // If even the media info gives a zero side, both sides become 100, so this
                    // path never returns a zero size.
                    if (imageInfo[imageSet0] == 0 || imageInfo[imageSec1] == 0) {
                        imageInfo[imageSet0] = 100;
                        imageInfo[imageSec1] = 100;
                    }

                    mediaSourceDetail.release();

                }
            }
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "GraphicUtil", "getImageInfo imageWidth:" + imageInfo[imageSet0] + " " +
                    "imageHeiht:" + imageInfo[imageSec1]);

        } catch (FileNotFoundException e) {
            // FileNotFoundException keeps the values already set, which are zeros when the Exif
            // reader could not open the file.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Other I/O failures reset all three values to 0, even after a partial read.
            imageInfo[imageSet0] = imageInfo[imageSec1] = imageInfo[degress] = 0;
        } catch (Exception e) {
            e.printStackTrace();
            imageInfo[imageSet0] = imageInfo[imageSec1] = imageInfo[degress] = 0;
        } catch (NoClassDefFoundError e) {
            // A missing class keeps whatever values were filled before the error.
            e.printStackTrace();
        }
        return imageInfo;
    }
}
