package app.melvalio.actions;

import android.content.Context;

import c.b_2;

import com.obsavel.inshow.edit.ui.MelvaLioActivity;

public class ContextListener implements b_2 {

    public final InjectableActivity _activity;

    public ContextListener(InjectableActivity melvaLioActivity) {
        this._activity = melvaLioActivity;
    }

    @Override
    public void a(Context context) {
        // The flag limits attach to one call per activity, even if this callback fires again.
        if (!_activity.injected) {
            _activity.injected = true;
            ((EditActivityCallback) _activity.b()).attach((MelvaLioActivity) _activity);
        }
    }
}
