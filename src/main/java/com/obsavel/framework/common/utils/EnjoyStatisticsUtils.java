/*
 * Wraps the statistics SDK and Firebase setup behind one lazily created instance whose reporting
 * methods do nothing unless init enabled them. init stores the Context and the on/off flag, picks
 * a server type and a channel, and must run before any method that uses mContext. The app-start
 * report registers the device and reports daily activity at most once until
 * saveDataBeforeSystemExist clears the flag. A separate static path fetches Firebase Remote Config
 * and copies five ad thresholds into AdPref.
 */
package com.obsavel.framework.common.utils;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.bean.FormatHistory;
import com.obsavel.framework.common.R;
import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.core.base.BaseApplication;

import java.util.ArrayList;
import java.util.UUID;

import app.toast.ToastHelper;

public class EnjoyStatisticsUtils {
    private static EnjoyStatisticsUtils oneselfClickAgent;
    private Context mContext;
    /**
     * Static switch set only by init; when it is false every gated call returns without contacting
     * the SDK.
     */
    private static boolean isOpen;

    private String mLocalCreatUuid = "";

    public void setServerType(int serverType) {
        // Initializes the SDK again with the application instance and the given server type.
        EnjoyStaInternal.getInstance().init(BaseApplication.Companion.getInstance(), serverType);
    }

    public static EnjoyStatisticsUtils getInstance() {
        // The instance is created lazily without locking.
        if (oneselfClickAgent == null) {
            oneselfClickAgent = new EnjoyStatisticsUtils();
        }
        return oneselfClickAgent;
    }

    /**
     * 上报 购买商品的记录
     */
    public void eventReportPurchase(String orderId, String productId, long price, String currencyCode) {
        if (isOpen) {
            EnjoyStaInternal.getInstance().eventReportPurchase(orderId, productId, price, currencyCode);
            //立即上报
            EnjoyStaInternal.getInstance().flushEventReport();
        }
    }

    public void eventReportPurchaseHistory(ArrayList<FormatHistory> history, String uuid) {
        if (isOpen) {
            EnjoyStaInternal.getInstance().eventReportPurchaseHistory(history, uuid, false);
        }

    }

    /**
     * 设备注册上报
     *
     */
    public void eventRegisterDevice() {
        if (isOpen) {
            EnjoyStaInternal.getInstance().eventRegisterDevice("");
            // Sets the Firebase user ID on a pool thread; it uses mContext, so init must have
            // stored a Context first.
            ThreadUtil.getThreadPool(1).execute(() -> {
                FirebaseAnalytics.getInstance(mContext).setUserId(getUUID());
            });
        }
    }

    private static boolean isAppStartReport;

    public void appStartReportActiveAndRegisterDevice() {
        if (!isOpen) return;

        // Guards against reporting twice. The flag is set only after the network check passes, so
        // a start with no connection can report on a later call.
        if (isAppStartReport) return;

        final boolean isNetConn = NetWorkUtils.netWorkConnection(mContext);
        if (!isNetConn) return;
        isAppStartReport = true;
        //第一次上报 设备注册
        eventRegisterDevice();
        //日活上报
        reportActivite();
    }

    /**
     * 日活上报.
     */
    public static void reportActivite() {
        EnjoyStaInternal.getInstance().eventReportActiveDevice();
    }


    /**
     * 初始化 Sdk
     */
    public void init(Context context, String channelName, boolean isOpen) {
        EnjoyStatisticsUtils.isOpen = isOpen;
        mContext = context;

        if (!isOpen) return;
        EnjoyStaInternal.getInstance().setDebug(Tools.isApkDebuggable());
        //获取渠道号
        if (TextUtils.isEmpty(channelName)) {
            // With no channel given, a manifest meta-data value is read, with a default when it is
            // missing.
            channelName = FileUtil.getMetaDataValue(mContext, "UMENG_CHANNEL", "GOOGLEPLAY");
        }
        // Server type is 3 or 2 depending on the version check, and a debuggable build always uses
        // 1.
        int serverType = (CheckVersionTool.getInstance().isChinaVersionOrIsHWProVersion()
                ? 3 : 2);
        if (Tools.isApkDebuggable()) serverType = 1;
        EnjoyStaInternal.getInstance().init(context, serverType);
        EnjoyStaInternal.getInstance().setRequestChannel(channelName);
    }

    public void saveDataBeforeSystemExist() {
        if (isOpen) {
            // Clears the start flag so the next app start reports again; saveDataBeforeSystemExit
            // saves data the same way but keeps the flag.
            isAppStartReport = false;
            //保存数据
            EnjoyStaInternal.getInstance().onActivityStopped();
        }
    }

    public void saveDataBeforeSystemExit() {
        if (isOpen) {
            //保存数据
            EnjoyStaInternal.getInstance().onActivityStopped();
        }
    }

    /**
     * 开关未打开情况返回""
     */
    public static String getUUID() {
        if (isOpen) {
            // The boolean argument is passed as is to the SDK.
            return EnjoyStaInternal.getInstance().getUuid(true);
        }
        return "";
    }

    public String getNotEmptyUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        // The generated ID is cached per instance. A random one therefore stays the same for the
        // life of this object, and an empty result from createUuid is retried on the next call.
        if (TextUtils.isEmpty(mLocalCreatUuid)) {
            mLocalCreatUuid = createUuid();
        }
        return mLocalCreatUuid;
    }


    private String createUuid() {
        try {
            String device_AndroidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID deviceUuid;
            // Falls back to a random UUID when ANDROID_ID is empty or equals one fixed value.
            // Otherwise nameUUIDFromBytes builds a name-based UUID, so the same ID always gives
            // the same UUID.
            if (TextUtils.isEmpty(device_AndroidId) || "9774d56d682e549c".equals(device_AndroidId)) {
                deviceUuid = UUID.randomUUID();
            } else {
                deviceUuid = UUID.nameUUIDFromBytes(device_AndroidId.getBytes());
            }
            return deviceUuid.toString();
        } catch (Exception e) {
            // Any failure, such as a null mContext, yields an empty string.
            return "";
        }
    }

    private static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public static void initFirebaseRemoteConfig(Activity activity) {

        FirebaseApp app;

        try {
            app = FirebaseApp.initializeApp(activity);
        } catch (Exception e) {
            Logger2.INSTANCE.debug("FirebaseABTest", "firebase initialize failed");

            app = null;
        }
        // Stops if Firebase could not be initialized, and mFirebaseRemoteConfig keeps its previous
        // value.
        if (app == null) return;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(app);

        FirebaseRemoteConfigSettings configSetting = new
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSetting);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.ad_remote_config_defaults);

        Task<Boolean> task = mFirebaseRemoteConfig.fetchAndActivate();
        task.addOnCompleteListener(EnjoyStatisticsUtils::onRemoteConfigFetched);

    }

    private static void onRemoteConfigFetched(Task<Boolean> task) {
        // On success, all five thresholds are copied into AdPref, whether or not fetchAndActivate
        // reported new values. On failure AdPref is left unchanged, and only debuggable builds
        // show a toast.
        if (task.isSuccessful()) {
            if (Tools.isApkDebuggable()) {
                ToastHelper.INSTANCE.show("AB测试实验获取成功 result= " + task.getResult());
            }

            AdPref.setTop10Percent(mFirebaseRemoteConfig.getDouble("AdLTV_OneDay_Top10Percent"));
            AdPref.setTop20Percent(mFirebaseRemoteConfig.getDouble("AdLTV_OneDay_Top20Percent"));
            AdPref.setTop30Percent(mFirebaseRemoteConfig.getDouble("AdLTV_OneDay_Top30Percent"));
            AdPref.setTop40Percent(mFirebaseRemoteConfig.getDouble("AdLTV_OneDay_Top40Percent"));
            AdPref.setTop50Percent(mFirebaseRemoteConfig.getDouble("AdLTV_OneDay_Top50Percent"));
        } else {
            if (Tools.isApkDebuggable()) {
                ToastHelper.INSTANCE.show("AB测试实验获取失败");
            }
        }
    }

    public static void onEvent(Context context, String string) {
        if (isOpen) {
            EnjoyStaInternal.getInstance().eventReportNormal(string);
        }
    }
}
