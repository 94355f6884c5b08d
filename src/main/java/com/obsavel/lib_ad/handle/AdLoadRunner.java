package com.obsavel.lib_ad.handle;

/**
 * Schedules an idle-time ad load for the named ad.
 * target 0 uses ProPrivilegeAdHandle, any other value SplashAdHandle.
 */
public final class AdLoadRunner implements Runnable {
    public final int target;
    public final String adName;

    public AdLoadRunner(String adName, int target) {
        this.target = target;
        this.adName = adName;
    }

    /**
     * Runs on the main looper, where the handles post it. Because of that, postIdleLoad adds the
     * idle handler to the main queue.
     */
    @Override
    public final void run() {
        switch (target) {
            case 0:
                ProPrivilegeAdHandle.postIdleLoad(adName);
                return;
            default:
                SplashAdHandle.postIdleLoad(adName);

        }
    }
}
