package app.coroutines;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.rateusutils.RateUsUtils;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;
import com.obsavel.lib_ad.handle.AdHandle;
import com.obsavel.lib_ad.listener.AdDiaLogListener;
import com.obsavel.lib_ad.listener.AdInterstitialListener;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasesAdListener implements AdDiaLogListener {
    public final PurchasesActivity activity;

    @Override
    public void onDialogDismiss() {
        // Posts the follow-up 300 ms later on the main thread, after the dialog has closed.
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.d_2(this.activity), 300L);
    }

    public PurchasesAdListener(PurchasesActivity purchasesActivity) {
        this.activity = purchasesActivity;
    }

    @Override
    public void onShowAd() {
        // Declared final so the anonymous listeners below can capture it.
        final PurchasesActivity purchasesActivity;
        RateUsUtils.trackEvent(StatisticsAgent.INSTANCE, "激励广告选择观看");
        String str = this.activity.sourceType;
        // change_face and promaterials use the material ad and count views. Every other source
        // uses the plain privilege ad.
        if (Intrinsics.areEqual(str, "change_face") ? true : Intrinsics.areEqual(str, "promaterials")) {
            AdHandle adHandle = AdHandle.INSTANCE;
            purchasesActivity = this.activity;
            adHandle.showVIPPrivilegeMaterialAd(purchasesActivity, purchasesActivity.materialId, purchasesActivity.sourceType, new AdInterstitialListener() {
                @Override
                public void adClose(boolean z) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Count today's face AI ad views, resetting on a new day
                    if (DateUtils.isToday(AdPref.getFaceAiLastDate())) {
                        AdPref.setFaceAiShowedTimes(AdPref.getFaceAiShowedTimes() + 1);
                    } else {
                        // Storing now as the date makes later closes today add to a count that
                        // restarts at 1.
                        AdPref.setFaceAiLastDate(currentTimeMillis);
                        AdPref.setFaceAiShowedTimes(1);
                    }
                    // The activity finishes whatever z reports.
                    purchasesActivity.finish();
                }
            });
        } else {
            AdHandle adHandle2 = AdHandle.INSTANCE;
            purchasesActivity = this.activity;
            adHandle2.showVIPPrivilegeAd(purchasesActivity, purchasesActivity.sourceType, new AdInterstitialListener() {
                @Override
                public void adClose(boolean z) {
                    // The activity finishes whatever z reports.
                    purchasesActivity.finish();
                }
            });
        }
    }
}
