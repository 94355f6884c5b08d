package camera.faceswap;

import com.obsavel.inshow.camera.ui.preview.FacePreviewActivity;

/**
 * The component returned by Effect.generatedComponent() is cast to this type before injection.
 */
public interface FaceSwapCallback {
    void injectFacePreviewActivity(FacePreviewActivity facePreviewActivity);
}
