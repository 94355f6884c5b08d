/*
 * Runs Hilt injection for the studio screen when the activity's context becomes available. It
 * casts the activity's generated component to StudioLauncher and passes it the activity. The
 * injected flag on HiltBaseActivity keeps repeated context callbacks from injecting twice.
 */
package app.studio2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.edit.ui.studio.StudioActivity;

public class StudioContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public StudioContextListener(HiltBaseActivity activity) {
        this.activity = activity;
    }

    // injects the activity once its context becomes available
    @Override
    public void onContextAvailable(Context context) {
        HiltBaseActivity baseActivity = this.activity;
        // The flag is set before launching, so a second callback on the same activity does
        // nothing.
        if (!baseActivity.injected) {
            baseActivity.injected = true;
            ((StudioLauncher) baseActivity.generatedComponent()).launch((StudioActivity) baseActivity);
        }
    }
}
