/*
 * Drives loading of the material-list native ad and caps the number of attempts with a static
 * counter that a lazily built reload listener feeds back into. onLoadAdHandle raises the counter,
 * attaches the listener and starts a load. The listener's reLoad sets the count back to 0 and
 * loads again, while nextLoad loads again without resetting. recoverAdLoadState zeroes the counter
 * and destroys the ad.
 */
package com.obsavel.lib_ad.handle;

import com.obsavel.framework.common.vip.VipPlayTools;
import com.obsavel.lib_ad.ads.adinterface.IAdLoadInterface;
import com.obsavel.lib_ad.ads.nativead.MaterialListNativeAd;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class MaterialListNativeAdHandle {

    public static final MaterialListNativeAdHandle INSTANCE = new MaterialListNativeAdHandle();

    /**
     * Built on first use, so one listener instance is reused for every load attempt.
     */
    private static final Lazy reloadListenerDelegate = LazyKt.lazy(new Function0<IAdLoadInterface>() {
        @Override
        public IAdLoadInterface invoke() {
            return new IAdLoadInterface() {
                @Override
                public void reLoad() {
                    MaterialListNativeAdHandle s = MaterialListNativeAdHandle.INSTANCE;
                    s.setAdListIndex(0);
                    s.onLoadAdHandle();
                }

                @Override
                public void nextLoad() {
                    INSTANCE.onLoadAdHandle();
                }
            };
        }
    });

    private static int mAdListIndex = 0;

    private MaterialListNativeAdHandle() {
    }

    private final IAdLoadInterface getReloadListener() {
        return (IAdLoadInterface) reloadListenerDelegate.getValue();
    }

    public final int getAdListIndex() {
        return mAdListIndex;
    }


    public final void setAdListIndex(int i) {
        mAdListIndex = i;
    }

    public final boolean isAdSuccess() {
        return MaterialListNativeAd.Companion.getInstance().isLoaded();
    }

    public final void onLoadAdHandle() {
        if (VipPlayTools.isSuperVip()) {
            return;
        }
        // Allows two attempts per count: from 0 a load makes it 1, a nextLoad makes it 2, and a
        // further nextLoad stops here until reLoad or recoverAdLoadState resets it.
        if (getAdListIndex() >= 2) {
            return;
        }
        setAdListIndex(getAdListIndex() + 1);
        MaterialListNativeAd.Companion.getInstance().setLoadListener(getReloadListener());
        MaterialListNativeAd.Companion.getInstance().onLoadAd();
    }

    public final void recoverAdLoadState() {
        setAdListIndex(0);
        MaterialListNativeAd.Companion.getInstance().destroyAd();
    }
}
