/*
 * Wraps the native pointer handed to render callbacks. Each native method takes that pointer
 * explicitly, as TimelineRender does with nativeGetCurrentPtsUs, and finalize frees nothing.
 */
package hl.productor.aveditor;

import androidx.annotation.Keep;

public class TimelineRenderParameter {
    public long  nativePtr;//这是给C++指针对象
    @Keep
    public TimelineRenderParameter(long ptr) {
        nativePtr = ptr;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public final native boolean nativeAttachRenderTarget(long target);
    public final native void nativeDetachRenderTarget(long target);
    public final native boolean nativeIsAllSourceValid(long target);
    public final native int nativeGetTextureID(long target, int type, long sourceKey);
    public final native long nativeGetCurrentPtsUs(long target);
}
