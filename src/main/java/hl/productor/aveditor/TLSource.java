/*
 * Wraps a native timeline source pointer obtained from TLTrack. The constructor reads the track
 * id, source id, rotation and size once into fields. The range setters and the path lookup go
 * straight to native code.
 */
package hl.productor.aveditor;

public class TLSource {
    public long nativePtr;
    public int trackId = 0;
    public long sourceId = 0;
    public int rotation = 0;
    public int width;
    public int height;

    /**
     * ptr must be a nonzero native source; TLTrack only builds this wrapper for nonzero pointers.
     */
    public TLSource(long ptr){
        nativePtr = ptr;
        trackId = nativeGetTrackId(nativePtr);
        sourceId = nativeGetSourceId(nativePtr);
        rotation = nativeGetRotation(nativePtr);
        width = nativeGetWidth(nativePtr);
        height = nativeGetHeight(nativePtr);
        nativeGetDurationUs(nativePtr);
    }

    /**
     * Both values are handed to the native setter unchanged; no unit conversion happens here.
     */
    public void setTimelineRange(long startMs, long endMs){
        nativeSetTimelineTimeUs(nativePtr, startMs, endMs);
    }

    public void setTrimRange(long startMs, long endMs) { nativeSetTrimTimeUs(nativePtr, startMs, endMs); }

    public void release(){
        // The pointer is zeroed before the native free, so repeated calls and the later finalize
        // free it only once.
        if (nativePtr != 0) {
            long ptr = nativePtr;
            nativePtr = 0;
            nativeRelease(ptr);
        }
    }

    public String getSourcePath(){
        return nativeGetSourcePath(nativePtr);
    }
    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public final native long nativeGetSourceId(long ptr);
    public final native int nativeGetTrackId(long ptr);
    public final native int nativeGetRotation(long ptr);
    public final native int nativeGetWidth(long ptr);
    public final native int nativeGetHeight(long ptr);
    public final native long nativeGetDurationUs(long ptr);
    public final native void nativeSetTimelineTimeUs(long ptr, long startMs,long endMs);
    public final native void nativeSetTrimTimeUs(long ptr, long startMs,long endMs);
    public final native void nativeRelease(long ptr);
    public final native void nativeSetVolume(long ptr, float volume);
    public final native void nativeSetSpeed(long ptr, float speed);
    public final native void nativeSetFadeDurationUs(long ptr, long audioFadeMs);
    public final native void nativeSetLoop(long ptr ,boolean enable);
    public final native String nativeGetSourcePath(long ptr);
}
