/*
 * Places a rotated source image inside a view. The caller sets the public fields and calls
 * updateLayout, which writes back scale, translation, contentRect and visibleRect. In centered
 * mode the image is fitted to the viewport, and the pan and both rectangles are zeroed. Otherwise
 * the requested scale is clamped, and the pan is pushed back so that no avoidable empty space
 * shows at any edge. The two rectangles are then derived from the result.
 */
package app.render;

import android.graphics.PointF;
import android.graphics.RectF;

import util.ErrorReporter;

public class ImageViewport
{
    public float minScale;
    public float maxScale;
    public int viewWidth;
    public int viewHeight;
    public float viewportWidth;
    public float viewportHeight;
    /**
     * Current zoom. updateLayout overwrites it in both modes: it is clamped to the limits, or
     * replaced by the fit scale.
     */
    public float scale = 1;

    /**
     * Offset of the image centre from the viewport centre, in viewport units. updateLayout clamps
     * it, or zeroes it when centered.
     */
    public PointF translation = new PointF();
    public float scaleFactor = 1;
    public int rotation = 0;

    public float sourceWidth;
    public float sourceHeight;

    public int contentWidth;
    public int contentHeight;

    public int offsetX;
    public int offsetY;

    /**
     * Selects fit-and-centre mode in updateLayout, which ignores minScale, maxScale and the
     * current pan.
     */
    public boolean centered = true;

    public RectF contentRect = new RectF();

    public RectF visibleRect = new RectF();

    /**
     * Only the view and content sizes are checked. updateLayout does nothing while any of them is
     * zero or negative.
     */
    public final boolean hasValidSize()
    {
        return this.viewWidth > 0 && this.viewHeight > 0 && this.contentWidth > 0 && this.contentHeight > 0;
    }


    public final void updateLayout()
    {
        if (!this.hasValidSize()) {
            return;
        }

        float[] size = ErrorReporter.rotatedSize(this.sourceWidth, this.sourceHeight, this.rotation);
        int minSide = Math.min(this.contentWidth, this.contentHeight);
        if (this.centered)
        {
            this.translation.x = this.translation.y = 0.0F;
            // The fit scale is the smaller of the two viewport-to-source ratios, so the whole
            // rotated image fits. For example, viewport 1000x500 with size 2000x2000 gives
            // min(0.5, 0.25) = 0.25.
            this.scale = Math.min(this.viewportWidth / size[0], this.viewportHeight / size[1]);
            this.contentRect.left = this.contentRect.top = 0.0F;
            this.contentRect.right = this.contentRect.bottom = 0.0F;
            this.visibleRect.left = this.visibleRect.top = 0.0F;
            this.visibleRect.right = this.visibleRect.bottom = 0.0F;
        }
        else
        {
            float halfViewportWidth = this.viewportWidth / 2.0F;
            float halfViewportHeight = this.viewportHeight / 2.0F;
            // The requested zoom is clamped into [minScale, maxScale] before positioning. The fit
            // branch below can still replace it.
            this.scale = Math.min(Math.max(this.minScale, this.scale), this.maxScale);
            float fitSizeWidth = size[0] * this.scale;
            float fitSizeHeight = size[1] * this.scale;
            float halfFitSizeWidth = fitSizeWidth / 2.0F;
            float halfFitSizeHeight = fitSizeHeight / 2.0F;
            // Content smaller than the viewport on both axes: fit it instead
            if (fitSizeWidth < this.viewportWidth && fitSizeHeight < this.viewportHeight)
            {
                this.scale = Math.min(this.viewportWidth / size[0], this.viewportHeight / size[1]);
                fitSizeWidth = size[0] * this.scale;
                fitSizeHeight = size[1] * this.scale;
                halfFitSizeWidth = fitSizeWidth / 2.0F;
                halfFitSizeHeight = fitSizeHeight / 2.0F;
            }
            // Coordinates are relative to the viewport centre. rightDistance is the gap between
            // the content's right edge and the viewport's right edge, and leftDistance is the same
            // gap on the left. A positive value means empty space shows on that side.
            float rightDistance = halfViewportWidth - (this.translation.x + halfFitSizeWidth);
            float leftDistance = this.translation.x - halfFitSizeWidth + halfViewportWidth;
            float topDistance;
            float bottomDistance;
            // Content narrower than the viewport has both gaps positive and is centred. Otherwise
            // it is moved by the smaller gap toward the empty side. Example: half viewport 100,
            // half content 150, x 80 gives right -130 and left 30, so x moves by -30 to 50 and the
            // left edges meet.
            if (rightDistance > 0.0F || leftDistance > 0.0F)
            {
                if (rightDistance > 0.0F && leftDistance > 0.0F)
                {
                    this.translation.x = 0.0F;
                }
                else
                {
                    topDistance = Math.min(Math.abs(rightDistance), Math.abs(leftDistance));
                    this.translation.x += rightDistance > 0.0F ? topDistance : -topDistance;
                }
            }

            // The same clamping rule is applied to translation.y using the vertical half sizes.
            topDistance = halfViewportHeight - (this.translation.y + halfFitSizeHeight);
            bottomDistance = this.translation.y - halfFitSizeHeight + halfViewportHeight;
            if (topDistance > 0.0F || bottomDistance > 0.0F)
            {
                if (topDistance > 0.0F && bottomDistance > 0.0F)
                {
                    this.translation.y = 0.0F;
                }
                else
                {
                    float translate = Math.min(Math.abs(topDistance), Math.abs(bottomDistance));
                    this.translation.y += topDistance > 0.0F ? translate : -translate;
                }
            }

            // contentRect holds the image bounds in viewport-centred units after clamping.
            this.contentRect.left = this.translation.x - halfFitSizeWidth;
            this.contentRect.right = this.translation.x + halfFitSizeWidth;
            this.contentRect.top = this.translation.y - halfFitSizeHeight;
            this.contentRect.bottom = this.translation.y + halfFitSizeHeight;
            // Maps the viewport edges into content units: take the offset from the image's left or
            // top edge, divide by scale and multiply by the shorter content side. Example: half
            // width 100, contentRect.left -150, scale 2 and minSide 1000 give left = 1000*50/2 =
            // 25000.
            this.visibleRect.left = (minSide * (-halfViewportWidth - this.contentRect.left)) / this.scale;
            this.visibleRect.right = (minSide * (halfViewportWidth - this.contentRect.left)) / this.scale;
            this.visibleRect.top = (minSide * (-halfViewportHeight - this.contentRect.top)) / this.scale;
            this.visibleRect.bottom = (minSide * (halfViewportHeight - this.contentRect.top)) / this.scale;
        }
    }

}
