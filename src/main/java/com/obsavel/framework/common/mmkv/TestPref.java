/*
 * Keeps one test flag, isConnectRelease, in the "test_info" group of DataStore.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class TestPref {
  public static final TestPref INSTANCE = new TestPref();
  private static final String PREF_NAME = "test_info";

  private TestPref() {
  }

  public static final boolean isConnectRelease() {
    // DataStore's default here is false when the key is absent.
    Boolean b = DataStore.INSTANCE.getBoolean("test_info", "isConnectRelease", Boolean.valueOf(false));
    return b == null ? true : ((boolean)b);
  }

  public static void isConnectRelease$annotations() {
  }

  /**
   * Overwrites the flag that isConnectRelease reads.
   */
  public static final void setConnectRelease(boolean value) {
    DataStore.INSTANCE.putValue("test_info", "isConnectRelease", value);
  }
}
