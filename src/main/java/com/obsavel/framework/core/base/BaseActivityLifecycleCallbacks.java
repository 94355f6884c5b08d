/*
 * Logs each activity lifecycle transition at info level under one fixed tag, once registered with
 * an Application. Every message has the callback name, the activity's simple class name, a space,
 * and the activity's toString(). Only the tag is stored, and no callback changes the activity or
 * its lifecycle.
 */
package com.obsavel.framework.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Final and stateless, so one instance can serve every activity in the process.
 */
public final class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final String TAG = "BaseActivityLifecycleCallbacks";

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The char ' ' concatenates as a space, and the (Object) cast does not change the text.
        // For an activity class Foo the line reads "onActivityCreated: Foo " followed by its
        // default toString, which tells two Foo instances apart.
        Log.i(TAG, "onActivityCreated: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        Log.i(TAG, "onActivityDestroyed: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        Log.i(TAG, "onActivityPaused: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        Log.i(TAG, "onActivityResumed: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Logs only that state is being saved; the contents of outState are not read or changed.
        Log.i(TAG, "onActivitySaveInstanceState: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        Log.i(TAG, "onActivityStarted: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        Log.i(TAG, "onActivityStopped: " + ((Object) activity.getClass().getSimpleName()) + ' ' + activity);
    }
}
