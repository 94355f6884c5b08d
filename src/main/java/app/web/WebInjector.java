/*
 * Injects a WebActivity once, using the component from the activity's get.
 */
package app.web;

import android.content.Context;

import com.obsavel.inshow.settings.ui.web.WebActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class WebInjector implements OnContextAvailableListener {
    public final WebActivityBase activity;

    @Override
    public void onContextAvailable(Context context) {
        // The flag makes repeated context callbacks no-ops. The cast requires the activity to be a
        // WebActivity.
        if (!activity.injected) {
            activity.injected = true;
            ((WebInjectable) activity.get()).injectWeb((WebActivity) activity);
        }
    }

    public WebInjector(WebActivityBase activity) {
        this.activity = activity;
    }
}
