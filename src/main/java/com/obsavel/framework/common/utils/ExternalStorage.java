package com.obsavel.framework.common.utils;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the storage volumes: "sdCard" is the primary external storage. A removable card would be
 * "externalSdCard"; none is listed, so callers use the primary storage.
 */
public final class ExternalStorage {
    public static final String SD_CARD = "sdCard";
    public static final String EXTERNAL_SD_CARD = "externalSdCard";

    private ExternalStorage() {
    }

    public static Map<String, File> getAllStorageLocations() {
        Map<String, File> map = new HashMap<>();
        File primary = Environment.getExternalStorageDirectory();
        if (primary != null) {
            map.put(SD_CARD, primary);
        }
        return map;
    }
}
