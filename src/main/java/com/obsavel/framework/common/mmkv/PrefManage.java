/*
 * Sets up MMKV as DataStore's backing store the first time init runs. It takes the application
 * from BaseApplication, records it as DataStore's context, and points MMKV at a "mmkv" folder
 * under the app's files directory. The log level follows DataStore's show-log setting.
 * DataStore.useMmkv tells the rest of the store whether MMKV can be used, and it is true only
 * after a successful initialize.
 */
package com.obsavel.framework.common.mmkv;

import logging.LogCategory;
import logging.LogConfig;
import logging.Logger2;

import android.app.Application;

import app.store.DataStore;
import app.store.MmkvLibLoader;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obsavel.framework.core.base.BaseApplication;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class PrefManage {
  public static final PrefManage INSTANCE = new PrefManage();
  private PrefManage() {
  }

  public final void init() {
    // DataStore is typed here as a LogConfig so its show-log setting can be read for the MMKV log
    // level.
    LogConfig store = DataStore.INSTANCE;
    // Once MMKV is up, useMmkv is true and later calls do nothing; after a failure the flag stays
    // false, so another call tries again.
    if(!DataStore.useMmkv) {
      Application app = BaseApplication.Companion.getInstance();
      Intrinsics.checkNotNullParameter(app, "context");
      // The context is saved on DataStore before MMKV starts, so it is set even when
      // initialization then fails.
      DataStore.appContext = app;
      File filesDir = app.getFilesDir();
      Intrinsics.checkNotNullExpressionValue(filesDir, "context.filesDir");
      // The root is filesDir plus "/mmkv", for example "/files" becomes "/files/mmkv".
      String s = filesDir.getAbsolutePath() + "/mmkv";
      // Info-level MMKV logging only when DataStore's show-log flag is on; otherwise MMKV logs
      // nothing.
      MMKVLogLevel logLevel = store.getShowLog() ? MMKVLogLevel.LevelInfo : MMKVLogLevel.LevelNone;
      // The flag is set only after initialize returns and cleared in the catch, so DataStore
      // stays off MMKV when setup throws.
      try {
        MMKV.initialize(s, new MmkvLibLoader(app), logLevel);
        DataStore.useMmkv = true;
      }
      catch(Throwable e) {
        Logger2.loggerInstance.log(LogCategory.LC_STORE_DATA, "mmkv相关库初始化失败");
        DataStore.useMmkv = false;
      }
    }
  }
}
