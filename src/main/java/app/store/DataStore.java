/*
 * Key-value persistence over either MMKV or Android SharedPreferences, with useMmkv choosing the
 * backend when a store id is first opened. getPreferences opens and caches one store per id. The
 * typed getters and putValue go through it, branch on whether the store is an MMKV instance, and
 * log failures and values read. appContext must be assigned before the first SharedPreferences
 * open.
 */
package app.store;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.Logger2;
import logging.LogCategory;
import logging.LogConfig;

public final class DataStore extends LogConfig {
    public static final DataStore INSTANCE = new DataStore();

    /**
     * Used only on the SharedPreferences path; if it is left null, getPreferences throws.
     */
    public static Application appContext;

    /**
     * Read only when an id is first opened, so stores already in preferencesCache keep their
     * backend after this flag changes.
     */
    public static boolean useMmkv = false;

    /**
     * One store per id, shared by all callers and guarded by synchronizing on the map itself.
     */
    public static Map<String, SharedPreferences> preferencesCache = new LinkedHashMap<>();

    @NonNull
    @Override
    public LogCategory giveLogCategory() {
        return LogCategory.LC_STORE_DATA;
    }


    @Nullable
    public final String getString(@NonNull String id, @NonNull String key, @Nullable String defaultValue) {
        // A null store means creation failed. The getter then logs and returns null rather than
        // defaultValue, so callers must handle null apart from a stored value.
        SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger2.instance.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return null;
        }
        String value = null;
        // MMKV implements SharedPreferences, so this check selects its native decode method and
        // otherwise falls back to the standard interface.
        if (preferences instanceof MMKV) {
            value = ((MMKV) preferences).decodeString(key, defaultValue);
        } else {
            value = preferences.getString(key, defaultValue);
        }


        // The value is logged at info level on every read, including the default returned for an
        // absent key.
        Logger2.instance.info(getLogCategory(), value);
        return value;
    }

    @Nullable
    public final Boolean getBoolean(@NonNull String id, @NonNull String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger2.instance.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return null;
        }
        Boolean value = null;
        if (preferences instanceof MMKV) {
            value = ((MMKV) preferences).decodeBool(key, defaultValue);
        } else {
            value = preferences.getBoolean(key, defaultValue);
        }
        Logger2.instance.info(getLogCategory(), value);
        return value;
    }

    @Nullable
    public final Integer getInt(@NonNull String id, @NonNull String key, int defaultValue) {
        SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger2.instance.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return null;
        }
        Integer value = null;
        if (preferences instanceof MMKV) {
            value = ((MMKV) preferences).decodeInt(key, defaultValue);
        } else {
            value = preferences.getInt(key, defaultValue);
        }
        Logger2.instance.info(getLogCategory(), value);
        return value;
    }

    @Nullable
    public final Long getLong(@NonNull String id, @NonNull String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger2.instance.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return null;
        }
        Long value = null;
        if (preferences instanceof MMKV) {
            value = ((MMKV) preferences).decodeLong(key, defaultValue);
        } else {
            value = preferences.getLong(key, defaultValue);
        }
        Logger2.instance.info(getLogCategory(), value);
        return value;
    }

    @Nullable
    public final Double getDouble(@NonNull String id, @NonNull String key, double defaultValue) {
        SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger2.instance.error(LogCategory.LC_STORE_DATA, id, "实例获取或创建失败");
            return null;
        }
        Double value = null;
        if (preferences instanceof MMKV) { // mmkv本身存储double类型数据
            value = ((MMKV) preferences).decodeDouble(key, defaultValue);
        } else { // 非mmkv本身不存储double, 所以要转换一下
            // On this path doubles are stored as text by putValue, so the text is parsed back;
            // "2.5" becomes 2.5. A missing key yields 0.0 rather than defaultValue, and
            // non-numeric text throws NumberFormatException.
            String s = preferences.getString(key, "0");
            if (s != null)
                value = Double.parseDouble(s);
        }
        Logger2.instance.info(getLogCategory(), value);
        return value;
    }

    public final SharedPreferences getPreferences(@NonNull String id) {
        SharedPreferences instance;
        // Lookup and creation happen under one lock, so two threads asking for the same new id get
        // the same instance.
        synchronized (preferencesCache) {
            instance = preferencesCache.get(id);
            if (instance == null) {
                if (useMmkv) {
                    instance = MMKV.mmkvWithID(id, 1);
                } else {
                    if (appContext == null) {
                        throw new RuntimeException("未初始化上下文");
                    } else {
                        instance = appContext.getSharedPreferences(id,
                                Context.MODE_PRIVATE);
                    }
                }
                // A null result is not cached, so the next call for that id retries creation.
                if (instance != null)
                    preferencesCache.put(id, instance);
            }
        }
        return instance;
    }

    public final void putValue(@NonNull String id, @NonNull String key, @Nullable Object value) {
        LogCategory category = LogCategory.LC_STORE_DATA;
        // Null values are rejected before the store is opened, so nothing is written or removed
        // for that key.
        if (value == null) {
            Logger2.instance.error(category, id, "保存的值是null");
            return;
        }
        SharedPreferences preferences = getPreferences(id);
        if (preferences == null) {
            Logger2.instance.error(category, id, "实例获取或创建失败");
            return;
        }

        // On MMKV, a Double is encoded natively, so getDouble reads it back with decodeDouble.
        if (preferences instanceof MMKV) {
            MMKV mmkv = (MMKV)preferences;
            if (value instanceof String) {
                mmkv.encode(key, (String) value);
            } else if (value instanceof Boolean) {
                mmkv.encode(key, (Boolean) value);
            } else if (value instanceof Long) {
                mmkv.encode(key, (long) value);
            } else if (value instanceof Integer) {
                mmkv.encode(key, (int) value);
            } else if (value instanceof Float) {
                mmkv.encode(key, (float) value);
            } else if (value instanceof byte[]) {
                mmkv.encode(key, (byte[]) value);
            } else if (value instanceof Double) {
                mmkv.encode(key, (double) value);
            }
        } else {
            if (value instanceof String) {
                // Each write opens its own editor and commits with apply, which updates memory at
                // once and writes to disk asynchronously.
                preferences.edit().putString(key, (String) value).apply();
            } else if (value instanceof Boolean) {
                preferences.edit().putBoolean(key, (Boolean) value).apply();
            } else if (value instanceof Long) {
                preferences.edit().putLong(key, (long) value).apply();
            } else if (value instanceof Integer) {
                preferences.edit().putInt(key, (int) value).apply();
            } else if (value instanceof Float) {
                preferences.edit().putFloat(key, (float) value).apply();
            } else if (value instanceof Double || value instanceof byte[]) {
                // 只不过这样的数据, 不用double取不出来, 要用string取
                preferences.edit().putString(key, value.toString()).apply();
            } else {
                // Types outside the seven handled above are logged with their class and not
                // written.
                Logger2.instance.error(category, id, "不支持的数据格式", value.getClass());
            }
        }

    }
}
