/*
 * Stores the push token and a push include list in the "push_info" group of DataStore. The include
 * list key has the app version code appended, so every app version reads and writes its own copy.
 * Getters return DataStore's string as is, with an empty default.
 */
package com.obsavel.framework.common.mmkv;

import com.obsavel.framework.common.utils.PackageUtils;

import kotlin.jvm.internal.Intrinsics;

import app.store.DataStore;

public final class PushPref {
  public static final PushPref INSTANCE = new PushPref();
  private static final String KEY_FCM_TOKEN = "key_fcm_token";
  /**
   * This is only a prefix; the stored key always has the version code appended to it.
   */
  private static final String KEY_PUSH_INCLUDE_LIST = "push_include_list";
  private static final String PREF_NAME = "push_info";

  private PushPref() {
  }

  public static final String getFcmToken() {
    return DataStore.INSTANCE.getString("push_info", "key_fcm_token", "");
  }

  public static void getFcmToken$annotations() {
  }

  /**
   * With version code 57 the key is "push_include_list57", so after an upgrade the getter returns
   * "" until the new version writes its own list.
   */
  public static final String getPushIncludeList() {
    return DataStore.INSTANCE.getString("push_info", Intrinsics.stringPlus("push_include_list", PackageUtils.INSTANCE.getVersionCode()), "");
  }

  public static void getPushIncludeList$annotations() {
  }

  public static final void setFcmToken(String value) {
    DataStore.INSTANCE.putValue("push_info", "key_fcm_token", value);
  }

  /**
   * Must build the key exactly as the getter does, or a stored list would never be read back.
   */
  public static final void setPushIncludeList(String value) {
    DataStore.INSTANCE.putValue("push_info", Intrinsics.stringPlus("push_include_list", PackageUtils.INSTANCE.getVersionCode()), value);
  }
}
