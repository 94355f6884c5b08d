/*
 * Singleton holding a default store id and its own preferencesCache map, separate from DataStore's
 * cache. It logs under LC_STORE_DATA.
 */
package app.store;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.LogCategory;
import logging.LogConfig;

public final class StoreSettings extends LogConfig {
    public static final StoreSettings instance = new StoreSettings();

    public static String defaultId = "app_default_id";
    // 已加载的实例
    public static Map<String, SharedPreferences> preferencesCache = new LinkedHashMap<>();

    @NonNull
    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_STORE_DATA;
    }
}
