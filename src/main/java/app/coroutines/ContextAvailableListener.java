/*
 * Runs dependency injection for the purchases page the first time the activity's context becomes
 * available, using the injected flag it shares with HiltInjectedActivity so injection happens at
 * most once per activity.
 */
package app.coroutines;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.settings.ui.purchases.PurchasesActivity;

public class ContextAvailableListener implements OnContextAvailableListener {
    public final HiltInjectedActivity hiltActivity;

    @Override
    public void onContextAvailable(Context context) {
        HiltInjectedActivity hiltInjectedActivity = hiltActivity;
        if (!hiltInjectedActivity.injected) {
            // The flag is set before injecting, so a later context-available callback on the same
            // activity skips injection; the cast below fails for any subclass other than
            // PurchasesActivity.
            hiltInjectedActivity.injected = true;
            ((PurchasesInjector) hiltInjectedActivity.generatedComponent()).injectPurchases((PurchasesActivity) hiltInjectedActivity);
        }
    }

    public ContextAvailableListener(HiltInjectedActivity hiltInjectedActivity) {
        hiltActivity = hiltInjectedActivity;
    }
}
