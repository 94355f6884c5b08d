/*
 * Wraps a native track and turns its native sources into TLSource objects, each holding its own
 * native pointer that releaseSources frees.
 */
package hl.productor.aveditor;

import java.util.ArrayList;

public class TLTrack {
    public long nativePtr;

    public TLTrack(long ptr){
        nativePtr = ptr;
        nativeGetTrackId(nativePtr);
    }

    public void release()
    {
        if (nativePtr != 0) {
            long ptr = nativePtr;
            nativePtr = 0;
            nativeRelease(ptr);
        }
    }

    /**
     * Returns null when the native call yields 0, and otherwise a new wrapper for the created
     * source.
     */
    public TLSource addSource(long sourceId, String localPath) {
        long p = nativeAddSource(nativePtr, sourceId, localPath);
        TLSource source = null;
        if (p != 0) {
            source = new TLSource(p);
        }
        return source;
    }

    /**
     * Accepts null or empty lists. Each source's release zeroes its pointer, so a list released
     * twice frees nothing the second time.
     */
    public static void releaseSources(ArrayList<TLSource> sources)
    {
        if (sources != null && sources.size() > 0) {
            for (int i=0;i<sources.size();i++){
                sources.get(i).release();
            }
        }
    }

    /**
     * Returns null rather than an empty list when the track has no sources. A zero pointer at some
     * index is skipped, so the list can be shorter than count: for example, count 3 with index 1
     * at 0 gives two sources.
     */
    public ArrayList<TLSource> getSources(){
        ArrayList<TLSource> sources = null;
        int count = nativeGetSourceCount(nativePtr);
        if (count > 0) {
            sources = new ArrayList<TLSource>();
            for (int i=0;i<count;i++) {
                long p = nativeGetSourceByIndex(nativePtr, i);
                TLSource source = null;
                if (p != 0) {
                    source = new TLSource(p);
                }
                if (source != null) {
                    sources.add(source);
                }
            }
        }
        return sources;
    }

        @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public final native int nativeGetTrackId(long ptr);
    public final native long nativeAddSource(long ptr, long skey, String localPath);
    public final native void nativeRelease(long ptr);
    public final native int nativeGetSourceCount(long ptr);
    public final native long nativeGetSourceByIndex(long ptr, int index);
    public final native void nativeRemoveSource(long ptr, long sourceId);
    public final native long nativeGetSource(long ptr, long sourceId);
    
}
