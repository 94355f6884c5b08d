/*
 * Capture step that runs several child steps side by side and finishes when all of them have
 * finished. Each session event goes to every child that is not yet finished, in list order. The
 * constructor copies the list twice: nodes is used for forwarding and pending for tracking. A
 * listener on each child removes that child from pending when it finishes and finishes this node
 * once pending is empty.
 */
package camera.capture;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParallelNode extends CaptureNode
{
    public final List<CaptureNode> nodes;
    
    /**
     * Children that have not finished yet; the list shrinks as each child finishes.
     */
    public final List<CaptureNode> pending;
    
    public ParallelNode(final List<CaptureNode> list) {
        this.nodes = new ArrayList<CaptureNode>(list);
        this.pending = new ArrayList<CaptureNode>(list);
        final Iterator<CaptureNode> iterator = list.iterator();
        while (iterator.hasNext()) {
            // addListener reports the child's current state right away, so a child that is already
            // finished when passed in is dropped from pending during construction.
            iterator.next().addListener(new ChainListener() {
                @Override
                public void onStateChanged(final CaptureCallback captureCallback, final int state) {
                    if (state == Integer.MAX_VALUE) {
                        ParallelNode.this.pending.remove(captureCallback);
                    }
                    // Checked on every state report, but pending only empties once the last child
                    // is removed. For example, with three children, the third child's finish
                    // triggers setState.
                    if (ParallelNode.this.pending.isEmpty()) {
                        ParallelNode.this.setState(Integer.MAX_VALUE);
                    }
                }
            });
        }
    }
    
    @Override
    public void onAttach(final CameraSession session) {
        this.session = session;
        for (final CaptureNode captureNode : this.nodes) {
            // Finished children are skipped here and in every forwarding method, so they see no
            // events after completing.
            if (!captureNode.isFinished()) {
                captureNode.onAttach(session);
            }
        }
    }
    
    @Override
    public void onCaptureStarted(final CameraSession cameraSession, final CaptureRequest captureRequest) {
        // The deferred attach runs before forwarding, so children are attached before their first
        // capture start.
        if (this.pendingAttach) {
            this.onAttach(cameraSession);
            this.pendingAttach = false;
        }
        for (final CaptureNode captureNode : this.nodes) {
            if (!captureNode.isFinished()) {
                captureNode.onCaptureStarted(cameraSession, captureRequest);
            }
        }
    }
    
    @Override
    public void onPartialResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final CaptureResult captureResult) {
        for (final CaptureNode captureNode : this.nodes) {
            if (!captureNode.isFinished()) {
                captureNode.onPartialResult(cameraSession, captureRequest, captureResult);
            }
        }
    }
    
    @Override
    public void onStop(final CameraSession cameraSession) {
        for (final CaptureNode captureNode : this.nodes) {
            if (!captureNode.isFinished()) {
                captureNode.onStop(cameraSession);
            }
        }
    }
    
    @Override
    public void onTotalResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
        for (final CaptureNode captureNode : this.nodes) {
            if (!captureNode.isFinished()) {
                captureNode.onTotalResult(cameraSession, captureRequest, totalCaptureResult);
            }
        }
    }
}
