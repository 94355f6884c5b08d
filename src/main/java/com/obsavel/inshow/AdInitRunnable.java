package com.obsavel.inshow;

import android.content.Context;

import com.obsavel.lib_ad.initad.AdInitTool;

/**
 * Body of the start-up thread of the Application: initialises the ad SDK, which then fetches the
 * server's ad switches.
 */
public final class AdInitRunnable implements Runnable {
    private final Context context;

    public AdInitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdInitTool.INSTANCE.initAdMob(context);
    }
}
