/*
 * Holds user-level values in the "user_info" group of DataStore: a first-run marker, a registered
 * device UUID, and the originals subscription records with the time of their last check. The
 * originals are stored as one JSON string through Gson and parsed back on read. The public static
 * getAppFirstRun field is a separate in-memory flag that is not persisted.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class UserPref {
  public static final UserPref INSTANCE = new UserPref();
  /**
   * A process-wide flag held only in memory, separate from the stored "has_app_run" value read by
   * isAppFirstRun.
   */
  public static boolean getAppFirstRun = false;
  private static final String PREF_NAME = "user_info";

  private UserPref() {
  }

  public static final boolean isAppFirstRun() {
    // The key defaults to true, so a fresh install reports a first run until setAppFirstRun(false)
    // is written.
    Boolean b = DataStore.INSTANCE.getBoolean("user_info", "has_app_run", Boolean.valueOf(true));
    return b == null ? true : ((boolean)b);
  }

  public static void isAppFirstRun$annotations() {
  }

  public static final void setAppFirstRun(boolean value) {
    DataStore.INSTANCE.putValue("user_info", "has_app_run", value);
  }

  public final boolean getGetAppFirstRun() {
    return UserPref.getAppFirstRun;
  }

  public final String getRegisterDeviceUuid() {
    // Returns DataStore's string with "" as the default, with no null fallback.
    return DataStore.INSTANCE.getString("user_info", "register_device_uuid", "");
  }

  public final void setGetAppFirstRun(boolean getAppFirstRun) {
    UserPref.getAppFirstRun = getAppFirstRun;
  }

  public final void setRegisterDeviceUuid(String value) {
    DataStore.INSTANCE.putValue("user_info", "register_device_uuid", value);
  }

  /**
   * The subscription records of the last successful originals check, kept as JSON.
   */
  public static final void setInhouseOriginals(java.util.List<com.obsavel.inshow.startpage.ui.Originals> originals) {
    // A null list is stored as null; any other list, empty ones included, is stored as its Gson
    // JSON text, for example "[]".
    DataStore.INSTANCE.putValue("user_info", "inhouse_originals", originals == null ? null : new com.google.gson.Gson().toJson(originals));
  }

  /**
   * Null when nothing is stored or the stored text does not parse.
   */
  public static final java.util.List<com.obsavel.inshow.startpage.ui.Originals> getInhouseOriginals() {
    String json = DataStore.INSTANCE.getString("user_info", "inhouse_originals", "");
    // Both a missing key, which defaults to "", and a value set by clearInhouseOriginals come back
    // as null here.
    if (json == null || json.isEmpty()) {
      return null;
    }
    try {
      // The anonymous TypeToken subclass keeps the List element type so Gson builds Originals
      // objects and not plain maps.
      return new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<java.util.List<com.obsavel.inshow.startpage.ui.Originals>>() {}.getType());
    } catch (RuntimeException e) {
      return null;
    }
  }

  public static final void clearInhouseOriginals() {
    // Writes "", which getInhouseOriginals treats the same as "nothing stored".
    DataStore.INSTANCE.putValue("user_info", "inhouse_originals", "");
  }

  /** Time of the last successful originals check, in milliseconds. */
  public static final void setVerifyDoneTime(long time) {
    DataStore.INSTANCE.putValue("user_info", "verify_done_time", time);
  }

  public static final long getVerifyDoneTime() {
    // 0 when no check has been recorded.
    Long time = DataStore.INSTANCE.getLong("user_info", "verify_done_time", 0L);
    return time == null ? 0L : time;
  }
}
