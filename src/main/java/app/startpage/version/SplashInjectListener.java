/*
 * Runs the Hilt component callback for SplashBaseActivity the first time the activity's context
 * becomes available.
 */
package app.startpage.version;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.startpage.ui.SplashActivity;

public class SplashInjectListener implements OnContextAvailableListener {
    public final SplashBaseActivity owner;

    public SplashInjectListener(SplashBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag stops a second call; the cast to SplashActivity requires the owner to be that
        // subclass.
        if (!this.owner.injected) {
            this.owner.injected = true;
            ((SplashCallback) this.owner.get()).onSplashReady((SplashActivity) this.owner);
        }

    }
}
