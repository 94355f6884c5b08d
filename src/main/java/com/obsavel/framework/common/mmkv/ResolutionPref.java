/*
 * Keeps the chosen resolution as an int in the "resolution_info" group of DataStore, with 720 when
 * nothing is stored.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class ResolutionPref {
  public static final ResolutionPref INSTANCE = new ResolutionPref();
  private static final String PREF_NAME = "resolution_info";
  private ResolutionPref() {
  }

  /**
   * Missing key and null result both give 720.
   */
  public static final int getResolution() {
    Integer value = DataStore.INSTANCE.getInt("resolution_info", "resolution", 720);
    if(value == null) {
      return 720;
    }
    return (int)value;
  }

  public static void getResolution$annotations() {
  }

  public static final void setResolution(int value) {
    DataStore.INSTANCE.putValue("resolution_info", "resolution", value);
  }
}
