/*
 * Stores a network template UUID and the time that goes with it in the "net_template_info" group
 * of DataStore. Both getters fold a null result into an empty string or 0, so callers never see
 * null. A caller would normally write the UUID and its time together so the pair stays consistent.
 */
package com.obsavel.framework.common.mmkv;

import kotlin.jvm.internal.Intrinsics;

import app.store.DataStore;

public final class NetTemplatePref {
  public static final NetTemplatePref INSTANCE = new NetTemplatePref();
  private static final String PREF_NAME = "net_template_info";
  private NetTemplatePref() {
  }

  /**
   * Missing key or null both end up as "", so callers can test with isEmpty alone.
   */
  public static final String getNetTemplateUUID() {
    String s = DataStore.INSTANCE.getString("net_template_info", "net_template_uuid", "");
    if(s == null) {
      return "";
    }
    return s;
  }

  public static void getNetTemplateUUID$annotations() {
  }

  /**
   * Returns 0 when nothing is stored, a value callers can treat as "never set".
   */
  public static final long getNetTemplateUUIDTime() {
    Long value = DataStore.INSTANCE.getLong("net_template_info", "net_template_uuid_time", 0L);
    if(value == null) {
      return 0L;
    }
    return (long)value;
  }

  public static void getNetTemplateUUIDTime$annotations() {
  }

  public static final void setNetTemplateUUID(String value) {
    // Throws on a null value before anything is written; to clear the UUID, pass "" instead.
    Intrinsics.checkNotNullParameter(value, "value");
    DataStore.INSTANCE.putValue("net_template_info", "net_template_uuid", value);
  }

  public static final void setNetTemplateUUIDTime(long value) {
    DataStore.INSTANCE.putValue("net_template_info", "net_template_uuid_time", value);
  }
}
