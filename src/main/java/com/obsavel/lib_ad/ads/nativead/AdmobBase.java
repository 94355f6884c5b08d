/*
 * Shared state and helpers for AdMob ad wrappers: a placement id, empty until set, and an optional
 * load listener. Subclasses implement the abstract hooks, and their ad callbacks call them on
 * success, failure, impression, click and dismissal. Subclasses must set the placement id before
 * requesting an ad, because loading reads it.
 */
package com.obsavel.lib_ad.ads.nativead;

import com.google.android.gms.ads.AdRequest;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.lib_ad.ads.adinterface.IAdLoadInterface;

import app.toast.ToastHelper;

public abstract class AdmobBase {

    private String mPalcementId = "";

    private IAdLoadInterface loadListener;

    public final String getPlacementId() {
        return mPalcementId;
    }

    public final void setLoadListener(IAdLoadInterface loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Builds a fresh request with default settings on every call; no targeting or extras are
     * added.
     */
    public final AdRequest getAdRequest() {
        AdRequest request = new AdRequest.Builder().build();
        return request;
    }

    public final void toast(String status) {
        if (Tools.isApkDebuggable()) {
            ToastHelper.INSTANCE.show("加载广告---" + mPalcementId + "---" + status);
        }
    }

    public abstract void eventAdSuccess();

    public abstract void eventAdFail();

    public abstract void eventAdShow();

    public abstract void eventAdClick();

    public abstract void eventAdDismiss();

    public abstract String getDefaultPlacementId();

    public final String getMPalcementId() {
        return mPalcementId;
    }

    public final void setMPalcementId(String mPalcementId) {
        this.mPalcementId = mPalcementId;
    }

    public final IAdLoadInterface getLoadListener() {
        return loadListener;
    }
}
