/*
 * Lifecycle callback that keeps the most recently created, started or resumed activity in
 * currentActivity. It clears that field when the same activity is destroyed. Whenever an activity
 * pauses, it asks the ToastCancelHandler to dismiss its view if that handler reports one showing.
 * The remaining callbacks only check their arguments.
 */
package app.toast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(19)
public final class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;
    public ToastCancelHandler host;

    public ActivityTracker(ToastCancelHandler toastCancelHandler) {
        this.host = toastCancelHandler;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Activity activity2 = this.currentActivity;
        // Compared by identity, so destroying a different activity leaves the current one in
        // place.
        if (activity2 == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ToastCancelHandler toastCancelHandler = this.host;
        // This runs on every pause, whichever activity pauses.
        if (toastCancelHandler.getShowing()) {
            toastCancelHandler.dismissView();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
