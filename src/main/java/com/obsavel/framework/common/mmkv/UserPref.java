package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class UserPref {
  public static final UserPref INSTANCE = new UserPref();
  /**
   * Held in memory only. It is never written to DataStore, so it is false again in each new
   * process.
   */
  private static boolean getAppFirstRun = false;
  private static final String PREF_NAME = "user_info";

  private UserPref() {
  }

  /**
   * With no stored entry this reports true, so the first run lasts until setAppFirstRun(false) is
   * called.
   */
  public static final boolean isAppFirstRun() {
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
    return DataStore.INSTANCE.getString("user_info", "register_device_uuid", "");
  }

  public final void setGetAppFirstRun(boolean getAppFirstRun) {
    UserPref.getAppFirstRun = getAppFirstRun;
  }

  public final void setRegisterDeviceUuid(String value) {
    DataStore.INSTANCE.putValue("user_info", "register_device_uuid", value);
  }
}
