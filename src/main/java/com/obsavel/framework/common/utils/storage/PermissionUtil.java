package com.obsavel.framework.common.utils.storage;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean checkPermissionGrant(Context context, String permission) {
        return context != null
            && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
