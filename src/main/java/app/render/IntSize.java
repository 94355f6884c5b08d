/*
 * Holds a mutable integer width and height, with helpers for the longer and shorter side and for
 * scaling in place.
 */
package app.render;

public class IntSize
{
    public int width;
    public int height;

    public IntSize(int originalWidth, int originalHeight) {
        this.width = originalWidth;
        this.height = originalHeight;
    }

    public int getLongerSide()
    {
        return Math.max(this.width, this.height);
    }

    public int getShorterSide()
    {
        return Math.min(this.width, this.height);
    }

    public void scale(double scale)
    {
        // Each side is truncated toward zero after multiplying, so 101 * 0.5 = 50.5 becomes 50.
        this.width = (int)((double)this.width * scale);
        this.height = (int)((double)this.height * scale);
    }
}
