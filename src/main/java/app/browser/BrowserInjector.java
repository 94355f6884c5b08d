/*
 * Member injection contract for BrowserActivity; the activity's Hilt component is cast to it.
 */
package app.browser;

import com.obsavel.inshow.home.ui.browser.BrowserActivity;

public interface BrowserInjector {
    void inject(BrowserActivity browserActivity);
}
