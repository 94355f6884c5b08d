/*
 * Runs one-time SDK setup against the shared camera session. It resolves the application context
 * from the provider, then wires the effect layer's observer, activity lifecycle tracking, display
 * metrics and the global context holder. The session's initialized flag guards both run and
 * doInitialize, so any run after the first does nothing and the static and singleton state set
 * here is not overwritten.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import dependencies.LayerDependency;

import display.DisplayHelper;

import editor.timeline.AppHolder;

import java.util.Objects;

import observers.HandlerObserver;

import sessions.CameraSession;
import sessions.SessionHolder;

import support.ModeSetting;

import tracking.ActivityTracker;
import tracking.ContextHolder;
import tracking.EffectLayer;

public class SdkInitTask implements Runnable {

    public final ContextProvider contextProvider;

    public SdkInitTask(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void run() {
        final CameraSession session = SessionHolder.session;

        if (session.initialized) {
            return;
        }

        final Context appContext = getAppContext(contextProvider);
        doInitialize(session, appContext);
    }

    private Context getAppContext(ContextProvider provider) {
        final Context result = provider.contextReference.get().getApplicationContext();
        AppHolder.checkNotNull(result, "Application Context cannot be null");
        return result;
    }

    private void doInitialize(CameraSession session, Context appContext) {
        if (session.initialized) {
            return;
        }

        // The flag is set before any setup work, so an exception partway through still leaves the
        // session marked initialized and later runs will not retry.
        session.initialized = true;

        final EffectLayer effectLayer = EffectLayer.getInstance();

        Objects.requireNonNull(effectLayer.config);
        final ModeSetting modeSetting = new ModeSetting(2);
        final LayerDependency dependency = effectLayer.dependency;
        // The no-argument Handler binds to the calling thread's Looper, so this task must run on a
        // thread that has one, such as the main thread.
        final Handler handler = new Handler();
        Objects.requireNonNull(dependency);
        effectLayer.observer = new HandlerObserver(handler, appContext, modeSetting, effectLayer);

        ActivityTracker activityTracker = ActivityTracker.INSTANCE;
        // Lifecycle tracking is registered only when the context is an Application, since only
        // that type offers the registration call.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(activityTracker);
        }

        WindowManager previousWindowManager = DisplayHelper.windowManager;
        DisplayHelper.density = appContext.getResources().getDisplayMetrics().density;
        DisplayHelper.windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        ContextHolder contextHolder = ContextHolder.INSTANCE;
        contextHolder.context = appContext.getApplicationContext();
    }

}
