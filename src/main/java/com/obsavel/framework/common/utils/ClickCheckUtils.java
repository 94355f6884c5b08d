package com.obsavel.framework.common.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: a click within 500 ms of the last accepted one is invalid.
 */
public final class ClickCheckUtils {
    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime = 0L;

    private ClickCheckUtils() {
    }

    public static synchronized boolean isInvalidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
