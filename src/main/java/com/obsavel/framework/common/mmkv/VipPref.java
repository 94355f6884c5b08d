/*
 * Stores subscription and VIP display state in the "vip_info" group of DataStore: a
 * play-subscription flag, a confirmation click, the watermark switch, SKU strings, the
 * retain-popup status and the last date the subscribe page was shown. Boolean getters turn a null
 * result into their default, and the long getter turns it into 0. hasShowedSubscribe is kept only
 * in memory and starts false in each process. The static members and the INSTANCE members read the
 * same group.
 */
package com.obsavel.framework.common.mmkv;

import app.store.DataStore;

public final class VipPref {
  public static final VipPref INSTANCE = new VipPref();
  /**
   * These two constants are easy to mix up: the pay SKU uses "google_sku", while the SKU info uses
   * "google_sku_id".
   */
  private static final String GOOGLE_SKU = "google_sku";
  private static final String GOOGLE_SKU_ID = "google_sku_id";
  /**
   * Not persisted; it stays set only until the process ends.
   */
  private static boolean hasShowedSubscribe = false;
  private static final String KEY_RETAIN_POPUP_STATUS = "key_retain_popup_status";
  private static final String PREF_NAME = "vip_info";

  private VipPref() {
  }

  public static final boolean getGooglePlaySub() {
    // The key includes the suffix "_1001", so a different suffix would be a separate flag.
    Boolean b = DataStore.INSTANCE.getBoolean("vip_info", "google_play_sub_1001", Boolean.valueOf(false));
    return b == null ? false : ((boolean)b);
  }

  public static void getGooglePlaySub$annotations() {
  }

  public static final boolean getVipSureClick() {
    Boolean b = DataStore.INSTANCE.getBoolean("vip_info", "vip_click_sure", Boolean.valueOf(false));
    return b == null ? false : ((boolean)b);
  }

  public static void getVipSureClick$annotations() {
  }

  public static final boolean getWatermarkOpen() {
    // The watermark is on by default, so it shows until setWatermarkOpen(false) is stored.
    Boolean b = DataStore.INSTANCE.getBoolean("vip_info", "watermark_open", Boolean.valueOf(true));
    return b == null ? true : ((boolean)b);
  }

  public static void getWatermarkOpen$annotations() {
  }

  public static final void setGooglePlaySub(boolean value) {
    DataStore.INSTANCE.putValue("vip_info", "google_play_sub_1001", value);
  }

  public static final void setVipSureClick(boolean value) {
    DataStore.INSTANCE.putValue("vip_info", "vip_click_sure", value);
  }

  public static final void setWatermarkOpen(boolean value) {
    DataStore.INSTANCE.putValue("vip_info", "watermark_open", value);
  }

  public final String getGoogleSkuInfo() {
    // Reads the "google_sku_id" key, not the "google_sku" key that getPaySku uses.
    return DataStore.INSTANCE.getString("vip_info", "google_sku_id", "");
  }

  public final boolean getHasShowedSubscribe() {
    return VipPref.hasShowedSubscribe;
  }

  /**
   * 0 means no date has been recorded yet.
   */
  public final long getLastSubscribeShowedDate() {
    Long value = DataStore.INSTANCE.getLong("vip_info", "last_subscribe_showed_date", 0L);
    if(value == null) {
      return 0L;
    }
    return (long)value;
  }

  public final String getPaySku() {
    // Reads "google_sku" and returns DataStore's result with no null fallback.
    return DataStore.INSTANCE.getString("vip_info", "google_sku", "");
  }

  public final boolean getRetainPopupStatus() {
    // false when the key is absent or null.
    Boolean b = DataStore.INSTANCE.getBoolean("vip_info", "key_retain_popup_status", Boolean.valueOf(false));
    return b == null ? false : ((boolean)b);
  }

  public final void setGoogleSkuInfo(String value) {
    DataStore.INSTANCE.putValue("vip_info", "google_sku_id", value);
  }

  public final void setHasShowedSubscribe(boolean hasShowedSubscribe) {
    // Changes only the in-memory field; nothing is written to DataStore.
    VipPref.hasShowedSubscribe = hasShowedSubscribe;
  }

  public final void setLastSubscribeShowedDate(long value) {
    // Callers pass a timestamp, which getLastSubscribeShowedDate then returns.
    DataStore.INSTANCE.putValue("vip_info", "last_subscribe_showed_date", value);
  }

  public final void setPaySku(String value) {
    DataStore.INSTANCE.putValue("vip_info", "google_sku", value);
  }

  public final void setRetainPopupStatus(boolean value) {
    DataStore.INSTANCE.putValue("vip_info", "key_retain_popup_status", value);
  }
}
