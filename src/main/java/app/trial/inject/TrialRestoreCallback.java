/*
 * Restore-purchase callback for PurchasesTrialActivity that records the outcome in VipPref and
 * refreshes the view model's VIP visibility.
 */
package app.trial.inject;

import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.inshow.settings.ui.trial.PurchasesTrialActivity;
import com.obsavel.libenjoypay.callback.IRestoreCallback;

public final class TrialRestoreCallback implements IRestoreCallback {
    public final PurchasesTrialActivity activity;

    public TrialRestoreCallback(PurchasesTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestoreSucceed() {
        VipPref.setGooglePlaySub(true);
        VipPref vipPref = VipPref.INSTANCE;
        // The stored sku info is copied from the pay sku, so both then match.
        vipPref.setGoogleSkuInfo(vipPref.getPaySku());
        activity.getViewModel().refreshVipVisibility();
    }

    @Override
    public void onRestoreFailed(Integer num, String str) {
        VipPref.setGooglePlaySub(false);
        // On failure, refreshVipVisibility runs after the subscription flag is cleared but before
        // the sku info is reset to "".
        activity.getViewModel().refreshVipVisibility();
        VipPref.INSTANCE.setGoogleSkuInfo("");
    }
}
