package com.obsavel.lib_ad.handle;

import android.os.MessageQueue;

/**
 * Loads the named ad when the message queue is idle.
 * target 0 loads through ProPrivilegeAdHandle, any other value through SplashAdHandle.
 */
public final class IdleAdLoader implements MessageQueue.IdleHandler {
    public final int target;
    public final String adName;

    public IdleAdLoader(String adName, int target) {
        this.target = target;
        this.adName = adName;
    }

    /**
     * Both loaders return false, so this handler runs only once.
     */
    @Override
    public final boolean queueIdle() {
        switch (target) {
            case 0:
                return ProPrivilegeAdHandle.loadAdByName(adName);
            default:
                return SplashAdHandle.loadAdByName(adName);
        }
    }
}
