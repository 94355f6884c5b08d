/*
 * Wraps a Bitmap in an atomic reference count and recycles the bitmap when the count drops to
 * zero. acquire2 and release2 move the count. acquire succeeds only while the count is still at
 * least one, so a released helper can't be revived. process holds a reference for the length of
 * one BitmapProcessor call. scale and BitmapCopyProcessor build on it to produce new helpers, each
 * carrying its own reference. Every successful acquire must be paired with a release2.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.export.ToolScreenLog;
import app.media.bitmap.SafeBitmapFactory;
import logging.Logger2;
import refcount.RefCount;

import java.util.concurrent.atomic.AtomicInteger;

public class BitmapHelper
{
    // Bitmap Processor
    public  static interface BitmapProcessor
    {
        /**
         * param is always passed as null by process here. bitmap is null when the helper is
         * released or the bitmap is recycled, so implementations must handle null.
         */
        Object  process(Object param, Bitmap bitmap);
    }

    /**
     * constructor
     */
    public BitmapHelper(Bitmap bitmap)
    {
        // bitmap must be non-null because it is dereferenced at once. Width, height and config are
        // cached so they stay readable after the bitmap is recycled.
        bitmap_ = bitmap;
        width_ = bitmap_.getWidth();
        height_ = bitmap_.getHeight();
        config_ = bitmap_.getConfig();


        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "BitmapHelper", "create BitmapHelper " + this);

        refCount_ = new RefCount(new Runnable() {
            @Override
            public void run()
            {
                // Clearing bitmap_ before recycling means later process calls see null rather than
                // a recycled bitmap.
                Bitmap bm = bitmap_;
                bitmap_ = null;

                if (bm != null) {
                    if (! bm.isRecycled())
                        bm.recycle();
                }

                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "BitmapHelper", "release BitmapHelper " + BitmapHelper.this);
            }
        });
    }

    /**
     * decode file
     */
    public static BitmapHelper  decodeFile(String pathName, BitmapFactory.Options options)
    {
        BitmapHelper    helper = null;
        // A failed decode yields null instead of a helper, so callers must check the result.
        Bitmap      bm = SafeBitmapFactory.decodeFile(pathName, options);

        if (bm != null) {
            helper = new BitmapHelper(bm);
        }

        return helper;
    }

    /**
     * process
     */
    public Object  process(BitmapProcessor processor)
    {
        boolean acquired = false;
        Object  result = null;
        Exception ex0 = null;
        Error err0 = null;

        // The bitmap is read before acquiring. If acquire2 then fails, it is replaced with null so
        // the processor never touches a released bitmap.
        Bitmap  bitmap = bitmap_;

        try {
            acquire2();
            acquired = true;
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
            bitmap = null;
        }

        // Throwables are captured rather than propagated so the release below runs on every path,
        // as a finally block would.
        try
        {
            if (bitmap == null || bitmap.isRecycled()) {
                result = processor.process(null, null);
            }
            else {
                result = processor.process(null, bitmap);
            }
        }
        catch (Exception ex) { ex0 = ex; }
        catch (Error err) { err0 = err; }

        // Release happens only if the acquire succeeded; otherwise the count would be decremented
        // for a reference never taken.
        if (acquired) {
            try {
                release2();
            }
            catch (IllegalStateException ex)
            {
                ex.printStackTrace();
            }
        }

        // rethrow checked exceptions without declaring them
        if (ex0 != null) throw BitmapHelper.<RuntimeException>rethrow(ex0);
        if (err0 != null) throw err0;

        return result;
    }

    /**
     * scale
     */
    public BitmapHelper    scale(final int width, final int height, final boolean filter)
    {
        BitmapHelper    result = null;

        try
        {
            BitmapProcessor processor = new BitmapProcessor() {
                @Override
                public Object process(Object param, Bitmap bm) {
                    BitmapHelper result = null;

                    if (bm == null) return null;
                    // createScaledBitmap throws IllegalArgumentException when width or height is
                    // zero or less; scale rethrows that, while other exceptions are printed and
                    // give a null result.
                    Bitmap bm2 = Bitmap.createScaledBitmap(bm, width, height, filter);

                    // When the size already matches, createScaledBitmap can return the same
                    // bitmap. Taking a reference on this helper avoids a second owner recycling
                    // it.
                    if (bm2 == bm) {
                        result = acquire();
                    }
                    else if (bm2 != null) {
                        result = new BitmapHelper(bm2);
                    }
                    return result;
                }
            };

            // The processor returns null when the bitmap is gone, so a released helper scales to
            // null.
            result = (BitmapHelper)process(processor);
        }
        catch (IllegalArgumentException e0) { throw e0; }
        catch (Exception e1) { e1.printStackTrace(); }

        return result;
    }

    /**
     *  acquire
     */
    public BitmapHelper acquire()
    {
        BitmapHelper tm = null;

        try {
            acquire2();
            tm = this;
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return tm;
    }

    /**
     * finalize
     */
    @Override
    public void finalize() throws Throwable
    {
        // Recycles a bitmap still held when the helper is collected without its count reaching
        // zero.
        if (bitmap_ != null) {
            if (! bitmap_.isRecycled())
                bitmap_.recycle();
        }

        bitmap_ = null;
        super.finalize();
    }

    // increments the reference count; fails if the helper was already released
    public void acquire2()
    {
        // The count is only incremented while it is still at least one.
        AtomicInteger count = (AtomicInteger) refCount_.count;
        int current;
        do {
            // This is a compare-and-set loop. If two threads both read 2, one moves it to 3 and
            // the other rereads 3 and writes 4, so no increment is lost. A count already at zero
            // is never raised.
            current = count.get();
            if (current < 1) {
                throw new IllegalStateException("retain() called on an object with refcount < 1");
            }
        } while (!count.compareAndSet(current, current + 1));
    }

    // decrements the reference count and runs the release callback when it reaches zero
    public void release2()
    {
        try {
            RefCount refCount = refCount_;
            // Only the call that takes the count to exactly zero runs onRelease, so the bitmap is
            // recycled once. A count driven below zero stays negative, and acquire2 refuses from
            // then on.
            int count = ((AtomicInteger) refCount.count).decrementAndGet();
            if (count < 0) {
                throw new IllegalStateException("release() called on an object with refcount < 1");
            }
            if (count == 0) {
                Runnable onRelease = (Runnable) refCount.onRelease;
                if (onRelease != null) {
                    onRelease.run();
                }
            }
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // Because of erasure, the cast to T is unchecked and the original throwable propagates
        // unchanged. The RuntimeException return type lets callers write throw so the compiler
        // sees the path end.
        throw (T) thrown;
    }

    public int          width_;
    public int          height_;
    public final Bitmap.Config    config_;

    public Bitmap    bitmap_;
    /**
     * The count field is treated as an AtomicInteger and onRelease as a Runnable by acquire2 and
     * release2.
     */
    public final RefCount    refCount_;
}
