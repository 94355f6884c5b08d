/*
 * Caches the display size in pixels in static fields, refreshed by updateScreenSize from a
 * Context's DisplayMetrics.
 */
package app.store;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import logging.LogCategory;
import logging.LogConfig;

public final class ScreenTool extends LogConfig {
    public static final ScreenTool instance = new ScreenTool();
    // 屏幕宽度, 像素
    public static int screenWidth;
    // 屏幕高度, 像素
    public static int screenHeight;

    @NonNull
    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_TOOL_SCREEN;
    }

    public final void updateScreenSize(@NonNull Context context) {
        Resources res = context.getResources();
        // With no resources or metrics the fields keep their previous values, which stay 0 until
        // the first successful update.
        DisplayMetrics metrics = res != null ? res.getDisplayMetrics() : null;
        if (metrics != null) {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }
}
