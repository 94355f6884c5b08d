/*
 * Holds the six integer view parameters and the floats derived from them. setParams stores new
 * parameters and resets all derived state. When isValid holds, it computes content size, view
 * size, scale and baseScale, using one formula when ErrorReporter.isAxisAligned accepts the summed
 * angle and a corner-mapping construction otherwise. reset restores defaults and rebuilds matrix
 * as a rotation about Z by params.rotation degrees.
 */
package app.render;

import android.graphics.RectF;

import util.ErrorReporter;

public class ImageTransform
{
    /**
     * constructor
     */
    public ImageTransform()
    {
        contentWidth = 0.0F;
        contentHeight = 0.0F;

        viewWidth = 0.0F;
        viewHeight = 0.0F;
        scale = 0.0F;
        baseScale = 0.0F;

        inverseScale = new float[2];
        scaleRatio = new float[2];
        offsetScale = new float[2];
        center = new float[2];
        needsClamp = false;
        matrix = new float[16];

        // reset reads params, which is safe to call here because field initializers run before the
        // constructor body, so params already exists.
        reset();
    }

    /**
     * is valid
     */
    public boolean  isValid()
    {
        return (params.left > 0 && params.top > 0 &&
                params.viewWidth > 0 && params.viewHeight > 0);
    }

    /**
     * set params
     */
    public boolean setParams(int p_left, int p_top, int p_width,
                             int p_rotation, int p_viewWidth, int p_viewHeight)
    {
        ViewParams vp = params;
        boolean vs = (p_left == vp.left) && (p_top == vp.top) &&
                (p_width == vp.width) &&
                (p_rotation == vp.rotation) &&
                (p_viewWidth == vp.viewWidth) &&
                (p_viewHeight == vp.viewHeight);

        // An unchanged parameter set returns false and keeps every derived value.
        if (vs) return false;

        vp.left = p_left;
        vp.top = p_top;
        vp.width = p_width;
        vp.rotation = p_rotation;
        vp.viewWidth = p_viewWidth;
        vp.viewHeight = p_viewHeight;

        reset();

        // Returning true with reset values tells the caller something changed even though nothing
        // could be computed.
        if (! isValid())
            return true;

        if (ErrorReporter.isAxisAligned(params.rotation + params.width)) {
            contentWidth = ErrorReporter.rotatedWidth(params.left, params.top, params.width);
            contentHeight = ErrorReporter.rotatedHeight(params.left, params.top, params.width);

            int angle = params.width + params.rotation;
            viewWidth = ErrorReporter.rotatedWidth(params.left, params.top, angle);
            viewHeight = ErrorReporter.rotatedHeight(params.left, params.top, angle);

            // Both branches keep scale/baseScale equal to the surface ratio. For a view of
            // 1000x500 and params 1920x1080 (ratio about 1.778), 500*1.778 = 889 is not above
            // 1000. So scale becomes 889 and baseScale 500.
            float surfaceRatio = (float)vp.viewWidth / (float)vp.viewHeight;
            if (viewHeight * surfaceRatio > viewWidth) {
                baseScale = viewWidth / surfaceRatio;
                scale = baseScale * surfaceRatio;
            }
            else {
                scale = viewHeight * surfaceRatio;
                baseScale = scale / surfaceRatio;
            }

        }
        else {
            contentWidth = ErrorReporter.rotatedWidth(params.left, params.top, params.width);
            contentHeight = ErrorReporter.rotatedHeight(params.left, params.top, params.width);

            // The content is centred on the origin, rotated by the negated rotation, and flipped
            // vertically; the bounding box of the mapped rectangle gives viewWidth and viewHeight.
            android.graphics.Matrix matrx = new android.graphics.Matrix();
            matrx.reset();
            matrx.postTranslate(-contentWidth * 0.5F, -contentHeight * 0.5F);
            matrx.postRotate(-params.rotation, 0, 0);
            matrx.postScale(1.0F, -1.0F);

            RectF rc = new RectF(0.0F, 0.0F, contentWidth, contentHeight);
            matrx.mapRect(rc);

            viewWidth = rc.width();
            viewHeight = rc.height();

            // Three corners are mapped, (0,0), (w,0) and (0,h), giving the two edges that meet at
            // the first corner.
            float[] pts = new float[6];
            pts[0] = 0.0F;
            pts[1] = 0.0F;
            pts[2] = contentWidth;
            pts[3] = 0.0F;
            pts[4] = 0.0F;
            pts[5] = contentHeight;
            matrx.mapPoints(pts);

            //    (x0, y0)    (x1, y1)
            //    (x2, y2)

            float x0 = pts[0], y0 = pts[1];
            float x1 = pts[2], y1 = pts[3];
            float x2 = pts[4], y2 = pts[5];

            // c0 and c1 are dx/dy ratios along those edges, and b0 and b1 are derived from them
            // with the first corner.
            float c0 = (x0 - x1) / (y0 - y1);
            float c1 = (x0 - x2) / (y0 - y2);

            float b0 = y0 - c0 * x0;
            float b1 = y0 - c1 * x0;

            float srcRatio = (float)vp.viewWidth / (float)vp.viewHeight;

            float d0 = 1.0F + Math.abs(c0 * srcRatio);
            float d1 = 1.0F + Math.abs(c1 * srcRatio);

            float pls0 = 2 * Math.abs(b0 / d0);
            float pls1 = 2 * Math.abs(b1 / d1);

            // baseScale is clamped so it never goes below zero.
            baseScale = Math.max(Math.min(pls0, pls1) - 2.0F, 0.0F);
            scale = baseScale * srcRatio;
        }

        return true;
    }

    public final void reset()
    {
        inverseScale[0] = inverseScale[1] = 1.0F;
        scaleRatio[0] = scaleRatio[1] = 1.0F;
        offsetScale[0] = offsetScale[1] = 1.0F;
        center[0] = center[1] = 0.0F;
        needsClamp = false;
        baseScale = scale = 0.0F;
        viewWidth = viewHeight = 0.0F;

        android.opengl.Matrix.setIdentityM(matrix, 0);
        // The angle is in degrees about the Z axis, following android.opengl.Matrix.rotateM.
        android.opengl.Matrix.rotateM(matrix, 0, params.rotation, 0, 0, 1.0F);
    }

    public    static class ViewParams
    {
        public int left = 0;
        public int top = 0;
        public int width = 0;
        public int rotation = 0;
        public int viewWidth = 0;
        public int viewHeight = 0;
    }

    public ViewParams params = new ViewParams();

    public float contentWidth;
    public float contentHeight;
    public float viewWidth;
    public float viewHeight;
    public float scale;
    public float baseScale;
    public float[] inverseScale;
    public float[] scaleRatio;
    public float[] offsetScale;
    public float[] center;
    public boolean needsClamp;
    public float[] matrix;

    public static float[]    tempMatrix = new float[16];
}
