/*
 * Capture step that runs child steps one after another, forwarding each session event only to the
 * child at index and finishing after the last child. advance listens for the current child to
 * finish, then moves on and attaches the next child to the session it already holds.
 */
package camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.List;

public class SequenceNode extends CaptureNode
{
    public final List<CaptureNode> nodes;
    /**
     * Position of the current child; it is -1 before the first advance, and events are dropped
     * while it is negative.
     */
    public int index ;
    
    public SequenceNode(final List<CaptureNode> nodes) {
        this.index = -1;
        this.nodes = nodes;
        // Selects the first child at once. That child is attached later through onAttach, because
        // no session exists yet.
        this.advance();
    }
    
    public final void advance() {
        final int index = this.index;
        final boolean first = index == -1;
        // Example with three children: index 2 is the last, so the advance after that child
        // finishes marks the sequence finished instead of stepping.
        final boolean last = index == this.nodes.size() - 1;
        if (last) {
            this.setState(Integer.MAX_VALUE);
        }
        else {
            ++this.index;
            final int current = this.index;
            this.nodes.get(this.index).addListener(new ChainListener() {
                @Override
                public void onStateChanged(final CaptureCallback captureCallback, final int state) {
                    if (state == Integer.MAX_VALUE) {
                        ((CaptureNode)captureCallback).listeners.remove(this);
                        SequenceNode.this.advance();
                    }
                }
            });
            // addListener replays the child's state. If the child has already finished, advance
            // recurses and moves index on, and this check then skips attaching the stale child.
            // The first child is left to onAttach.
            if (!first && this.index == current) {
                this.nodes.get(current).onAttach(this.session);
            }
        }
    }
    
    @Override
    public void onAttach(final CameraSession session) {
        this.session = session;
        if (this.index >= 0) {
            this.nodes.get(this.index).onAttach(session);
        }
    }
    
    @Override
    public void onCaptureStarted(final CameraSession cameraSession, final CaptureRequest captureRequest) {
        if (this.pendingAttach) {
            this.onAttach(cameraSession);
            this.pendingAttach = false;
        }
        if (this.index >= 0) {
            this.nodes.get(this.index).onCaptureStarted(cameraSession, captureRequest);
        }
    }
    
    @Override
    public void onPartialResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final CaptureResult captureResult) {
        if (this.index >= 0) {
            this.nodes.get(this.index).onPartialResult(cameraSession, captureRequest, captureResult);
        }
    }
    
    @Override
    public void onStop(final CameraSession cameraSession) {
        if (this.index >= 0) {
            this.nodes.get(this.index).onStop(cameraSession);
        }
    }
    
    @Override
    public void onTotalResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
        if (this.index >= 0) {
            this.nodes.get(this.index).onTotalResult(cameraSession, captureRequest, totalCaptureResult);
        }
    }
}
