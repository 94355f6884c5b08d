/*
 * Injects an InjectableActivity once its context becomes available, by casting its generated
 * component to EditActivityCallback and attaching the activity to it.
 */
package app.melvalio.actions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.edit.ui.MelvaLioActivity;

public class ContextListener implements OnContextAvailableListener {

    public final InjectableActivity _activity;

    public ContextListener(InjectableActivity melvaLioActivity) {
        this._activity = melvaLioActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before attaching, so later callbacks skip injection while it stays true;
        // the activity must be a MelvaLioActivity or the cast below throws.
        if (!_activity.injected) {
            _activity.injected = true;
            ((EditActivityCallback) _activity.generatedComponent()).attach((MelvaLioActivity) _activity);
        }
    }
}
