/*
 * Base for timeline filters. It keeps the effect path, a type and the clip whose filter power
 * drives rendering, and brackets a subclass's render call with a GL state save and restore. create
 * picks the subclass from the path: NiFilter when it contains HLFilter, otherwise AlvoMexFilter
 * with the given type.
 */
package fx;

import android.opengl.GLES30;

import app.editor.media.MediaClip;

public class BaseFilter extends TimelineEffect {
    public int type = 0;
    public String path;
    public MediaClip effect;

    public int loadFilter() { throw null; }

    /**
     * Call with false before rendering to capture blend enable, blend source and destination
     * factors, depth test enable, depth function and the bound framebuffer. Call with true
     * afterwards to reapply them. The snapshot lives in static fields, so calls must pair up and
     * must not nest.
     */
    public void saveOrRestoreState(boolean restore) {
        if (restore) {
            if (blendEnabled) {
                GLES30.glEnable(3042);
            } else {
                GLES30.glDisable(3042);
            }
            GLES30.glBlendFunc(blendSrc, blendDst);

            if (depthEnabled) {
                GLES30.glEnable(2929);
            } else GLES30.glDisable(2929);

            GLES30.glDepthFunc(depthFunc);
            GLES30.glBindFramebuffer(36160, savedFramebuffer);
        } else {

            int[] result = new int[1];
            { GLES30.glGetIntegerv(3042, result, 0); }
            blendEnabled = result[0] > 0;
            { GLES30.glGetIntegerv(32971, result, 0); }
            blendSrc = result[0];
            { GLES30.glGetIntegerv(32970, result, 0); }
            blendDst = result[0];
            { GLES30.glGetIntegerv(2929, result, 0); }
            depthEnabled = result[0] > 0;
            { GLES30.glGetIntegerv(2932, result, 0); }
            depthFunc = result[0];
            { GLES30.glGetIntegerv(36006, result, 0); }
            savedFramebuffer = result[0];
        }
    }

    @Override
    public void setParam(String name, float value) {
    }

    @Override
    public void setStringParam(String name, String value) {
    }

    /**
     * One snapshot shared by every filter, overwritten by each save.
     */
    public static boolean blendEnabled;
    public static int blendSrc;
    public static int blendDst;
    public static boolean depthEnabled;
    public static int depthFunc;
    public static int savedFramebuffer;

    /**
     * lastIndexOf matches HLFilter anywhere in the path, not only at its end.
     */
    public static BaseFilter create(String path, int i) {
        if (path.lastIndexOf("HLFilter") != -1) {
            return new NiFilter(path);
        }
        return new AlvoMexFilter(path, i);
    }
}
