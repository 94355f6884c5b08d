/*
 * Wraps one capture step and forces it closed once it has run longer than timeout milliseconds,
 * counted from attach and checked after each total result.
 */
package camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public class TimeoutNode extends CaptureDelegate
{
    public CaptureNode node;
    public long timeout;
    public long startTime;
    
    public TimeoutNode(final long timeout, final CaptureNode node) {
        this.timeout = timeout;
        this.node = node;
    }
    
    @Override
    public CaptureNode currentNode() {
        return this.node;
    }
    
    @Override
    public void onAttach(final CameraSession cameraSession) {
        this.startTime = System.currentTimeMillis();
        super.onAttach(cameraSession);
    }
    
    @Override
    public void onTotalResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
        super.onTotalResult(cameraSession, captureRequest, totalCaptureResult);
        // Example: startTime 10000 and timeout 3000. A result at 13000 returns, while one at 13001
        // closes the child, which stops it and, through the delegate listener, finishes this node.
        if (this.isFinished() || System.currentTimeMillis() <= this.startTime + this.timeout) {
            return;
        }
        this.node.onClosed(cameraSession);
    }
}
