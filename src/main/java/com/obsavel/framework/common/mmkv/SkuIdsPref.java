/*
 * Keeps a subscription cache code and a country config string in the "sku_ids_info" group of
 * DataStore. The int getter maps null to 0, but the string getter passes DataStore's result
 * through.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class SkuIdsPref {
  public static final SkuIdsPref INSTANCE = new SkuIdsPref();
  private static final String PREF_NAME = "sku_ids_info";
  /**
   * The getter and setter below use this literal directly; keep them in step with this constant.
   */
  private static final String SUBSCRIBE_COUNTRY_CONFIG = "subscribecountryconfig";

  private SkuIdsPref() {
  }

  /**
   * 0 when nothing is stored.
   */
  public static final int getSubscribeCacheCode() {
    Integer value = DataStore.INSTANCE.getInt("sku_ids_info", "subscribe_cache_code", 0);
    if(value == null) {
      return 0;
    }
    return (int)value;
  }

  public static void getSubscribeCacheCode$annotations() {
  }

  /**
   * Default is "", but a null from DataStore is returned unchanged.
   */
  public static final String getSubscribeCountryConfig() {
    return DataStore.INSTANCE.getString("sku_ids_info", "subscribecountryconfig", "");
  }

  public static void getSubscribeCountryConfig$annotations() {
  }

  public static final void setSubscribeCacheCode(int value) {
    DataStore.INSTANCE.putValue("sku_ids_info", "subscribe_cache_code", value);
  }

  public static final void setSubscribeCountryConfig(String value) {
    DataStore.INSTANCE.putValue("sku_ids_info", "subscribecountryconfig", value);
  }
}
