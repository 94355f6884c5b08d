package com.obsavel.inshow.camera.ui.preview;

import com.obsavel.framework.core.base.BaseViewModel;

/**
 * View model of the face preview screen; the screen keeps its state in the activity.
 */
public final class FacePreviewViewModel extends BaseViewModel {
    public FacePreviewViewModel() {
        super();
    }
}
