/*
 * Reads typed values from a key-value store that is either MMKV or Android SharedPreferences,
 * chosen by the static mmkvEnabled flag. Store instances are created on first use for each store
 * id and cached in a shared map, so the backend is fixed by whichever setting is in force on the
 * first read. The context must be set before a SharedPreferences-backed first read. The type of
 * the result follows the class of defaultValue.
 */
package app.settings2;

import logging.LogCategory;
import logging.LogConfig;
import logging.Logger2;

import android.app.Application;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.text.Charsets;

public final class KeyValueStore extends LogConfig {
    public static final KeyValueStore INSTANCE = new KeyValueStore();
    /**
     * getValue always reads from this store id.
     */
    public static String defaultStoreId = "app_default_id";
    public static Application context = null;
    /**
     * Maps store ids to store instances. A LinkedHashMap is not thread-safe, so every access below
     * locks on the map itself.
     */
    public static Map<String, SharedPreferences> preferencesCache = new LinkedHashMap<>();
    /**
     * Decides the backend only when a store instance is first created. Cached instances keep their
     * original backend.
     */
    public static boolean mmkvEnabled = false;

    // Reads a value of the default value's type, from MMKV when enabled, otherwise from SharedPreferences.
    public final Object getValue(String key, Object defaultValue) {
        Object valueOf;
        KeyValueStore keyValueStore = INSTANCE;
        String storeId = defaultStoreId;
        LogCategory logCategory = LogCategory.LC_STORE_DATA;
        // The cache is read under the cache lock. On a miss, the instance is created under the cache
        // lock and stored for later reads.
        SharedPreferences preferences;
        synchronized (preferencesCache) {
            preferences = preferencesCache.get(storeId);
        }
        SharedPreferences sharedPreferences;
        if (preferences == null) {
            synchronized (preferencesCache) {
                if (mmkvEnabled) {
                    // MMKV implements SharedPreferences, so both backends can share one cache
                    // slot.
                    sharedPreferences = MMKV.mmkvWithID(storeId, 1);
                } else {
                    Application application = context;
                    // A null application reaches the throw null below, which raises
                    // NullPointerException.
                    if (application != null) {
                        // Mode 0 is Context.MODE_PRIVATE.
                        sharedPreferences = application.getSharedPreferences(storeId, 0);
                    } else {
                        // context has not been set
                        throw null;
                    }
                }
                // A null instance is not cached, so the next call tries to create it again.
                if (sharedPreferences != null) {
                    preferencesCache.put(storeId, sharedPreferences);
                }
            }
            preferences = sharedPreferences;
        }
        // Reached only when creation returned null. The caller gets null instead of the default.
        if (preferences == null) {
            Logger2.INSTANCE.error(logCategory, storeId, "实例获取或创建失败");
            return null;
        } else if (preferences instanceof MMKV) {
            MMKV mmkv = (MMKV) preferences;
            if (defaultValue instanceof String) {
                valueOf = mmkv.decodeString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                valueOf = Boolean.valueOf(mmkv.decodeBool(key, ((Boolean) defaultValue).booleanValue()));
            } else if (defaultValue instanceof Long) {
                valueOf = Long.valueOf(mmkv.decodeLong(key, ((Number) defaultValue).longValue()));
            } else if (defaultValue instanceof Integer) {
                valueOf = Integer.valueOf(mmkv.decodeInt(key, ((Number) defaultValue).intValue()));
            } else if (defaultValue instanceof Float) {
                valueOf = Float.valueOf(mmkv.decodeFloat(key, ((Number) defaultValue).floatValue()));
            } else if (defaultValue instanceof byte[]) {
                valueOf = mmkv.decodeBytes(key, (byte[]) defaultValue);
            } else if (defaultValue instanceof Double) {
                valueOf = Double.valueOf(mmkv.decodeDouble(key, ((Number) defaultValue).doubleValue()));
            } else {
                // An unsupported default type, including null, yields Unit.INSTANCE without any
                // error log.
                valueOf = Unit.INSTANCE;
            }
            Logger2.INSTANCE.debug(keyValueStore.getLogCategory(), valueOf);
            return valueOf;
        } else {
            if (defaultValue instanceof String) {
                valueOf = preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                valueOf = Boolean.valueOf(preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
            } else if (defaultValue instanceof Long) {
                valueOf = Long.valueOf(preferences.getLong(key, ((Number) defaultValue).longValue()));
            } else if (defaultValue instanceof Integer) {
                valueOf = Integer.valueOf(preferences.getInt(key, ((Number) defaultValue).intValue()));
            } else if (defaultValue instanceof Float) {
                valueOf = Float.valueOf(preferences.getFloat(key, ((Number) defaultValue).floatValue()));
            } else if (defaultValue instanceof Double) {
                // Doubles are kept as strings. A missing key reads "0" and gives 0.0, not the
                // default. A stored "2.5" gives 2.5, and non-numeric text throws
                // NumberFormatException.
                String string = preferences.getString(key, "0");
                valueOf = string != null ? Double.valueOf(Double.parseDouble(string)) : null;
            } else if (defaultValue instanceof byte[]) {
                // Byte arrays are kept as strings and turned into bytes with
                // Charsets.UTF_8. A missing key gives an empty array, not the default.
                String encoded = preferences.getString(key, "");
                valueOf = null;
                if (encoded != null) {
                    valueOf = encoded.getBytes(Charsets.UTF_8);
                }
            } else {
                // Unlike the MMKV branch, this branch logs the unsupported type before returning
                // Unit.INSTANCE.
                Logger2.INSTANCE.error(logCategory, storeId, "不支持的数据格式", defaultValue != null ? defaultValue.getClass() : null);
                valueOf = Unit.INSTANCE;
            }
            // Each read that reaches this point logs the value it returns under this class's log
            // category.
            Logger2.INSTANCE.debug(keyValueStore.getLogCategory(), valueOf);
            return valueOf;
        }
    }

    /**
     * Supplies the store-data category that the debug logging above uses.
     */
    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_STORE_DATA;
    }
}
