/*
 * Stores a few export-related values (a local video count, an update flag and a version name) in
 * the "export_info" group of DataStore. Each getter hands back the boxed value DataStore returns,
 * with no null fallback. Each setter writes its value back under the same key.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class ExportPref {
  public static final ExportPref INSTANCE = new ExportPref();
  /**
   * The methods below repeat the literal "export_info" instead of using this constant, so a rename
   * must change both.
   */
  private static final String PREF_NAME = "export_info";
  private ExportPref() {
  }

  /**
   * Defaults to 0 when the key is absent, but the boxed result is passed through unchecked, so
   * callers should allow for null.
   */
  public static final Integer getExport_LocalVideo_count() {
    return DataStore.INSTANCE.getInt("export_info", "export_LocalVideo_count", 0);
  }

  public static void getExport_LocalVideo_count$annotations() {
  }

  public static final Boolean getNeedUpdate() {
    return DataStore.INSTANCE.getBoolean("export_info", "need_update", Boolean.valueOf(false));
  }

  public static void getNeedUpdate$annotations() {
  }

  public static final String getVersionName() {
    return DataStore.INSTANCE.getString("export_info", "version_name", "");
  }

  public static void getVersionName$annotations() {
  }

  /**
   * Takes a boxed Integer, so a null from the caller goes straight to putValue.
   */
  public static final void setExport_LocalVideo_count(Integer value) {
    DataStore.INSTANCE.putValue("export_info", "export_LocalVideo_count", value);
  }

  public static final void setNeedUpdate(Boolean value) {
    DataStore.INSTANCE.putValue("export_info", "need_update", value);
  }

  public static final void setVersionName(String value) {
    DataStore.INSTANCE.putValue("export_info", "version_name", value);
  }
}
