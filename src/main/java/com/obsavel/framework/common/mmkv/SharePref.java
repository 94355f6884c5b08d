/*
 * Stores a topic language, a language-country pair and a topic version in the "share_info" group
 * of DataStore. String getters turn null into "" and the int getter turns null into 0. String
 * setters reject null, so the stored strings are never null and "" is how a caller clears them.
 */
package com.obsavel.framework.common.mmkv;

import kotlin.jvm.internal.Intrinsics;

import app.store.DataStore;

public final class SharePref {
  public static final SharePref INSTANCE = new SharePref();
  private static final String PREF_NAME = "share_info";
  private static final String TOPIC_LANG = "topic_lang";
  private static final String TOPIC_LANG_COUNTRY = "topic_lang_country";
  /**
   * Despite its name, this key holds an int, written and read through getTopicVersionName and
   * setTopicVersionName.
   */
  private static final String TOPIC_VERSION_NAME = "topic_version";

  private SharePref() {
  }

  /**
   * Returns "" for both a missing key and a null result.
   */
  public static final String getTopicLang() {
    String s = DataStore.INSTANCE.getString("share_info", "topic_lang", "");
    if(s == null) {
      return "";
    }
    return s;
  }

  public static void getTopicLang$annotations() {
  }

  public static final String getTopicLangCountry() {
    String s = DataStore.INSTANCE.getString("share_info", "topic_lang_country", "");
    if(s == null) {
      return "";
    }
    return s;
  }

  public static void getTopicLangCountry$annotations() {
  }

  /**
   * Reads an int, 0 by default, even though the name says "VersionName".
   */
  public static final int getTopicVersionName() {
    Integer value = DataStore.INSTANCE.getInt("share_info", "topic_version", 0);
    if(value == null) {
      return 0;
    }
    return (int)value;
  }

  public static void getTopicVersionName$annotations() {
  }

  /**
   * Throws on a null value before writing anything.
   */
  public static final void setTopicLang(String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    DataStore.INSTANCE.putValue("share_info", "topic_lang", value);
  }

  /**
   * The same null check as setTopicLang; pass "" to clear.
   */
  public static final void setTopicLangCountry(String value) {
    Intrinsics.checkNotNullParameter(value, "value");
    DataStore.INSTANCE.putValue("share_info", "topic_lang_country", value);
  }

  public static final void setTopicVersionName(int value) {
    DataStore.INSTANCE.putValue("share_info", "topic_version", value);
  }
}
