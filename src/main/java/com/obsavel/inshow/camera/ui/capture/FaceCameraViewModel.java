package com.obsavel.inshow.camera.ui.capture;

import com.obsavel.framework.core.base.BaseViewModel;

/**
 * View model of the face camera screen, bound to its layout; the camera itself lives in the view.
 */
public final class FaceCameraViewModel extends BaseViewModel {
    public FaceCameraViewModel() {
        super();
    }
}
