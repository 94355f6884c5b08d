/*
 * Creates a native timeline sized to the viewport, plus a weak-reference handle to it; tracks,
 * editors and exporters reach the timeline through weakRefPtr.
 */
package hl.productor.aveditor;

/*
    时间线
 */

public class Timeline {

    public long nativePtr = 0;
    public long weakRefPtr = 0;

    public Timeline(int viewportWidth, int viewportHeight){
        AVEditorEnvironment.loadNativeLibraries();
        nativePtr = nativeCreate(viewportWidth, viewportHeight);
        // Needs nativePtr from the line above; this handle is what addAudioTrack and the editor
        // and exporter constructors receive.
        weakRefPtr = nativeCreateWeakRef(nativePtr);
    }

    public TLTrack addAudioTrack(int trackid) {
        long trackPtr = nativeAddAudioTrack(weakRefPtr, trackid);
        TLTrack track = new TLTrack(trackPtr);
        return track;
    }

    @Override
    public void finalize() throws Throwable {
        if (nativePtr != 0) {
            nativeRelease(nativePtr);
            nativePtr = 0;
        }
        if (weakRefPtr != 0) {
            nativeReleaseWeakRef(weakRefPtr);
            weakRefPtr = 0;
        }
        super.finalize();
    }

    public final native long nativeCreate(int screenW, int screenH);
    public final native long nativeCreateWeakRef(long timelinePtr);
    public final native long nativeReleaseWeakRef(long weakRefPtr);
    public final native void nativeRelease(long ptr);
    public final native void nativeSetDurationUs(long ptr, long duration);
    public final native long nativeGetDurationUs(long ptr);
    public final native long nativeAddVideoTrack(long ptr, int trackid);
    public final native long nativeAddAudioTrack(long ptr, int trackid);
}
