/*
 * Stand-in for Play's in-app update library (com.google.android.play:app-update), whose manager
 * asks the Play Store app, which a desktop host does not have (the served library then fails every
 * check). A plain stand-in of the Play service: it answers that no update is available, starts no
 * update flow and never installs anything.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
