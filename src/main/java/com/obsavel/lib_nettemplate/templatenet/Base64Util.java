package com.obsavel.lib_nettemplate.templatenet;

import android.util.Base64;

/**
 * Base64 text of bytes (android.util.Base64.DEFAULT, which breaks lines every 76 characters).
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
