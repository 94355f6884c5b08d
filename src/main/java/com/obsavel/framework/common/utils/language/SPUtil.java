package com.obsavel.framework.common.utils.language;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The language settings in the "language_setting" preferences: whether the user picked a language,
 * the picked language's index (0 follows the system), and the system locale seen at start.
 */
public final class SPUtil {
    private static final String SP_NAME = "language_setting";
    private static final String TAG_LANGUAGE_FLAG = "language_flag";
    private static final String TAG_LANGUAGE = "language_select";
    private static final String TAG_SYSTEM_LANGUAGE = "system_language";
    private static volatile SPUtil instance;

    private final SharedPreferences preferences;
    private Locale systemCurrentLocal;

    private SPUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }

    public void saveLanguageFlag(boolean flag) {
        preferences.edit().putBoolean(TAG_LANGUAGE_FLAG, flag).apply();
    }

    public boolean getLanguageFlag() {
        return preferences.getBoolean(TAG_LANGUAGE_FLAG, false);
    }

    public void saveLanguage(int select) {
        preferences.edit().putInt(TAG_LANGUAGE, select).apply();
    }

    public int getSelectLanguage() {
        return preferences.getInt(TAG_LANGUAGE, 0);
    }

    /**
     * The system locale stored at start, or the JVM default before one is stored.
     */
    public Locale getSystemCurrentLocal() {
        if (systemCurrentLocal == null) {
            String tag = preferences.getString(TAG_SYSTEM_LANGUAGE, null);
            systemCurrentLocal = tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
        }
        return systemCurrentLocal;
    }

    public void setSystemCurrentLocal(Locale locale) {
        systemCurrentLocal = locale;
        preferences.edit().putString(TAG_SYSTEM_LANGUAGE, locale.toLanguageTag()).apply();
    }
}
