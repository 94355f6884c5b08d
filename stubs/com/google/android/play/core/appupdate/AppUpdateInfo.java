/* Stand-in for Play's AppUpdateInfo (see AppUpdateManagerFactory): the store's answer about this app. */
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final String packageName;
    private final int updateAvailability;

    AppUpdateInfo(String packageName, int updateAvailability) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
    }

    public String packageName() {
        return packageName;
    }

    /** One of {@link com.google.android.play.core.install.model.UpdateAvailability}. */
    public int updateAvailability() {
        return updateAvailability;
    }
}
