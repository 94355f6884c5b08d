/*
 * A SurfaceTexture that records the EGL context current when it is created. It also reports
 * whether release has been called, including on API levels whose SurfaceTexture lacks isReleased.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class TrackedSurfaceTexture extends SurfaceTexture
{
    public boolean released = false;
    public EGLContext eglContext = null;

    public TrackedSurfaceTexture(int texName) {
        super(texName);
        EGL10 egl = (EGL10)EGLContext.getEGL();
        // Holds whatever context the constructing thread has current at that moment.
        this.eglContext = egl.eglGetCurrentContext();
    }

    @Override
    public boolean isReleased() {
        // SurfaceTexture.isReleased exists from API 26 (O). Older versions rely on the flag set in
        // release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? super.isReleased() : this.released;
    }

    @Override
    public void release() {
        super.release();
        this.released = true;
    }
}
