/* Stand-in for Play's AppUpdateOptions (see AppUpdateManagerFactory): the kind of update flow asked for. */
package com.google.android.play.core.appupdate;

/**
 * Holds only the update type, unlike Play's AppUpdateOptions, which also carries an
 * asset-pack-deletion flag.
 */
public final class AppUpdateOptions {
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public int appUpdateType() {
        return appUpdateType;
    }

    public static Builder newBuilder(int appUpdateType) {
        return new Builder(appUpdateType);
    }

    public static final class Builder {
        private final int appUpdateType;

        Builder(int appUpdateType) {
            this.appUpdateType = appUpdateType;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(appUpdateType);
        }
    }
}
