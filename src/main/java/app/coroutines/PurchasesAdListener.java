/*
 * Handles the answer to the purchases page's ad dialog. Dismissing it closes the page after a
 * short delay. Choosing to watch logs an event and shows a VIP privilege ad, and closing that ad
 * finishes the activity. For the "change_face" and "promaterials" sources the material-specific ad
 * is used, and a per-day view count in AdPref is updated before finishing.
 */
package app.coroutines;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;
import com.obsavel.lib_ad.handle.AdHandle;
import com.obsavel.lib_ad.listener.AdDiaLogListener;
import com.obsavel.lib_ad.listener.AdInterstitialListener;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasesAdListener implements AdDiaLogListener {
    public final PurchasesActivity activity;

    /**
     * Posting to a main-looper handler runs finish on the UI thread.
     */
    @Override
    public void onDialogDismiss() {
        // The dialog came from a back press: once it has closed, the page finishes 300 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> this.activity.finish(), 300L);
    }

    public PurchasesAdListener(PurchasesActivity purchasesActivity) {
        this.activity = purchasesActivity;
    }

    @Override
    public void onShowAd() {
        // A final local so both anonymous ad listeners can capture the activity.
        final PurchasesActivity purchasesActivity;
        StatisticsAgent.INSTANCE.onFbEvent("激励广告选择观看");
        String str = this.activity.getSourceType();
        // The material ad is shown only for "change_face" or "promaterials"; null or any other
        // source takes the generic ad.
        if (Intrinsics.areEqual(str, "change_face") ? true : Intrinsics.areEqual(str, "promaterials")) {
            AdHandle adHandle = AdHandle.INSTANCE;
            purchasesActivity = this.activity;
            adHandle.showVIPPrivilegeMaterialAd(purchasesActivity, purchasesActivity.getMaterialId(), purchasesActivity.getSourceType(), new AdInterstitialListener() {
                @Override
                public void adClose(boolean z) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Count today's face AI ad views, resetting on a new day
                    if (DateUtils.isToday(AdPref.getFaceAiLastDate())) {
                        // Example: a stored date of today with a count of 2 becomes 3.
                        AdPref.setFaceAiShowedTimes(AdPref.getFaceAiShowedTimes() + 1);
                    } else {
                        // An older date is replaced with now and the count restarts at 1, counting
                        // this view.
                        AdPref.setFaceAiLastDate(currentTimeMillis);
                        AdPref.setFaceAiShowedTimes(1);
                    }
                    // The page finishes only after the count is written, whatever the adClose flag
                    // is.
                    purchasesActivity.finish();
                }
            });
        } else {
            AdHandle adHandle2 = AdHandle.INSTANCE;
            purchasesActivity = this.activity;
            adHandle2.showVIPPrivilegeAd(purchasesActivity, purchasesActivity.getSourceType(), new AdInterstitialListener() {
                @Override
                public void adClose(boolean z) {
                    purchasesActivity.finish();
                }
            });
        }
    }
}
