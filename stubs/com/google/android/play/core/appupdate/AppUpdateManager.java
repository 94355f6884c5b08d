/*
 * Stand-in for Play's AppUpdateManager (see AppUpdateManagerFactory): reports no update, so no
 * update flow starts and no install state ever changes.
 */
package com.google.android.play.core.appupdate;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.IntentSenderForResultStarter;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManager {
    AppUpdateManager() {
    }

    /** The store's answer: no newer version of this app. */
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /** Starts the store's flow only for an available update; there is none here. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher,
            AppUpdateOptions options) {
        return false;
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, IntentSenderForResultStarter starter,
            int requestCode) {
        return false;
    }

    /** Installs a downloaded update; nothing is ever downloaded here. */
    public Task<Void> completeUpdate() {
        return Tasks.forResult(null);
    }

    public void registerListener(InstallStateUpdatedListener listener) {
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
    }
}
