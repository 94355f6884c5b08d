/*
 * Holds at most one BitmapHelper reference, shared between threads under lock_. The slot is
 * swapped under the lock, while the displaced helper is released after the lock is dropped, so a
 * recycle triggered by that release never runs while the lock is held.
 */
package app.render;

public class BitmapHolder
{
    /**
     * constructor
     */
    public BitmapHolder()
    {
        lock_ = new Object();
        bitmap_ = null;
    }

    /**
     * set bitmap
     */
    public void setBitmap(BitmapHelper bitmap)
    {
        BitmapHelper   old = null;

        synchronized (lock_)
        {
            old = bitmap_;
            bitmap_ = null;

            if (bitmap != null) {
                // The holder takes its own reference. If the helper is already released, acquire
                // returns null and the holder ends up empty.
                bitmap_ = bitmap.acquire();
            }
        }

        if (old != null) {
            old.release2();
        }
    }

    /**
     * set bitmap with release param
     */
    public void replaceBitmap(BitmapHelper bitmap, boolean release)
    {
        // With release true, the caller's reference is handed over: the holder's acquire and this
        // release2 cancel out.
        setBitmap(bitmap);
        if (release && bitmap != null)
            bitmap.release2();
    }

    /**
     * clear bitmap
     */
    public void clear()
    {
        BitmapHelper   old = null;

        synchronized (lock_)
        {
            old = bitmap_;
            bitmap_ = null;
        }

        if (old != null) {
            old.release2();
        }
    }

    /**
     * acquire bitmap
     */
    public BitmapHelper acquireBitmap()
    {
        BitmapHelper    result = null;

        synchronized (lock_)
        {
            // The returned helper carries a new reference that the caller must release2; null
            // means the holder is empty.
            if (bitmap_ != null)
                result = bitmap_.acquire();
        }

        return result;
    }

    public Object    lock_;
    public BitmapHelper  bitmap_;
}
