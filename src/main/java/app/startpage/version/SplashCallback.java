/*
 * Callback the splash activity's component is cast to; it receives the activity once its context
 * is available.
 */
package app.startpage.version;

import com.obsavel.inshow.startpage.ui.SplashActivity;

public interface SplashCallback {
    void onSplashReady(SplashActivity splashActivity);
}
