package home;

import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.libenjoypay.callback.IRestoreCallback;

/**
 * Result of the purchase restore that the home page runs at start: the stored subscription state
 * follows what the store reports.
 */
public final class RestoreCallback implements IRestoreCallback {

    @Override
    public void onRestoreSucceed() {
        VipPref.setGooglePlaySub(true);
        VipPref vipPref = VipPref.INSTANCE;
        // The paid SKU is recorded as the Google SKU.
        vipPref.setGoogleSkuInfo(vipPref.getPaySku());
    }

    @Override
    public void onRestoreFailed(Integer code, String message) {
        VipPref.setGooglePlaySub(false);
        VipPref.INSTANCE.setGoogleSkuInfo("");
    }
}
