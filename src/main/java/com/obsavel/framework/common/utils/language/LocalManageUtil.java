/*
 * Resolves and applies the app's display language from a stored language index. SPUtil holds the
 * index, a flag and the last saved system locale. getSetLanguageLocale turns the index into a
 * Locale, and 0 or unknown values fall back to that saved system locale. setLocal returns a new
 * Context for the locale, while setApplicationLanguage rewrites the application Resources'
 * configuration in place. The static lang field is overwritten by the two language checks.
 */
package com.obsavel.framework.common.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import com.obsavel.framework.common.utils.DeviceUtil;

import java.util.Locale;

public class LocalManageUtil {
    private static final String TAG = "LocalManageUtil";
    /**
     * Holds the last device language read by isLanguageForRewardDialog or isLanguageRTL, and stays
     * "en-US" until either of them runs.
     */
    public static String lang = "en-US";

    public static boolean getLanguageFlag(Context context) {
        if (context == null) {
            return false;
        }
        return SPUtil.getInstance(context).getLanguageFlag();
    }

    /**
     * Maps the stored index to a Locale: 35 gives "uk", 1 to 34 each give one fixed locale, and 0
     * or any other value, such as 40 or -1, gives the system locale kept by
     * saveSystemCurrentLanguage. For example, a stored 19 returns zh_CN, while 9 returns
     * Locale.JAPAN, which carries a country as well as a language.
     */
    public static Locale getSetLanguageLocale(Context context) {
        int selectLanguage = SPUtil.getInstance(context).getSelectLanguage();
        if (selectLanguage != 35) {
            switch (selectLanguage) {
                case 0:
                    return getSystemLocale(context);
                case 1:
                    return Locale.ENGLISH;
                case 2:
                    return new Locale("ar");
                case 3:
                    return Locale.GERMAN;
                case 4:
                    return new Locale("es");
                case 5:
                    return Locale.FRENCH;
                case 6:
                    return new Locale("hi");
                case 7:
                    return new Locale("in");
                case 8:
                    return Locale.ITALIAN;
                case 9:
                    return Locale.JAPAN;
                case 10:
                    return Locale.KOREAN;
                case 11:
                    return new Locale("ms");
                case 12:
                    return new Locale("nl");
                case 13:
                    return new Locale("pt");
                case 14:
                    return new Locale("ru");
                case 15:
                    return new Locale("th");
                case 16:
                    return new Locale("tl");
                case 17:
                    return new Locale("tr");
                case 18:
                    return new Locale("vi");
                case 19:
                    return Locale.SIMPLIFIED_CHINESE;
                case 20:
                    return Locale.TRADITIONAL_CHINESE;
                case 21:
                    return new Locale("bg");
                case 22:
                    return new Locale("cs");
                case 23:
                    return new Locale("da");
                case 24:
                    return new Locale("el");
                case 25:
                    return new Locale("fa");
                case 26:
                    return new Locale("fi");
                case 27:
                    return new Locale("hu");
                case 28:
                    return new Locale("iw");
                case 29:
                    return new Locale("nb");
                case 30:
                    return new Locale("pl");
                case 31:
                    return new Locale("ro");
                case 32:
                    return new Locale("sr");
                case 33:
                    return new Locale("sv");
                case 34:
                    return new Locale("sw");
                default:
                    return getSystemLocale(context);
            }
        }
        return new Locale("uk");
    }

    public static int getSelectLanguage(Context context) {
        return SPUtil.getInstance(context).getSelectLanguage();
    }

    public static Locale getSystemLocale(Context context) {
        return SPUtil.getInstance(context).getSystemCurrentLocal();
    }

    /**
     * Returns true when the device language starts with one of nine prefixes, or when the stored
     * index is the one getSetLanguageLocale maps to that same language (14 ru, 21 bg, 3 de, 24 el,
     * 25 fa, 7 in, 11 ms, 13 pt, 35 uk). So a stored 3 returns true even on an English device.
     */
    public static Boolean isLanguageForRewardDialog(Context context) {
        if (context == null) {
            return Boolean.FALSE;
        }
        lang = DeviceUtil.getLanguage();
        int selectLanguage = getSelectLanguage(context);
        if (lang.startsWith("ru") || lang.startsWith("bg") || lang.startsWith("de") || lang.startsWith("el") || lang.startsWith("fa") || lang.startsWith("in") || lang.startsWith("ms") || lang.startsWith("pt") || lang.startsWith("uk") || selectLanguage == 14 || selectLanguage == 21 || selectLanguage == 3 || selectLanguage == 24 || selectLanguage == 25 || selectLanguage == 7 || selectLanguage == 11 || selectLanguage == 13 || selectLanguage == 35) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public static Boolean isLanguageRTL(Context context) {
        if (context == null) {
            return Boolean.FALSE;
        }
        String language = DeviceUtil.getLanguage();
        lang = language;
        // The device prefixes include the hyphen, so "ar-EG" matches. Indices 2, 25 and 28 are the
        // Arabic, Persian and "iw" choices in getSetLanguageLocale.
        if (language.startsWith("ar-") || lang.startsWith("fa-") || lang.startsWith("iw-") || getSelectLanguage(context) == 2 || getSelectLanguage(context) == 25 || getSelectLanguage(context) == 28) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Reads the direction the framework resolved for this context's current configuration, where 1
     * is View.LAYOUT_DIRECTION_RTL. A null context throws here.
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * The system locale is saved first so that index 0 resolves to the new system language in the
     * two steps after it. The Context returned by setLocal is dropped, so that step leaves only
     * its Locale.setDefault effect.
     */
    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
        setLocal(context);
        setApplicationLanguage(context);
    }

    public static void saveLanguageFlag(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        SPUtil.getInstance(context).saveLanguageFlag(flag);
    }

    /**
     * Persists the index and then applies it to the application Resources at once; Contexts made
     * earlier by setLocal keep their own configuration.
     */
    public static void saveSelectLanguage(Context context, int language) {
        SPUtil.getInstance(context).saveLanguage(language);
        setApplicationLanguage(context);
    }

    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        Log.d(TAG, locale.getLanguage());
        SPUtil.getInstance(context).setSystemCurrentLocal(locale);
    }

    /**
     * Edits the application Resources' configuration object and pushes it back with
     * updateConfiguration. Below API 24 only the legacy locale field is set; from 24 on, the
     * default LocaleList and the JVM default are replaced too. The Context built by
     * createConfigurationContext is not kept.
     */
    public static void setApplicationLanguage(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale setLanguageLocale = getSetLanguageLocale(context);
        configuration.locale = setLanguageLocale;
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = new LocaleList(setLanguageLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(configuration);
            Locale.setDefault(setLanguageLocale);
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static Context setLocal(Context context) {
        return updateResources(context, getSetLanguageLocale(context));
    }

    /**
     * Copies the configuration rather than editing it, so the passed context's Resources are
     * untouched and only the returned Context carries the locale. Locale.setDefault still changes
     * the process-wide default.
     */
    private static Context updateResources(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
