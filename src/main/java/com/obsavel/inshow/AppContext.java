/*
 * Application entry point that sets up process-wide services when the process starts. onCreate
 * sets up preferences, toasts, the player factory, ads, billing and statistics. It then fills
 * shared static holders such as AppHolder, ScreenTool, AppInfo and KeyValueStore, starts MMKV,
 * runs CPUInit, configures emoji and runs AwemeInitializer. CPUInit reads AppHolder.app and the
 * ToolScreenLog screen sizes, so it must run after they are assigned. The class also supplies the
 * WorkManager configuration and the app folder name, and initAfterCheckPermit adds device
 * registration and output-path setup once permissions are granted.
 */
package com.obsavel.inshow;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.startup.AppInitializer;
import androidx.work.Configuration;

import com.obsavel.framework.common.initializer.AwemeInitializer;

import app.base.AppBase;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.obsavel.framework.common.constant.ConfigServer;
import com.obsavel.framework.common.mmkv.PrefManage;
import com.obsavel.framework.common.mmkv.TestPref;
import com.obsavel.framework.common.utils.EnjoyStatisticsUtils;
import com.obsavel.framework.common.utils.MyWorkUtil;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.lib_ad.splashad.SplashAdWrapper;
import com.obsavel.libenjoypay.billing.EnjoyBilling;

import cpu.CpuDirFilter;
import app.util.CpuInfo;

import fx.DensityHolder;

import hl.productor.aveditor.AVEditorEnvironment;
import hl.productor.aveditor.ffmpeg.ScopedStorageURI;

import editor.timeline.AppHolder;

import info.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import logging.LogCategory;
import logging.LogConfig;
import logging.Logger2;

import app.media.bitmap.ScopedStorageFlags;

import app.store.ScreenTool;

import app.settings2.KeyValueStore;
import app.settings2.NativeLibLoader;

import app.toast.ToastHelper;

import app.export.ToolScreenLog;

import video.VideoInfoFactory;

import app.alvomex.TextPicConfig;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public final class AppContext extends AppBase implements Configuration.Provider {
  public static final int STABLE = 0;

  @Override
  public void onCreate() {
    super.onCreate();
    MyWorkUtil.INSTANCE.initBaseDirData();
    PrefManage.INSTANCE.init();


    // Only debuggable builds let the test preference decide whether ConfigServer connects to the
    // release URL; other builds keep its default.
    if (Tools.isApkDebuggable()) {
      ConfigServer.isConnRelUrl = TestPref.isConnectRelease();
    }

    ToastHelper.instance.init(this);
    Logger2.enabled = false;
    VideoViewManager.setConfig(VideoViewConfig.newBuilder()
      //使用IjkPlayer解码
      .setPlayerFactory(IjkPlayerFactory.create())
      .build());

    // Ad setup runs on its own thread and is not awaited, so the rest of onCreate continues at
    // once.
    new Thread(new AdInitRunnable(this)).start();
    //加载广告数据
    new SplashAdWrapper(this);

  //初始化Google支付
    EnjoyBilling.INSTANCE.init(this);
//    初始化
    EnjoyStatisticsUtils.getInstance().init(this, null,true);

    // getExternalFilesDir can return null when shared storage is unavailable. In that case the
    // public external storage root is used instead. The chosen path goes to CPUInit, which stores
    // it in TextPicConfig.dirPath.
    File file = getExternalFilesDir(null);
    String absolutePath = file == null ? null : file.getAbsolutePath();
    if (absolutePath == null) {
      absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    }
    // app context and screen size
      AppHolder.context = AppHolder.instance = AppHolder.app = this;

      ScreenTool screenTool = ScreenTool.instance;
      // The screen size is measured only while a dimension is still 0, and each dimension is then
      // copied into ToolScreenLog. CPUInit later reads these copies.
      if (ScreenTool.screenWidth == 0) {
          screenTool.updateScreenSize(this);
      }
      ToolScreenLog.screenWidth = ScreenTool.screenWidth;
      if (ScreenTool.screenHeight == 0) {
          screenTool.updateScreenSize(this);
      }
      ToolScreenLog.screenHeight = ScreenTool.screenHeight;
      AppInfo.context = this;
      AppInfo.packageName = getPackageName();

    // MMKV key-value storage
    LogConfig logConfig = KeyValueStore.INSTANCE;
    // KeyValueStore gets its context before MMKV is started, and its log setting picks the MMKV
    // log level: Info when logs are shown, None otherwise.
    KeyValueStore.context = this;
    File filesDir = getFilesDir();
    String rootDir = filesDir.getAbsolutePath() + "/mmkv";
    MMKVLogLevel level = logConfig.getShowLog() ? MMKVLogLevel.LevelInfo : MMKVLogLevel.LevelNone;
    // The flag is set to true first. It is cleared again, and an error is logged, only if
    // MMKV.initialize throws an Exception.
    KeyValueStore.mmkvEnabled = true;
    try {
      MMKV.initialize(rootDir, new NativeLibLoader(this), level);
    } catch (Exception e) {
      Logger2.instance.error(LogCategory.LC_STORE_DATA, "mmkv\u76f8\u5173\u5e93\u521d\u59cb\u5316\u5931\u8d25");
      KeyValueStore.mmkvEnabled = false;
    }
    // Must follow the AppHolder and screen-size assignments above, because CPUInit reads both.
    CPUInit(absolutePath);
//    初始化表情
      if (EmojiCompat.isConfigured()) {
          EmojiCompat emojiCompat = EmojiCompat.get();
      } else {
          EmojiCompat.Config config = DefaultEmojiCompatConfig.create(this);
          synchronized (EmojiCompat.class) {
              if (!EmojiCompat.isConfigured()) {
                  if (config != null) {
                      EmojiCompat.init(config);
                  }
              }
          }
      }
      // The manifest registers the TikTok initializer with androidx.startup; a host that starts no
      // providers gets it here (AppInitializer runs each initializer once).
      AppInitializer.getInstance(this).initializeComponent((Class) AwemeInitializer.class);

  }


  /**
   * Works out a CPU architecture name only for a debug log, loads the editor native libraries, and
   * then fills TextPicConfig and DensityHolder from the storage path, the screen size and the core
   * count.
   */
  private  void CPUInit(String absolutePath){
      int videoInfoValue = VideoInfoFactory.value;
      String str = Build.CPU_ABI;

      // The fallbacks run only when Build.CPU_ABI contains neither ARM nor X86 in any case. For
      // example, with an ABI of "mips" and CpuInfo returning null, a first /proc/cpuinfo line of
      // "Processor\t: ARMv7" yields "ARMv7". If nothing is found, the name defaults to "ARM".
      if (str == null || !(str.toUpperCase().contains("ARM") || str.toUpperCase().contains("X86"))) {
          try {
              Object[] cpuInfo = CpuInfo.getCpuInfo();
              if (cpuInfo != null && cpuInfo[1] != null) {
                  str = cpuInfo[1].toString();
              }
              if (str == null || !str.toUpperCase().contains("ARM")) {
                  String line;
                  try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
                      // A first line without ": " makes index 1 throw. That exception, and an
                      // empty file where readLine returns null, are both caught and leave line
                      // null.
                      line = reader.readLine().split(":\\s+", 2)[1];
                  } catch (Exception e) {
                      e.printStackTrace();
                      line = null;
                  }
                  if (line != null && line.startsWith("ARM")) {
                      str = line;
                  }
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
          if (str == null) {
              str = "ARM";
          }
      }
      Logger2.instance.debug(
          ToolScreenLog.instance.getLogCategory(),
          "DeviceUtil",
          "DeviceUtil.getCpuArchi cpuArchiName:" + str
      );

      // Any Exception from loading or from the authority check is printed, and startup goes on.
      try {
          AVEditorEnvironment.loadNativeLibraries();
          Context applicationContext = AppHolder.app.getApplicationContext();
          AVEditorEnvironment.loadNativeLibraries();
          AVEditorEnvironment.nativeCheckAuthority(applicationContext);
      } catch (Exception e) {
          e.printStackTrace();
      }

  TextPicConfig.dirPath = absolutePath;
  TextPicConfig.workDirName = "Waazy";
  // "mounted" is the Environment.MEDIA_MOUNTED state string.
  TextPicConfig.externalStorageMounted = Environment.getExternalStorageState().equals("mounted");
  int width = ToolScreenLog.screenWidth;
  int height = ToolScreenLog.screenHeight;
  int currentArea = DensityHolder.height * DensityHolder.width;
  int screenArea = width * height;
  // DensityHolder is shrunk to the screen when its area is larger. For example, a 1920x1080 holder
  // (2,073,600) on a 720x1280 screen (921,600) becomes 720x1280.
  if (currentArea > screenArea) {
      DensityHolder.width = width;
      DensityHolder.height = height;
  }
  // For example, a 480x800 screen (384,000) turns off high quality and enhanced mode, while
  // 720x1280 leaves them as they were.
  if (screenArea <= 384000) {
      DensityHolder.highQuality = false;
      DensityHolder.enhancedMode = false;
    }


      int cpuCount = 1;
      try {
          // A null listing counts 0 CPUs, and an exception keeps the default of 1. Both count as
          // low-end, as does any count below 4.
          File[] listFiles = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter());
          cpuCount = listFiles != null ? listFiles.length : 0;
      } catch (Exception e) {
          // keep the default count
      }
      DensityHolder.lowEndDevice = cpuCount < 4;
      ScopedStorageURI.d = false;
      ScopedStorageFlags.scopedStorage = false;
      ToolScreenLog.instance.setShowLog(false);

  }


  /** WorkManager starts on first use with this configuration (its startup initializer is off). */
  @Override
  public Configuration getWorkManagerConfiguration() {
    // WorkManager schedules only in the process it takes for the app's own, the package's
    return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
  }

  @Override
  public String getAppFolderName() {
    // The name "1Waazy" differs from the "Waazy" that CPUInit sets as TextPicConfig.workDirName.
    return "1Waazy";
  }

  @Override
  public void initAfterCheckPermit() {
    // After the base class's permission-time setup, the device is registered with statistics.
    // getVideoOutPutPath is called only for its side effects; its result is discarded.
    super.initAfterCheckPermit();
    //用户注册
    EnjoyStatisticsUtils.getInstance().eventRegisterDevice();
    MyWorkUtil.getVideoOutPutPath();
  }
}
