/*
 * Capture step that forwards every session event to the child returned by currentNode() and
 * mirrors that child's state as its own. onAttach registers a listener on the child. When the
 * child finishes, the delegate finishes too and the listener unregisters itself.
 */
package camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public abstract class CaptureDelegate extends CaptureNode
{
    /**
     * Must return the same node on each call, because onAttach registers the listener and attaches
     * the child through separate calls.
     */
    public abstract CaptureNode currentNode();
    
    @Override
    public void onAttach(final CameraSession session) {
        this.session = session;
        this.currentNode().addListener(new ChainListener() {
            @Override
            public void onStateChanged(final CaptureCallback captureCallback, final int state) {
                CaptureDelegate.this.setState(state);
                // Integer.MAX_VALUE is the finished state. Removing the listener during
                // notification works because setState walks a copy of the listener list.
                if (state == Integer.MAX_VALUE) {
                    ((CaptureNode)captureCallback).listeners.remove(this);
                }
            }
        });
        this.currentNode().onAttach(session);
    }
    
    @Override
    public void onCaptureStarted(final CameraSession cameraSession, final CaptureRequest captureRequest) {
        // Same deferred attach as in CaptureNode, after which the child always receives the start
        // event.
        if (this.pendingAttach) {
            this.onAttach(cameraSession);
            this.pendingAttach = false;
        }
        this.currentNode().onCaptureStarted(cameraSession, captureRequest);
    }
    
    @Override
    public void onPartialResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final CaptureResult captureResult) {
        this.currentNode().onPartialResult(cameraSession, captureRequest, captureResult);
    }
    
    @Override
    public void onStop(final CameraSession cameraSession) {
        this.currentNode().onStop(cameraSession);
    }
    
    @Override
    public void onTotalResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
        this.currentNode().onTotalResult(cameraSession, captureRequest, totalCaptureResult);
    }
}
