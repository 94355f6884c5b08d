/*
 * Handles clicks for two buttons on the face camera screen, selected by the index given at
 * construction. Index 0 takes a picture, and any other index acts as back.
 */
package app.camera.face;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.camera.binding.CameraActionBinding;

import com.otaliastudios.cameraview.CameraView;
import com.obsavel.framework.core.base.BaseActivity;
import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity;

public final class FaceCameraClickListener implements View.OnClickListener {
    public final int index;
    public final FaceCameraActivity activity;

    public FaceCameraClickListener(FaceCameraActivity faceCameraActivity, int index) {
        this.index = index;
        this.activity = faceCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                BaseActivity baseActivity = this.activity;
                int defaultIndex = FaceCameraActivity.DEFAULT_INDEX;
                // The cast succeeds only if the activity's binding is a CameraActionBinding;
                // otherwise it throws ClassCastException.
                CameraView cameraView = ((CameraActionBinding) baseActivity.getBinding()).cameraView;
                // Asks the CameraView from that binding to capture a photo; the result is
                // delivered to the camera's own listeners, not returned here.
                cameraView.takePicture();

                return;
            }
            default: {
                ComponentActivity componentActivity = this.activity;
                int defaultIndex = FaceCameraActivity.DEFAULT_INDEX;
                // Every index other than 0 falls through to this, so a new button index needs its
                // own case.
                componentActivity.onBackPressed();
                return;
            }
        }
    }
}
