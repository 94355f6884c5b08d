/*
 * Probes a local media file through the native engine and keeps the resulting handle in nativePtr
 * until release or finalization frees it.
 */
package hl.productor.aveditor;

/**
 * 本地媒体文件信息
 */

public class MediaSourceInfo {
    public long nativePtr;

    /** Probes the file without checking that a decoder for it exists. */
    public MediaSourceInfo(String localPath)
    {
        this(localPath, false);
    }

    public MediaSourceInfo(String localPath, boolean checkDecoder)
    {
        // The native libraries must be loaded before nativeCreate is reached.
        AVEditorEnvironment.loadNativeLibraries();
        nativePtr = nativeCreate(localPath, checkDecoder);
    }

    public void release()
    {
        // Zeroing the field before the native release means a second call, including the one from
        // finalize, frees nothing.
        if (nativePtr != 0 ) {
            long ptr = nativePtr;
            nativePtr = 0;
            nativeRelease(ptr);
        }
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public final native long nativeCreate(String localPath, boolean checkDecoder);
    public final native void nativeRelease(long ptr);
    public final native int nativeWidth(long ptr);
    public final native int nativeHeight(long ptr);
    public final native int nativeRotation(long ptr);
    public final native int nativeDurationMs(long ptr);

}
