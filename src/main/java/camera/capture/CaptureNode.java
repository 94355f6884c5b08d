/*
 * Base capture step driven by camera session callbacks, with an integer state that listeners
 * observe and Integer.MAX_VALUE meaning finished. onConfigured registers the node in the session's
 * callback list and attaches it either at once or, when no capture session exists yet, on the next
 * capture start. Reaching the finished state removes the node from that list and calls onFinish.
 * onClosed stops an unfinished node and forces it to the finished state. Subclasses override
 * onAttach, onStop, onFinish and the result hooks.
 */
package camera.capture;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import camera.core.CameraSessionImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CaptureNode implements CaptureCallback
{
    /**
     * Set when the node is configured before a capture session exists. It is cleared once
     * onCaptureStarted attaches the node, or when the session closes.
     */
    public boolean pendingAttach;
    public CameraSession session;
    public final List<ChainListener> listeners ;
    public int state;
    
    public CaptureNode() {
        this.listeners = new ArrayList<ChainListener>();
    }
    
    /**
     * Duplicate listeners are ignored. A new listener is told the current state at once, so it can
     * react to a node that has already finished.
     */
    public void addListener(final ChainListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
            listener.onStateChanged(this, this.state);
        }
    }
    
    @SuppressWarnings("unchecked")
    public <T> T getCharacteristic(final CameraCharacteristics.Key<T> key, final T defaultValue) {
        final Object value = ((CameraSessionImpl) this.session).characteristics.get(key);
        if (value != null) {
            return (T) value;
        }
        return defaultValue;
    }
    
    public final void setState(final int state) {
        // Equal states are ignored, so finishing twice notifies listeners and calls onFinish only
        // once.
        if (state != this.state) {
            this.state = state;
            // Listeners may remove themselves while being notified, so walk a copy.
            final Iterator<ChainListener> iterator = new ArrayList<ChainListener>(this.listeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onStateChanged(this, this.state);
            }
            // Example: setState(Integer.MAX_VALUE) first notifies every listener, then unregisters
            // the node from the session and runs onFinish.
            if (this.state == Integer.MAX_VALUE) {
                ((CameraSessionImpl) this.session).callbacks.remove(this);
                this.onFinish(this.session);
            }
        }
    }
    
    public boolean isFinished() {
        return this.state == Integer.MAX_VALUE;
    }
    
    public void onAttach(final CameraSession session) {
        this.session = session;
    }
    
    public void onFinish(final CameraSession cameraSession) {
    }
    
    public void onStop(final CameraSession cameraSession) {
    }
    
    @Override
    public void onCaptureStarted(final CameraSession cameraSession, final CaptureRequest captureRequest) {
        if (this.pendingAttach) {
            this.onAttach(cameraSession);
            this.pendingAttach = false;
        }
    }
    
    @Override
    public final void onClosed(final CameraSession cameraSession) {
        ((CameraSessionImpl) cameraSession).callbacks.remove(this);
        // Only an unfinished node gets onStop, so a close after completion does not stop the node
        // again.
        if (!this.isFinished()) {
            this.onStop(cameraSession);
            this.setState(Integer.MAX_VALUE);
        }
        this.pendingAttach = false;
    }
    
    @Override
    public final void onConfigured(final CameraSession session) {
        this.session = session;
        final CameraSessionImpl impl = (CameraSessionImpl) session;
        if (!impl.callbacks.contains(this)) {
            impl.callbacks.add(this);
        }
        // Attach right away when the capture session already exists, else on the next capture start.
        if (((CameraSessionImpl) session).captureSession != null) {
            this.onAttach(session);
        }
        else {
            this.pendingAttach = true;
        }
    }
    
    @Override
    public void onPartialResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final CaptureResult captureResult) {
    }
    
    @Override
    public void onTotalResult(final CameraSession cameraSession, final CaptureRequest captureRequest, final TotalCaptureResult totalCaptureResult) {
    }
}
