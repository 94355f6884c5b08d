/*
 * Detects HEIF images by extension and converts them to PNG copies in the HEIF temp directory.
 * Each converted source path is kept in a static map, so a repeat request returns the stored copy
 * without decoding again.
 */
package com.obsavel.framework.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;

public class HeifUtils {
    /**
     * Lowercases with the default locale, then accepts heif or heic; null input returns false.
     */
    public static boolean isPictureHeif(String fileName) {
        if (fileName == null || fileName == "") {
            return false;
        }
        String extensionName = FileUtil.getExtensionName(fileName.toLowerCase());
        return extensionName.equalsIgnoreCase("heif")
                || extensionName.equalsIgnoreCase("heic");
    }

    /**
     * Maps each source path to its saved PNG path. Only successful conversions are stored, so a
     * failed path is tried again on the next call.
     */
    private static HashMap<String, String> saveHeifMap = new HashMap<>();

    /**
     * A cached result is returned whatever width and height are passed, since they apply only to
     * the first conversion. The map size prefixes the name so equal file names from different
     * folders don't collide: with one entry stored, /a/x.heic becomes 1_x.heic.png.
     */
    public static String convertHeifToPng(String path, int width, int height) {
        if (saveHeifMap.containsKey(path)) {
            return saveHeifMap.get(path);
        } else {
            File tempFile = new File(path);
            if (tempFile.exists() && tempFile.isFile()) {
                String fileName = saveHeifMap.size() + "_" + tempFile.getName();
                Bitmap bitmap = BitMapUtils.decodeScaledBitmapFromSdCard(path,
                        width, height);
                boolean isSuccess = FileManagerUtil.INSTANCE.saveBitmapToSdCardPNG(
                        bitmap, FileManagerUtil.INSTANCE.getHeifTempDir() + File.separator + fileName + ".png", 100
                );
                if (isSuccess) {
                    String savedHeifPath = FileManagerUtil.INSTANCE.getHeifTempDir() + File.separator + fileName
                            + ".png";
                    saveHeifMap.put(path, savedHeifPath);
                    return savedHeifPath;
                }
            }

        }
        return null;
    }
}
