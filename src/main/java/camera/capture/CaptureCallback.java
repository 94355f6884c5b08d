/*
 * Callbacks that a camera session sends to each registered capture step: configuration, capture
 * start, partial results, total results and closing. CaptureNode implements this interface as the
 * base for composable steps.
 */
package camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public interface CaptureCallback
{
    void onClosed(CameraSession session);
    
    void onPartialResult(CameraSession session, CaptureRequest request, CaptureResult result);
    
    void onTotalResult(CameraSession session, CaptureRequest request, TotalCaptureResult result);
    
    void onCaptureStarted(CameraSession session, CaptureRequest request);
    
    void onConfigured(CameraSession session);
}
