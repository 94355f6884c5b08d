/*
 * Logs the fragment lifecycle events a FragmentManager reports, at info level, under a tag chosen
 * by whoever creates it. Each override calls super first, then logs the event name and the
 * fragment's simple class name. Unlike the activity logger, no toString() is added, so two
 * instances of one class produce identical lines.
 */
package com.obsavel.framework.core.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Register it with FragmentManager.registerFragmentLifecycleCallbacks; with recursive set to true,
 * nested child fragments are logged as well.
 */
public final class BaseFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * The tag is set per instance, so separate managers can log under separate tags.
     */
    private final String TAG;

    /**
     * str is used as the Log tag unchanged.
     */
    public BaseFragmentLifecycleCallbacks(String str) {
        this.TAG = str;
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment fragment, Bundle bundle) {
        super.onFragmentActivityCreated(fm, fragment, bundle);
        Log.i(this.TAG, "onFragmentActivityCreated: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment fragment, Context context) {
        super.onFragmentAttached(fm, fragment, context);
        Log.i(this.TAG, "onFragmentAttached: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle bundle) {
        super.onFragmentCreated(fm, fragment, bundle);
        Log.i(this.TAG, "onFragmentCreated: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment fragment) {
        super.onFragmentDestroyed(fm, fragment);
        Log.i(this.TAG, "onFragmentDestroyed: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment fragment) {
        super.onFragmentDetached(fm, fragment);
        Log.i(this.TAG, "onFragmentDetached: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment fragment) {
        super.onFragmentPaused(fm, fragment);
        Log.i(this.TAG, "onFragmentPaused: " + fragment.getClass().getSimpleName());
    }

    /**
     * Fires before onFragmentAttached, before the fragment's own onAttach has run.
     */
    @Override
    public void onFragmentPreAttached(FragmentManager fm, Fragment fragment, Context context) {
        super.onFragmentPreAttached(fm, fragment, context);
        Log.i(this.TAG, "onFragmentPreAttached: " + fragment.getClass().getSimpleName());
    }

    /**
     * Fires before the fragment's onCreate; the matching onFragmentCreated comes after it.
     */
    @Override
    public void onFragmentPreCreated(FragmentManager fm, Fragment fragment, Bundle bundle) {
        super.onFragmentPreCreated(fm, fragment, bundle);
        Log.i(this.TAG, "onFragmentPreCreated: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        super.onFragmentResumed(fm, fragment);
        Log.i(this.TAG, "onFragmentResumed: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment fragment, Bundle bundle) {
        // The bundle is passed on to super but its contents are not logged.
        super.onFragmentSaveInstanceState(fm, fragment, bundle);
        Log.i(this.TAG, "onFragmentSaveInstanceState: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment fragment) {
        super.onFragmentStarted(fm, fragment);
        Log.i(this.TAG, "onFragmentStarted: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment fragment) {
        super.onFragmentStopped(fm, fragment);
        Log.i(this.TAG, "onFragmentStopped: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle bundle) {
        // The created view and the saved state are passed on to super and not logged.
        super.onFragmentViewCreated(fm, fragment, view, bundle);
        Log.i(this.TAG, "onFragmentViewCreated: " + fragment.getClass().getSimpleName());
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
        // Logged when only the view is destroyed; the fragment itself may remain and produce a
        // later onFragmentViewCreated.
        super.onFragmentViewDestroyed(fm, fragment);
        Log.i(this.TAG, "onFragmentViewDestroyed: " + fragment.getClass().getSimpleName());
    }
}
