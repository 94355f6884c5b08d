/*
 * Singleton whose only behavior here is supplying the LC_TOOL_DEVICE category to its LogConfig
 * base.
 */
package app.store;

import androidx.annotation.NonNull;

import logging.LogCategory;
import logging.LogConfig;

public final class DeviceTool extends LogConfig {
    public static final DeviceTool instance = new DeviceTool();

    @NonNull
    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_TOOL_DEVICE;
    }
}
