/* Stand-in for Play's InstallStateUpdatedListener (see appupdate.AppUpdateManagerFactory). */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
