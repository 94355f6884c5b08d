/*
 * Listener adapter that ignores intermediate states and calls onComplete when a step reports the
 * finished state, Integer.MAX_VALUE.
 */
package camera.capture;

public abstract class CompletionListener implements ChainListener
{
    public abstract void onComplete(final CaptureCallback callback);
    
    @Override
    public final void onStateChanged(final CaptureCallback captureCallback, final int state) {
        if (state == Integer.MAX_VALUE) {
            this.onComplete(captureCallback);
        }
    }
}
