/*
 * Copies a bitmap into a chosen config and mutability and returns a BitmapHelper for the result,
 * or null when the input is null or the copy yields nothing. The caller holds one reference on the
 * returned helper and must release it.
 */
package app.render;

import android.graphics.Bitmap;

// copy
public class BitmapCopyProcessor implements BitmapHelper.BitmapProcessor
{
    public final BitmapHelper helper;
    public final Bitmap.Config config;
    public final boolean mutable;

    public BitmapCopyProcessor(BitmapHelper helper, Bitmap.Config config, boolean mutable)
    {
        this.helper = helper;
        this.config = config;
        this.mutable = mutable;
    }

    @Override
    public Object process(Object param, Bitmap bm)
    {
        BitmapHelper    bmHelper = null;
        if (bm == null) return null;

        Bitmap  bm2 = bm.copy(config, mutable);

        // When the copy is the very same object, a second helper would give the bitmap two owners
        // that each recycle it. So the existing helper gains a reference instead.
        if (bm2 == bm) {
            bmHelper = helper.acquire();
        }
        else if (bm2 != null) {
            bmHelper = new BitmapHelper(bm2);
        }

        return bmHelper;
    }
}
