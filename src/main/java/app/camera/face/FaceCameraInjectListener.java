/*
 * Runs the Hilt component callback for FaceCameraBaseActivity the first time the activity's
 * context becomes available.
 */
package app.camera.face;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity;

public class FaceCameraInjectListener implements OnContextAvailableListener {
    public final FaceCameraBaseActivity owner;

    public FaceCameraInjectListener(FaceCameraBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The injected flag guards the callback; the cast to FaceCameraActivity requires the owner
        // to be that subclass.
        if (!this.owner.injected) {
            this.owner.injected = true;
            ((FaceCameraCallback) this.owner.get()).onFaceCameraReady((FaceCameraActivity) this.owner);
        }
    }
}
