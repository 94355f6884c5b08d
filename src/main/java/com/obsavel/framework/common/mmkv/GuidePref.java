/*
 * Keeps two one-time guide flags, material preview and production preparation, in the "guide_info"
 * group of DataStore. Each getter reads a Boolean with default false and turns a null result into
 * false, so callers always get a primitive. Each setter writes the flag back under the same key,
 * which lets a caller record that a guide has been shown.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class GuidePref {
  public static final GuidePref INSTANCE = new GuidePref();
  /**
   * The getters and setters spell these key literals out directly, so they must stay equal to
   * these constants.
   */
  private static final String KEY_MATERIAL_PREVIEW = "materialPreviewTag";
  private static final String KEY_PRODUCTION_PREPARATION = "production_preparation";
  private static final String PREF_NAME = "guide_info";
  private GuidePref() {
  }

  /**
   * Absent key gives the default false; a null from DataStore also maps to false rather than
   * throwing on unboxing.
   */
  public static final boolean getMaterialPreviewTag() {
    Boolean value = DataStore.INSTANCE.getBoolean("guide_info", "materialPreviewTag", Boolean.valueOf(false));
    if(value == null) {
      return false;
    }
    return value.booleanValue();
  }

  public static void getMaterialPreviewTag$annotations() {
  }

  public static final boolean getProductionPreparationTag() {
    Boolean value = DataStore.INSTANCE.getBoolean("guide_info", "production_preparation", Boolean.valueOf(false));
    if(value == null) {
      return false;
    }
    return value.booleanValue();
  }

  public static void getProductionPreparationTag$annotations() {
  }

  /**
   * The primitive boolean is boxed on the way into putValue.
   */
  public static final void setMaterialPreviewTag(boolean value) {
    DataStore.INSTANCE.putValue("guide_info", "materialPreviewTag", value);
  }

  public static final void setProductionPreparationTag(boolean value) {
    DataStore.INSTANCE.putValue("guide_info", "production_preparation", value);
  }
}
