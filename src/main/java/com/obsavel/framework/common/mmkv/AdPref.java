/*
 * Holds ad flags, counters, date strings, numeric thresholds and unlock markers as key-value
 * entries in one DataStore group. Each value has a getter that reads its key with a fixed default
 * and a setter that writes the given value under the same key. The class keeps no values in
 * fields; each accessor calls DataStore directly. Some getters unwrap a nullable result into a
 * primitive and fall back to the same default, while others return the boxed value unchanged. Two
 * getter/setter pairs build their key by appending a caller-supplied type or id to a fixed prefix.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

/**
 * for compact ad prefs
 * Use [DataStore]
 */
public final class AdPref {
    /**
     * Group name passed as the first argument to every DataStore call in this class, so all keys
     * here are scoped under it.
     */
    private static final String PREF_NAME = "ad_info";
    /**
     * Prefix for per-type unlock flags: type "x" maps to the key "ad_unlock_pro_privilege_x", so a
     * getter and a setter must use the same type string to reach the same entry.
     */
    private static final String AD_UNLOCK_PRO_PRIVILEGE_ = "ad_unlock_pro_privilege_";
    /**
     * 激励素材解锁
     */
    private static final String AD_REWARD_MATERIAL_UNLOCK_PRO_PRIVILEGE_ = "ad_reward_material_unlock";
    /**
     * Holds a long read by getPurchasesTrialLaseDate, which returns 0 when nothing is stored.
     */
    private static final String KEY_PURCHASES_TRIAL_LASE_DATE = "key_purchases_trial_lase_date";
    private static final String KEY_PURCHASES_NORMAL_TRIAL_LASE_DATE = "key_purchases_normal_trial_lase_date";

    /**
     * Holds a double read by getTaichiTroasCache, which defaults to 0.0.
     */
    private static final String TAICHI_TROAS_CACHE = "TaichiTroasCache";
    /**
     * Although the key says Taichit, it is read and written by the FirebaseTaichitCache accessors.
     */
    private static final String TAICHIT_CPA_ONEDAY_AD_REVENUE_CACHE = "TaichitCPAOnedayAdRevenueCache";
    /**
     * Companion string for the cached value above, read as "" until a value is written.
     */
    private static final String TAICHIT_CPA_ONEDAY_AD_REVENUE_CACHE_DATE = "TaichitCPAOnedayAdRevenueCacheDate";

    /**
     * These five keys are public so other code can use them; each holds a double read through the
     * matching getTopNPercent getter, which defaults to 0.0.
     */
    public static final String AdLTV_OneDay_Top10Percent = "AdLTV_OneDay_Top10Percent";
    public static final String AdLTV_OneDay_Top20Percent = "AdLTV_OneDay_Top20Percent";
    public static final String AdLTV_OneDay_Top30Percent = "AdLTV_OneDay_Top30Percent";
    public static final String AdLTV_OneDay_Top40Percent = "AdLTV_OneDay_Top40Percent";
    public static final String AdLTV_OneDay_Top50Percent = "AdLTV_OneDay_Top50Percent";

    /**
     * Read with a default of true, so an absent entry counts as true until false is written.
     */
    private static final String EXCITATION_POP_STATUS = "excitationPopStatus";

    private static final String EXPORT_PROCESS_EXCITATION = "export_process_excitation";

    private static final String OTHER_EXCITATION_POP_STATUS = "other_excitation_pop_status";

    private static final String FACEAI_ADVERTISING_STATUS = "faceai_advertising_status";

    /**
     * The counter and the limit below both default to 0 when absent, and the last date defaults to
     * 0L.
     */
    private static final String FACE_AI_SHOWED_TIMES = "face_ai_showed_times";

    private static final String FACE_AI_LIMIT = "face_ai_limit";

    private static final String FACE_AI_LAST_DATE = "face_ai_last_date";

    /**
     * The constructor is private, so this is the only instance; it is needed to call the instance
     * methods such as the unlock and purchase-date accessors.
     */
    public static final AdPref INSTANCE = new AdPref();

    private AdPref() {
    }

    /**
     * Falls back to 0.0 twice, once as the DataStore default for an absent key and again if the
     * call returns null, so the primitive return never has to unbox null.
     */
    public static final double getTop50Percent() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, AdLTV_OneDay_Top50Percent, 0.0);
        return value != null ? value : 0.0;
    }

    /**
     * The body is empty and does nothing at run time; each getter has a companion method like
     * this.
     */
    public static void getTop50Percent$annotations() {
    }

    /**
     * Overwrites any earlier threshold under the same key; nothing compares it with the other four
     * thresholds.
     */
    public static final void setTop50Percent(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, AdLTV_OneDay_Top50Percent, value);
    }

    public static final double getTop40Percent() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, AdLTV_OneDay_Top40Percent, 0.0);
        return value != null ? value : 0.0;
    }

    public static void getTop40Percent$annotations() {
    }

    public static final void setTop40Percent(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, AdLTV_OneDay_Top40Percent, value);
    }

    public static final double getTop30Percent() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, AdLTV_OneDay_Top30Percent, 0.0);
        return value != null ? value : 0.0;
    }

    public static void getTop30Percent$annotations() {
    }

    public static final void setTop30Percent(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, AdLTV_OneDay_Top30Percent, value);
    }

    public static final double getTop20Percent() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, AdLTV_OneDay_Top20Percent, 0.0);
        return value != null ? value : 0.0;
    }

    public static void getTop20Percent$annotations() {
    }

    public static final void setTop20Percent(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, AdLTV_OneDay_Top20Percent, value);
    }

    public static final double getTop10Percent() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, AdLTV_OneDay_Top10Percent, 0.0);
        return value != null ? value : 0.0;
    }

    public static void getTop10Percent$annotations() {
    }

    public static final void setTop10Percent(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, AdLTV_OneDay_Top10Percent, value);
    }

    /**
     * Returns the boxed Integer from DataStore without a null fallback, unlike
     * getFaceAiShowedTimes, which converts null to 0.
     */
    public static final Integer getHomeInterTime() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "home_inter_times", 0);
    }

    public static void getHomeInterTime$annotations() {
    }

    public static final void setHomeInterTime(Integer value) {
        // The key literal is repeated inline in the getter and the setter, so renaming it in only
        // one of them would split reads from writes.
        DataStore.INSTANCE.putValue(PREF_NAME, "home_inter_times", value);
    }

    /**
     * Date keys default to "", so an empty result means no date has been stored; this getter has
     * no null guard, unlike getFirebaseTaichitCacheDate.
     */
    public static final String getOpenAdvertAdDate() {
        return DataStore.INSTANCE.getString(PREF_NAME, "open_advert_date", "");
    }

    public static void getOpenAdvertAdDate$annotations() {
    }

    public static final void setOpenAdvertAdDate(String value) {
        // The value is stored as given; no format is enforced here, so callers must write and
        // compare dates in the same string form.
        DataStore.INSTANCE.putValue(PREF_NAME, "open_advert_date", value);
    }

    public static final String getOpenBackHomeInterAdDate() {
        return DataStore.INSTANCE.getString(PREF_NAME, "open_back_home_date", "");
    }

    public static void getOpenBackHomeInterAdDate$annotations() {
    }

    public static final void setOpenBackHomeInterAdDate(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_back_home_date", value);
    }

    public static final String getOpenExportResultInterAdDate() {
        return DataStore.INSTANCE.getString(PREF_NAME, "open_export_result_date", "");
    }

    public static void getOpenExportResultInterAdDate$annotations() {
    }

    public static final void setOpenExportResultInterAdDate(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_export_result_date", value);
    }

    public static final String getOpenHomeInterAdDate() {
        return DataStore.INSTANCE.getString(PREF_NAME, "open_home_inter_date", "");
    }

    public static void getOpenHomeInterAdDate$annotations() {
    }

    public static final void setOpenHomeInterAdDate(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_home_inter_date", value);
    }

    public static final String getOpenRewardAdvertisingAdDate() {
        return DataStore.INSTANCE.getString(PREF_NAME, "open_reward_advertising_date", "");
    }

    public static void getOpenRewardAdvertisingAdDate$annotations() {
    }

    public static final void setOpenRewardAdvertisingAdDate(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_reward_advertising_date", value);
    }

    public static final String getOpenTemplatetoBrowseInterAdDate() {
        return DataStore.INSTANCE.getString(PREF_NAME, "open_templatetobrowse_date", "");
    }

    public static void getOpenTemplatetoBrowseInterAdDate$annotations() {
    }

    public static final void setOpenTemplatetoBrowseInterAdDate(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_templatetobrowse_date", value);
    }

    /**
     * Counters like this one are only read and written here; to count an event a caller reads the
     * value, adds one and writes it back, so 2 becomes 3.
     */
    public static final Integer getOpen_back_home_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "open_back_home_ad_times", 0);
    }

    public static void getOpen_back_home_ad_times$annotations() {
    }

    public static final void setOpen_back_home_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_back_home_ad_times", value);
    }

    public static final Integer getOpen_export_result_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "open_export_result_ad_times", 0);
    }

    public static void getOpen_export_result_ad_times$annotations() {
    }

    public static final void setOpen_export_result_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_export_result_ad_times", value);
    }

    public static final Integer getOpen_home_inter_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "open_home_inter_ad_times", 0);
    }

    public static void getOpen_home_inter_ad_times$annotations() {
    }

    public static final void setOpen_home_inter_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_home_inter_ad_times", value);
    }

    public static final Integer getOpen_reward_advertising_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "open_reward_advertising_ad_times", 0);
    }

    public static void getOpen_reward_advertising_ad_times$annotations() {
    }

    public static final void setOpen_reward_advertising_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_reward_advertising_ad_times", value);
    }

    public static final Integer getOpen_splash_advert_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "open_splash_advert_ad_times", 0);
    }

    public static void getOpen_splash_advert_ad_times$annotations() {
    }

    public static final void setOpen_splash_advert_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_splash_advert_ad_times", value);
    }

    /**
     * The key is "open_templatetobrowse_ad_times", not the method's wording; stored data is found
     * by the key string alone.
     */
    public static final Integer getOpen_template_browse_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "open_templatetobrowse_ad_times", 0);
    }

    public static void getOpen_template_browse_ad_times$annotations() {
    }

    public static final void setOpen_template_browse_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "open_templatetobrowse_ad_times", value);
    }

    /**
     * Status flags default to true, so a fresh install reads true for each one until a setter
     * stores false.
     */
    public static final Boolean getOpeningAdvert() {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, "opening_advertising_status", true);
    }

    public static void getOpeningAdvert$annotations() {
    }

    public static final void setOpeningAdvert(Boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "opening_advertising_status", value);
    }

    /**
     * This counter's key ends in "_times", while the similar counters below end in "_number"; the
     * exact suffix decides which entry is read.
     */
    public static final Integer getOpeningAdvertTime() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "opening_advertising_status_times", 0);
    }

    public static void getOpeningAdvertTime$annotations() {
    }

    public static final void setOpeningAdvertTime(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "opening_advertising_status_times", value);
    }

    /**
     * Reads under "backhomepage_advertising_status", separate from the "open_back_home" date and
     * counter keys above.
     */
    public static final Boolean getOpeningBackHomeAd() {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, "backhomepage_advertising_status", true);
    }

    public static void getOpeningBackHomeAd$annotations() {
    }

    public static final void setOpeningBackHomeAd(Boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "backhomepage_advertising_status", value);
    }

    public static final Integer getOpeningBackHomeTime() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "backhomepage_advertising_status_number", 0);
    }

    public static void getOpeningBackHomeTime$annotations() {
    }

    public static final void setOpeningBackHomeTime(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "backhomepage_advertising_status_number", value);
    }

    /**
     * Reads under "exportprocess_advertising_status", which is separate from the
     * EXPORT_PROCESS_EXCITATION key used by getExportProcessExcitation.
     */
    public static final Boolean getOpeningExportResultAd() {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, "exportprocess_advertising_status", true);
    }

    public static void getOpeningExportResultAd$annotations() {
    }

    public static final void setOpeningExportResultAd(Boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "exportprocess_advertising_status", value);
    }

    public static final Integer getOpeningExportResultTime() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "exportprocess_advertising_status_number", 0);
    }

    public static void getOpeningExportResultTime$annotations() {
    }

    public static final void setOpeningExportResultTime(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "exportprocess_advertising_status_number", value);
    }

    /**
     * The key "is_show_home_inter" does not follow this method's name; keep the literal as is to
     * keep reading existing entries.
     */
    public static final Boolean getOpeningIntoAppAd() {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, "is_show_home_inter", true);
    }

    public static void getOpeningIntoAppAd$annotations() {
    }

    public static final void setOpeningIntoAppAd(Boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "is_show_home_inter", value);
    }

    /**
     * Like the other status getters, this returns the boxed Boolean directly, so its default of
     * true applies only when DataStore supplies it.
     */
    public static final Boolean getOpeningRewardAdvertisingAd() {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, "reward_advertising_status", true);
    }

    public static void getOpeningRewardAdvertisingAd$annotations() {
    }

    public static final void setOpeningRewardAdvertisingAd(Boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "reward_advertising_status", value);
    }

    public static final Integer getOpeningRewardAdvertisingTime() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "reward_advertising_status_number", 0);
    }

    public static void getOpeningRewardAdvertisingTime$annotations() {
    }

    public static final void setOpeningRewardAdvertisingTime(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "reward_advertising_status_number", value);
    }

    public static final Boolean getOpeningTemplatetoBrowseAd() {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, "templatetobrowse_advertising_status", true);
    }

    public static void getOpeningTemplatetoBrowseAd$annotations() {
    }

    public static final void setOpeningTemplatetoBrowseAd(Boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "templatetobrowse_advertising_status", value);
    }

    public static final Integer getOpeningTemplatetoBrowseTime() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "templatetobrowse_advertising_status_number", 0);
    }

    public static void getOpeningTemplatetoBrowseTime$annotations() {
    }

    public static final void setOpeningTemplatetoBrowseTime(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "templatetobrowse_advertising_status_number", value);
    }

    /**
     * Stored as an int defaulting to 0; this class attaches no meaning to particular values.
     */
    public static final Integer getPariseStatus() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "parise_status", 0);
    }

    public static void getPariseStatus$annotations() {
    }

    public static final void setPariseStatus(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "parise_status", value);
    }

    /**
     * Separate from getOpen_template_browse_ad_times: this reads
     * "scroll_templatetobrowse_ad_times", so the two counters change independently.
     */
    public static final Integer getScroll_template_browse_ad_times() {
        return DataStore.INSTANCE.getInt(PREF_NAME, "scroll_templatetobrowse_ad_times", 0);
    }

    public static void getScroll_template_browse_ad_times$annotations() {
    }

    public static final void setScroll_template_browse_ad_times(Integer value) {
        DataStore.INSTANCE.putValue(PREF_NAME, "scroll_templatetobrowse_ad_times", value);
    }

    /**
     * Unlike most setters here, this one is an instance method and is reached through
     * AdPref.INSTANCE; the long is written as given.
     */
    public final void setPurchasesNormalLaseDate(long value) {
        DataStore.INSTANCE.putValue(PREF_NAME, KEY_PURCHASES_NORMAL_TRIAL_LASE_DATE, value);
    }

    public final void setPurchasesTrialLaseDate(long value) {
        DataStore.INSTANCE.putValue(PREF_NAME, KEY_PURCHASES_TRIAL_LASE_DATE, value);
    }


    /**
     * Null-guarded like the TopNPercent getters: an absent or null value reads as 0.0.
     */
    public static final double getFirebaseTaichitCache() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, TAICHIT_CPA_ONEDAY_AD_REVENUE_CACHE, 0.0);
        return value != null ? value : 0.0;
    }

    public static void getFirebaseTaichitCache$annotations() {
    }

    /**
     * The date string for this value is stored separately, so a caller updating both must write
     * each one.
     */
    public static final void setFirebaseTaichitCache(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, TAICHIT_CPA_ONEDAY_AD_REVENUE_CACHE, value);
    }

    /**
     * Converts a null result to "", so callers can compare the result without a null check.
     */
    public static final String getFirebaseTaichitCacheDate() {
        String value = DataStore.INSTANCE.getString(PREF_NAME, TAICHIT_CPA_ONEDAY_AD_REVENUE_CACHE_DATE, "");
        return value != null ? value : "";
    }

    public static void getFirebaseTaichitCacheDate$annotations() {
    }

    public static final void setFirebaseTaichitCacheDate(String value) {
        DataStore.INSTANCE.putValue(PREF_NAME, TAICHIT_CPA_ONEDAY_AD_REVENUE_CACHE_DATE, value);
    }

    /**
     * Reads the TaichiTroasCache key, which is separate from the one-day cache above.
     */
    public static final double getTaichiTroasCache() {
        Double value = DataStore.INSTANCE.getDouble(PREF_NAME, TAICHI_TROAS_CACHE, 0.0);
        return value != null ? value : 0.0;
    }

    public static void getTaichiTroasCache$annotations() {
    }

    public static final void setTaichiTroasCache(double value) {
        DataStore.INSTANCE.putValue(PREF_NAME, TAICHI_TROAS_CACHE, value);
    }

    /**
     * Returns 0L for an absent or null entry, so 0 means no date has been stored.
     */
    public final long getPurchasesNormalLaseDate() {
        Long value = DataStore.INSTANCE.getLong(PREF_NAME, KEY_PURCHASES_NORMAL_TRIAL_LASE_DATE, 0L);
        return value != null ? value : 0L;
    }

    public final long getPurchasesTrialLaseDate() {
        Long value = DataStore.INSTANCE.getLong(PREF_NAME, KEY_PURCHASES_TRIAL_LASE_DATE, 0L);
        return value != null ? value : 0L;
    }

    /**
     * The key is the prefix plus types, so null types reads "ad_unlock_pro_privilege_null"; the
     * result is the boxed Boolean, false by default.
     */
    public final Boolean getAdUnlockProPrivilege(String types) {
        return DataStore.INSTANCE.getBoolean(PREF_NAME, String.valueOf(AD_UNLOCK_PRO_PRIVILEGE_ + types), Boolean.valueOf(false));
    }

    public final void setAdUnlockProPrivilege(String string, boolean b) {
        // String.valueOf on the concatenated String returns that same key, matching the getter's
        // key for an equal type string.
        DataStore.INSTANCE.putValue(PREF_NAME, String.valueOf(AD_UNLOCK_PRO_PRIVILEGE_ + string), b);
    }

    /**
     * 获取单个激励素材解锁
     */
    public final Boolean getMaterialRewardAdUnlockProPrivilege(Integer id) {
        // Id 7 reads "ad_reward_material_unlock7", false when absent; the boxed result is returned
        // without a null fallback.
        return DataStore.INSTANCE.getBoolean(PREF_NAME, String.valueOf(AD_REWARD_MATERIAL_UNLOCK_PRO_PRIVILEGE_ + id), Boolean.valueOf(false));
    }

    /**
     * 设置单个激励素材解锁
     */
    public final void setMaterialRewardAdUnlockProPrivilege(Integer id, boolean b) {
        // Writes true or false under the same id-built key the getter reads, so ids must match
        // exactly to unlock the same item.
        DataStore.INSTANCE.putValue(PREF_NAME, String.valueOf(AD_REWARD_MATERIAL_UNLOCK_PRO_PRIVILEGE_ + id), b);
    }

    /**
     * Unlike getOpeningAdvert, this unwraps to a primitive and uses true both as the DataStore
     * default and as the null fallback.
     */
    public static final boolean getExcitationPopStatus() {
        Boolean value = DataStore.INSTANCE.getBoolean(PREF_NAME, EXCITATION_POP_STATUS, true);
        return value != null ? value : true;
    }

    public static void getExcitationPopStatus$annotations() {
    }

    public static final void setExcitationPopStatus(boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, EXCITATION_POP_STATUS, value);
    }

    /**
     * Same pattern as getExcitationPopStatus: absent or null reads as true.
     */
    public static final boolean getExportProcessExcitation() {
        Boolean value = DataStore.INSTANCE.getBoolean(PREF_NAME, EXPORT_PROCESS_EXCITATION, true);
        return value != null ? value : true;
    }

    public static void getExportProcessExcitation$annotations() {
    }

    public static final void setExportProcessExcitation(boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, EXPORT_PROCESS_EXCITATION, value);
    }

    /**
     * Key "other_excitation_pop_status" is distinct from "excitationPopStatus", so the two flags
     * are stored independently.
     */
    public static final boolean getOtherExcitationPopStatus() {
        Boolean value = DataStore.INSTANCE.getBoolean(PREF_NAME, OTHER_EXCITATION_POP_STATUS, true);
        return value != null ? value : true;
    }

    public static void getOtherExcitationPopStatus$annotations() {
    }

    public static final void setOtherExcitationPopStatus(boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, OTHER_EXCITATION_POP_STATUS, value);
    }

    /**
     * Reads true until false is written; null from DataStore also counts as true.
     */
    public static final boolean getFaceAiAdvertisingStatus() {
        Boolean value = DataStore.INSTANCE.getBoolean(PREF_NAME, FACEAI_ADVERTISING_STATUS, true);
        return value != null ? value : true;
    }

    public static void getFaceAiAdvertisingStatus$annotations() {
    }

    public static final void setFaceAiAdvertisingStatus(boolean value) {
        DataStore.INSTANCE.putValue(PREF_NAME, FACEAI_ADVERTISING_STATUS, value);
    }

    /**
     * Absent or null reads as 0; callers count showings by reading, adding one and writing the
     * total back.
     */
    public static final int getFaceAiShowedTimes() {
        Integer value = DataStore.INSTANCE.getInt(PREF_NAME, FACE_AI_SHOWED_TIMES, 0);
        return value != null ? value : 0;
    }

    public static void getFaceAiShowedTimes$annotations() {
    }

    public static final void setFaceAiShowedTimes(int value) {
        DataStore.INSTANCE.putValue(PREF_NAME, FACE_AI_SHOWED_TIMES, value);
    }

    /**
     * Defaults to 0, and nothing here compares this limit with the showed-times counter; callers
     * must do that comparison.
     */
    public static final int getFaceAiLimit() {
        Integer value = DataStore.INSTANCE.getInt(PREF_NAME, FACE_AI_LIMIT, 0);
        return value != null ? value : 0;
    }

    public static void getFaceAiLimit$annotations() {
    }

    public static final void setFaceAiLimit(int value) {
        DataStore.INSTANCE.putValue(PREF_NAME, FACE_AI_LIMIT, value);
    }

    /**
     * Returns 0L when no date is stored, so a caller comparing against the current time sees any
     * stored date as later than this default.
     */
    public static final long getFaceAiLastDate() {
        Long value = DataStore.INSTANCE.getLong(PREF_NAME, FACE_AI_LAST_DATE, 0L);
        return value != null ? value : 0L;
    }

    public static void getFaceAiLastDate$annotations() {
    }

    /**
     * Stores the long as given, replacing the previous date; the counter and limit are not reset
     * here.
     */
    public static final void setFaceAiLastDate(long value) {
        DataStore.INSTANCE.putValue(PREF_NAME, FACE_AI_LAST_DATE, value);
    }

}
