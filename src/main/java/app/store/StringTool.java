/*
 * Singleton whose only behavior here is supplying the LC_TOOL_STRING category to its LogConfig
 * base.
 */
package app.store;

import androidx.annotation.NonNull;

import logging.LogCategory;
import logging.LogConfig;

public final class StringTool extends LogConfig {
    public static final StringTool instance = new StringTool();

    @NonNull
    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_TOOL_STRING;
    }

}
