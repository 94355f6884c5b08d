/*
 * Turns each paid-impression value from Google Mobile Ads into StatisticsAgent events.
 * admobPaidEvent drops null values and queues sendAdmobPaidEvent on a ThreadUtil pool. That method
 * logs the raw revenue, then adds it to a per-day total kept in AdPref and fires one event for
 * each configured threshold the total crosses. It also adds the revenue to a second running cache,
 * which is reported and emptied once it reaches 0.01. Both caches persist in AdPref from one
 * impression to the next.
 */
package com.obsavel.lib_ad.utils;

import logging.Logger2;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.framework.common.utils.ThreadUtil;
import com.obsavel.framework.common.utils.TimeUtil;

import kotlin.text.StringsKt;

public final class PaidEvent {
    public static final PaidEvent INSTANCE = new PaidEvent();

    private PaidEvent() {
    }

    private static void sendAdmobPaidEvent(AdValue value, String adUnitId, String responseMediationAdapterName) {
        try {
            Bundle bundle = new Bundle();
            // Converts micros to currency units: 2500 micros give 0.0025.
            double n = value.getValueMicros() / 1e6;
            bundle.putDouble("value", n);
            // "currency" is always "USD", while "currencycode" carries the code from the AdValue.
            bundle.putString("currency", "USD");
            bundle.putString("precisionType", String.valueOf(value.getPrecisionType()));
            bundle.putString("currencycode", value.getCurrencyCode());
            if (!TextUtils.isEmpty(adUnitId)) {
                bundle.putString("adunit", adUnitId);
            }
            if (!TextUtils.isEmpty(responseMediationAdapterName)) {
                bundle.putString("adNetwork", responseMediationAdapterName);
            }
            StatisticsAgent.INSTANCE.onFbEvent("Ad_Impression_Revenue", bundle);

            String nowDate = TimeUtil.getFormaurrentDate("yyyyMMdd");
            String cacheDate = AdPref.getFirebaseTaichitCacheDate();
            boolean isClearData = false;
            //清除上传数据
            if (!TextUtils.isEmpty(cacheDate) && !StringsKt.equals(nowDate, cacheDate, true)) {
                AdPref.setFirebaseTaichitCache(0.0);
                isClearData = true;
            }
            // This condition holds on every path (no stored date, same day, or a day just
            // cleared), so each impression updates the date and adds to the daily total.
            if (TextUtils.isEmpty(cacheDate) || StringsKt.equals(nowDate, cacheDate, true) ||
                    isClearData) {
                AdPref.setFirebaseTaichitCacheDate(nowDate);
                double beforeCache = AdPref.getFirebaseTaichitCache();
                double logAdNum = beforeCache + n;
                AdPref.setFirebaseTaichitCache(logAdNum);
                // Passing the total before and after this impression lets the threshold check fire
                // only for thresholds this impression crossed.
                INSTANCE.logTaichiTcpaFirebaseAdRevenueEvent(beforeCache, logAdNum, value.getCurrencyCode());
            }

            //----Troas埋点这里是缓存聚合到0.01后再上传
            double cacheTroas = AdPref.getTaichiTroasCache();
            cacheTroas += n;
            // Small amounts accumulate: impressions of 0.004 store 0.004 and then 0.008. The third
            // brings the cache to 0.012, which is reported as one event, and the cache goes back
            // to 0.0.
            if (cacheTroas >= 0.01) {
                //在打点
                INSTANCE.logTaichiTroasFirebaseAdRevenueEvent(cacheTroas, value.getCurrencyCode());
                AdPref.setTaichiTroasCache(0.0);
            } else {
                AdPref.setTaichiTroasCache(cacheTroas);
            }

        } catch (Exception e) {
            // Any exception from the preferences or the AdValue is printed, and that impression's
            // events are lost instead of failing the pool task.
            e.printStackTrace();
        }
    }

    private final void logTaichiTcpaFirebaseAdRevenueEvent(double beforCache, double nowCache, String currencyCode) {
        //需要上传value

        double top50 = AdPref.getTop50Percent();
        double top40 = AdPref.getTop40Percent();
        double top30 = AdPref.getTop30Percent();
        double top20 = AdPref.getTop20Percent();
        double to10 = AdPref.getTop10Percent();

        Logger2.INSTANCE.log(new Object[]{"AB测试", "----获取配置--top50Threshold:" + top50 + "--top40Threshold:" + top40
                + "---top30Threshold:" + top30 + "--------top20Threshold:" + top20
                + "-------to10Threshold:" + to10 + "--------"});

        // All five thresholds must be positive; if any is zero or below, nothing is logged.
        if (top50 <= 0 || top40 <= 0 || top30 <= 0 || top20 <= 0 || to10 <= 0) {
            return;
        }

        double[] arrLogAdValues = {top50, top40, top30, top20, to10};
        for (int i = 0; i < arrLogAdValues.length; i++) {
            // Each threshold is tested on its own, so one impression can cross several. For
            // example, with thresholds 0.05 and 0.1 and a total moving from 0.04 to 0.12, both the
            // Top50 and Top40 events fire.
            if (beforCache < arrLogAdValues[i] && nowCache >= arrLogAdValues[i]) {
                Bundle bundle = new Bundle();
                // The value reported is the threshold itself, not the running total.
                bundle.putDouble("value", arrLogAdValues[i]);
                bundle.putString("currency", currencyCode);
                String eventName = "AdLTV_OneDay_Top10Percent";
                switch (i) {
                    case 0:
                        eventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1:
                        eventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2:
                        eventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3:
                        eventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    case 4:
                        eventName = "AdLTV_OneDay_Top10Percent";
                        break;
                }
                StatisticsAgent.INSTANCE.onFbEvent(eventName, bundle);
            }
        }
    }

    private final void logTaichiTroasFirebaseAdRevenueEvent(double logAdTotalValue, String currencyCode) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", logAdTotalValue);
        bundle.putString("currency", currencyCode);
        StatisticsAgent.INSTANCE.onFbEvent("Total_Ads_Revenue_001", bundle);
    }

    public final void admobPaidEvent(final AdValue value, final String adUnitId, final String responseMediationAdapterName) {
        // Null values are dropped before any work is queued.
        if (value==null)return;
        ThreadUtil.getThreadPool(1).execute(() -> sendAdmobPaidEvent(value, adUnitId, responseMediationAdapterName));

    }

}
