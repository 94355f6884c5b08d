/*
 * Context-available listener that performs member injection for an InjectableActivity. It casts
 * the generated component to SettingsInjectTarget and the activity to SettingsActivity, so it only
 * works when the activity is a SettingsActivity.
 */
package app.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.settings.ui.settings.SettingsActivity;

public class SettingsActivityInjector implements OnContextAvailableListener
{
    public final InjectableActivity activity;
    
    public SettingsActivityInjector(final InjectableActivity activity) {
        this.activity = activity;
    }
    
    // Injects the activity's members once, as soon as it has a context.
    @Override
    public void onContextAvailable(final Context context) {
        final InjectableActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so a repeated callback does nothing.
            activity.injected = true;
            ((SettingsInjectTarget) activity.generatedComponent()).injectActivity((SettingsActivity) activity);
        }
    }
}
