/*
 * Tracks the counters and timestamps that decide when a rate-us prompt appears, along with an
 * evaluate-tips flag and an app-splash count. All of it lives in the "rate_us_info" group of
 * DataStore. Primitive getters turn a null result into the same default they pass to DataStore, so
 * a missing key and a null read behave the same. Callers read a counter, compare it with
 * thresholds, then write the new count or date back. Dates are long values that the shown code
 * compares against System.currentTimeMillis, which means epoch milliseconds.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class RateUsPref {
  public static final RateUsPref INSTANCE = new RateUsPref();
  /**
   * Two of these keys are for downloads and two are for exports; keep the getter and setter
   * literals equal to these constants.
   */
  private static final String KEY_RATE_US_AT_DOWNLOAD_LAST_DATE = "rate_us_at_download_last_date";
  private static final String KEY_RATE_US_AT_DOWNLOAD_TIMES = "rate_us_at_download_times";
  private static final String KEY_RATE_US_AT_EXPORT_LAST_DATE = "rate_us_at_export_last_date";
  private static final String KEY_RATE_US_SHOWED_AT_EXPORT_TIMES = "rate_us_showed_at_export_times";
  private static final String PREF_NAME = "rate_us_info";
  /**
   * The one key constant here that has no KEY_ prefix, yet it is used the same way as the others.
   */
  private static final String RATE_US_LAST_SHOW_DOWNLOAD_TIMES = "rate_us_last_show_download_times";
  private RateUsPref() {
  }

  /**
   * 0 means no download prompt date has been recorded yet.
   */
  public static final long getRateUsAtDownloadLastDate() {
    Long value = DataStore.INSTANCE.getLong("rate_us_info", "rate_us_at_download_last_date", 0L);
    if(value == null) {
      return 0L;
    }
    return (long)value;
  }

  public static void getRateUsAtDownloadLastDate$annotations() {
  }

  /**
   * The download counter starts at 1, not 0, when the key is absent, so the first read after
   * install gives 1.
   */
  public static final int getRateUsAtDownloadTimes() {
    Integer value = DataStore.INSTANCE.getInt("rate_us_info", "rate_us_at_download_times", 1);
    if(value == null) {
      return 1;
    }
    return (int)value;
  }

  public static void getRateUsAtDownloadTimes$annotations() {
  }

  /**
   * The default is the current time, captured once so the fallback and the DataStore default are
   * the same: with no stored date and now = 1000, this returns 1000. An unset export date
   * therefore looks like "just now", not like long ago.
   */
  public static final long getRateUsAtExportLastDate() {
    long now = System.currentTimeMillis();
    Long value = DataStore.INSTANCE.getLong("rate_us_info", "rate_us_at_export_last_date", now);
    if(value == null) {
      return now;
    }
    return (long)value;
  }

  public static void getRateUsAtExportLastDate$annotations() {
  }

  /**
   * Defaults to 0, unlike the two "times" counters, which start at 1.
   */
  public static final int getRateUsLastShowAtDownloadTimes() {
    Integer value = DataStore.INSTANCE.getInt("rate_us_info", "rate_us_last_show_download_times", 0);
    if(value == null) {
      return 0;
    }
    return (int)value;
  }

  public static void getRateUsLastShowAtDownloadTimes$annotations() {
  }

  /**
   * Starts at 1 when the key is absent, the same as the download counter.
   */
  public static final int getRateUsShowedAtExportTimes() {
    Integer value = DataStore.INSTANCE.getInt("rate_us_info", "rate_us_showed_at_export_times", 1);
    if(value == null) {
      return 1;
    }
    return (int)value;
  }

  public static void getRateUsShowedAtExportTimes$annotations() {
  }

  /**
   * Returns the boxed Boolean unchanged with default true, so a null result reaches the caller.
   */
  public static final Boolean getShowEvaluateTipsPopup() {
    return DataStore.INSTANCE.getBoolean("rate_us_info", "is_evaluate_tips_popup", Boolean.valueOf(true));
  }

  public static void getShowEvaluateTipsPopup$annotations() {
  }

  /**
   * Stored under "splash_app_times" in this group, with 0 when the key is missing or null.
   */
  public static final int getSplash_app_times() {
    Integer value = DataStore.INSTANCE.getInt("rate_us_info", "splash_app_times", 0);
    if(value == null) {
      return 0;
    }
    return (int)value;
  }

  public static void getSplash_app_times$annotations() {
  }

  /**
   * Overwrites the stored download prompt date; callers pass a millisecond timestamp.
   */
  public static final void setRateUsAtDownloadLastDate(long value) {
    DataStore.INSTANCE.putValue("rate_us_info", "rate_us_at_download_last_date", value);
  }

  public static final void setRateUsAtDownloadTimes(int value) {
    DataStore.INSTANCE.putValue("rate_us_info", "rate_us_at_download_times", value);
  }

  public static final void setRateUsAtExportLastDate(long value) {
    DataStore.INSTANCE.putValue("rate_us_info", "rate_us_at_export_last_date", value);
  }

  public static final void setRateUsLastShowAtDownloadTimes(int value) {
    DataStore.INSTANCE.putValue("rate_us_info", "rate_us_last_show_download_times", value);
  }

  public static final void setRateUsShowedAtExportTimes(int value) {
    DataStore.INSTANCE.putValue("rate_us_info", "rate_us_showed_at_export_times", value);
  }

  /**
   * Accepts a boxed Boolean, so null goes straight to putValue.
   */
  public static final void setShowEvaluateTipsPopup(Boolean value) {
    DataStore.INSTANCE.putValue("rate_us_info", "is_evaluate_tips_popup", value);
  }

  public static final void setSplash_app_times(int value) {
    DataStore.INSTANCE.putValue("rate_us_info", "splash_app_times", value);
  }
}
