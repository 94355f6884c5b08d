/*
 * Performs member injection the first time a context becomes available. The activity's injected
 * flag makes later calls return early, and the component from get() is cast to BrowserInjector and
 * given the activity.
 */
package app.browser;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.home.ui.browser.BrowserActivity;

public class InjectionListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    @Override
    public void onContextAvailable(Context context) {
        HiltBaseActivity activity = this.activity;
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        ((BrowserInjector) activity.get()).inject((BrowserActivity) activity);
    }

    public InjectionListener(HiltBaseActivity activity) {
        this.activity = activity;
    }
}
