/*
 * Callback that the activity's component is cast to; it receives the face camera activity once its
 * context is available.
 */
package app.camera.face;

import com.obsavel.inshow.camera.ui.capture.FaceCameraActivity;

public interface FaceCameraCallback {
    void onFaceCameraReady(FaceCameraActivity faceCameraActivity);
}
