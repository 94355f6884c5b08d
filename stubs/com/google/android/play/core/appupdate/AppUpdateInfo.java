/* Stand-in for Play's AppUpdateInfo (see AppUpdateManagerFactory): the store's answer about this app. */
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    /** One of {@link com.google.android.play.core.install.model.UpdateAvailability}. */
    public int updateAvailability() {
        return updateAvailability;
    }
}
