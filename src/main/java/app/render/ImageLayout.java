/*
 * Extends ImageTransform with a screen viewport rectangle. layout stores the transform parameters
 * and viewport, then derives the shader values. scaleRatio is view size over viewport size, and
 * center is the offset in normalized [-1,1] units. Each axis is snapped to full coverage when the
 * image nearly fills it, needsClamp is set from that, and offsetScale follows. Nothing is
 * recomputed when neither the parameters nor the viewport changed.
 */
package app.render;

import android.graphics.Rect;

import util.ErrorReporter;

public class ImageLayout extends ImageTransform
{
    // Viewport
    public static class Viewport
    {
        public Rect rect = new Rect();
    };

    /**
     * constructor
     */
    public ImageLayout()
    {
        viewport = new Viewport();
    }

    /**
     * layout
     */
    public void layout(int texWAngle, int texHAngle, int flipH,
                       int scaleMode, int texWidth, int texHeight,
                       int viewportX, int viewportY, int viewportWidth, int viewportHeight)
    {
        ImageLayout.Viewport    vp = viewport;
        // The six arguments go to setParams by position, so texWAngle becomes params.left,
        // texHAngle params.top, flipH params.width, scaleMode params.rotation and texWidth and
        // texHeight the view size.
        boolean vs = setParams(texWAngle, texHAngle, flipH, scaleMode, texWidth, texHeight);

        if (vs || vp.rect.left != viewportX
                || vp.rect.top != viewportY
                || vp.rect.width() != viewportWidth
                || vp.rect.height() != viewportHeight) {
            // changed
        }
        else {
            return;
        }

        // set values
        Rect    rc = viewport.rect;
        rc.left = viewportX;
        rc.top = viewportY;
        rc.right = viewportX + viewportWidth;
        rc.bottom = viewportY + viewportHeight;

        // On an invalid transform or empty viewport, the derived values are left as they were, or
        // as reset set them if setParams changed anything.
        if (! isValid())
            return;

        if (viewport.rect.width() <= 0 || viewport.rect.height() <= 0)
            return;

        inverseScale[0] = inverseScale[1] = 1.0F;
        // viewWidth and viewHeight here are the float sizes computed by setParams, not
        // params.viewWidth and params.viewHeight.
        scaleRatio[0] = (float)this.viewWidth / viewport.rect.width();
        scaleRatio[1] = (float)this.viewHeight / viewport.rect.height();

        // Canvas rect
        final float vlf = (float)Math.max(-1.0F, -1.0F);
        // These bounds evaluate to exactly -1 and 1, the edges of normalized device space.
        final float vrt = (float)Math.min(1.0F, 1.0F);
        final float vtp = vrt;
        final float vbm = vlf;

        float pos_x = (float)(viewport.rect.left + viewport.rect.right) / 2.0F;
        float pos_y = (float)(viewport.rect.top + viewport.rect.bottom) / 2.0F;

        // With viewWidth 1000 and a viewport of x 0 to 500, pos_x is 250 and cx is (500-250)*2/500
        // = 1. cy subtracts in the opposite order, so its sign is flipped relative to x.
        float cx = ((float)viewWidth / 2.0F - pos_x) * 2.0F / viewport.rect.width();
        float cy = (pos_y - (float)viewHeight / 2.0F) * 2.0F / viewport.rect.height();
        center[0] = cx;
        center[1] = cy;

        boolean cw = false;
        boolean ch = false;

        // The snap applies when the image edges lie within 0.03 of both -1 and 1 and the rotation
        // is axis-aligned.
        if ((center[0] - scaleRatio[0] < vlf + (double)0.03F)
                && (center[0] + scaleRatio[0] > vrt - (double)0.03F)
                && (ErrorReporter.isAxisAligned(params.rotation))
                ){
            float leftDelta = center[0] - scaleRatio[0] + 1.0F;
            float rightDelta = 1.0F - center[0] - scaleRatio[0];

            // Growing by the larger edge gap pushes both edges past the viewport. With center 0
            // and scaleRatio 0.98, both gaps are 0.02 and scaleRatio becomes 1.0.
            float widthDiff = Math.max(leftDelta, rightDelta);
            if (widthDiff > 0.0F) {
                scaleRatio[0] += widthDiff;
            }

            cw = true;
        }

        if ((center[1] - scaleRatio[1] < vbm + (double)0.03F)
                && (center[1] + scaleRatio[1] > vtp - (double)0.03F)
                && (ErrorReporter.isAxisAligned(params.rotation))
                ) {
            float topDelta = center[1] - scaleRatio[1] + 1.0F;
            float bottomDelta = 1.0F - center[1] - scaleRatio[1];

            float heightDiff = Math.max(topDelta, bottomDelta);
            if (heightDiff > 0.0F) {
                scaleRatio[1] += heightDiff;
            }

            ch = true;
        }

        // set clamp for shader
        needsClamp = true;
        if (cw && ch) {
            // Clamping is turned off only when both axes were snapped to cover the viewport.
            needsClamp = false;
        }

        // set offsetScale
        float offScale = 0.0F;
        do
        {
            // max(|cx-1|, |cx+1|) equals |cx|+1. With cx=cy=0 and both scaleRatio values 1,
            // offScale is 1.4 and so is each offsetScale.
            float offsetX = Math.max(Math.abs(cx - 1.0F), Math.abs(1.0F + cx));
            float offsetY = Math.max(Math.abs(cy - 1.0F), Math.abs(1.0F + cy));
            float wOffset = offsetX / scaleRatio[0];
            float hOffset = offsetY / scaleRatio[1];

            offScale = 1.4F * Math.max(1.0F, Math.max(wOffset, hOffset));
        } while (false);

        offsetScale[0] = scaleRatio[0] * offScale;
        offsetScale[1] = scaleRatio[1] * offScale;
    }

    public Viewport viewport;
}
