/*
 * Contract the activity component offers for injecting the web activity.
 */
package app.web;

import com.obsavel.inshow.settings.ui.web.WebActivity;

public interface WebInjectable {
    void injectWeb(WebActivity webActivity);
}
