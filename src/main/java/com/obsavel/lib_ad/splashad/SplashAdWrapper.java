/*
 * Detects when the app returns from the background and asks AdHandle to show the splash ad.
 * onTrimMemory marks the app as backgrounded when the UI is hidden. The next resumed activity
 * other than SplashActivity clears that mark and, if AdPref's splash switch is true, calls
 * AdHandle.showAd with "splash". The constructor registers the object for activity and component
 * callbacks, so one instance built with the Application is enough. The remaining callbacks are
 * empty.
 */
package com.obsavel.lib_ad.splashad;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.lib_ad.handle.AdHandle;

import kotlin.jvm.internal.Intrinsics;

public final class SplashAdWrapper implements
        Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2, LifecycleObserver {
    private final String TAG;
    /**
     * Starts false, so the first launch triggers nothing until the UI has been hidden once.
     */
    private boolean mIsBackground;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // SplashActivity leaves the flag set, so the next other activity still triggers the ad.
        // The flag is cleared even when the Intrinsics.areEqual check skips showing.
        if (mIsBackground && !activity.getClass().getSimpleName().equals("SplashActivity")) {
            mIsBackground = false;
            // Intrinsics.areEqual with true treats a null stored switch as off.
            if (Intrinsics.areEqual(AdPref.getOpeningAdvert(), true)) {
                AdHandle.INSTANCE.showAd(activity,
                        "splash");
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        // 20 is TRIM_MEMORY_UI_HIDDEN: the app's UI went to the background
        if (level == 20) {
            mIsBackground = true;
        }
    }

    public SplashAdWrapper(Application myApplication) {
        TAG = "SplashAdWrapper";
        // Registration happens here, so the wrapper receives nothing until it is constructed with
        // the Application.
        myApplication.registerActivityLifecycleCallbacks(this);
        myApplication.registerComponentCallbacks(this);
    }
}
