/*
 * Relays SurfaceTexture frame-available callbacks to the native object at nativePtr. All listeners
 * share one static handler thread, which the first constructor creates and refCount counts.
 * detachListener lowers the count and quits the thread when the last listener goes.
 */
package hl.productor.aveditor;

import android.graphics.SurfaceTexture;

import androidx.annotation.Keep;

import app.anr.AvSyncThread;

public class SurfaceTextureListener  implements
        SurfaceTexture.OnFrameAvailableListener {

    public long nativePtr;//这是给C++指针对象
    public SurfaceTexture surfaceTexture;
    public static AvSyncThread messageThread = null;
    public AvSyncThread thread = null;
    /**
     * Changed only under the class lock, together with messageThread.
     */
    public static volatile int refCount = 0;

    @Keep
    public SurfaceTextureListener(SurfaceTexture texture, long ptr){
        surfaceTexture = texture;
        nativePtr = ptr;
        synchronized (SurfaceTextureListener.class) {
            if (messageThread == null) {
                messageThread = new AvSyncThread("msgrecv");
            }
            refCount++;
            thread = messageThread;
        }
        // The callback is posted to the shared thread's handler, so onFrameAvailable runs there
        // and not on the caller's thread.
        surfaceTexture.setOnFrameAvailableListener(this, thread.handler);
    }

    @Keep
    public void detachListener(){
        surfaceTexture.setOnFrameAvailableListener(null);
        // Because thread is cleared below, a repeated detach leaves refCount unchanged, such as
        // the one in finalize after an explicit call.
        if (thread != null) {
            synchronized (SurfaceTextureListener.class) {
                    refCount--;
                    if (refCount == 0) {
                        if (messageThread != null) {
                            if (messageThread.thread != null && messageThread.thread.isAlive()) {
                                messageThread.thread.quit();
                            }
                            messageThread = null;
                        }
                    }
            }
            thread = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        detachListener();
        if (nativePtr != 0) {
            nativeRelease(nativePtr);
        }
        super.finalize();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surface) {
        nativeOnFrameAvailable(nativePtr);
    }

    public final native void nativeOnFrameAvailable(long ptr);
    public final native void nativeRelease(long ptr);
}
