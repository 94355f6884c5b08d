/*
 * Observer that is told a capture step's new state, where Integer.MAX_VALUE means finished.
 */
package camera.capture;

public interface ChainListener
{
    void onStateChanged(CaptureCallback callback, int state);
}
