/*
 * Turns decoder callbacks into sticker frames stored in a StickerOptions. The caller assigns the
 * GifDecoder that calls back into this helper to decoder and lets parse run; after each decoded
 * frame onParseComplete trims an odd width by one column, mirrors according to orientation,
 * applies opacity, appends the frame and adds its delay to totalDelay. The final callback marks
 * options complete and records frameCount, while a failure marks it complete and frees every
 * bitmap through release. decoder and options are touched from the decoding thread, and release
 * locks the decoder so it waits for a running parse.
 */
package apng.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.export.ToolScreenLog;
import logging.Logger2;

/**
 * Receives decoded GIF frames and prepares them for use as sticker frames.
 */
public class GifStickerHelper implements GifCallback {

    /**
     * Must point to the decoder that calls back into this helper; while it is null, successful
     * callbacks do nothing.
     */
    public GifDecoder decoder = null;

    public Context context;

    public StickerOptions options;

    /**
     * Clears options.frames, so that list must already exist; frames from an earlier use are
     * dropped.
     */
    public GifStickerHelper(Context context, StickerOptions options) {
        this.context = context;
        this.options = options;
        this.options.frames.clear();
    }

    /**
     * Recycles every frame bitmap, empties the decoder's list and closes its stream. Called from a
     * callback inside parse, the decoder's lock is already held by that thread and is simply
     * reentered.
     */
    public void release() {
        if (this.decoder != null) {
            synchronized (this.decoder) {
                GifFrame frame = this.decoder.firstFrame;
                while (frame != null) {
                    if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                        frame.bitmap.recycle();
                    }
                    frame.bitmap = null;
                    // firstFrame is the node just cleared at this point, so taking its next
                    // advances the list head by one each step.
                    frame = this.decoder.firstFrame.next;
                    this.decoder.firstFrame = frame;
                }
                if (this.decoder.input != null) {
                    try {
                        this.decoder.input.close();
                    } catch (Exception ex) {
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "GifDecoder", "Stack callback trace: "+ex);
                    }
                    // Nulling input also makes a later run do nothing.
                    this.decoder.input = null;
                }
            }
            this.decoder = null;
        }
    }

    @Override
    public void onParseComplete(boolean parseStatus, int frameIndex) {

        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), null, "GifStickerUtil.parseOk parseStatus:"+parseStatus+" frameIndex:"+frameIndex);

        if (parseStatus) {
            if (this.decoder != null) {
                final int frameCount = decoder.frameCount;

                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), null, "GifStickerUtil.parseOk frameCount:"+frameCount);

                if (this.options != null) {
                    if (frameCount > 0) {
                        // The final call only records completion; the frames were already
                        // collected one by one.
                        if (frameIndex == -1) {
                            this.options.complete = true;
                            this.options.frameCount = frameCount;
                        } else {

                            // The index is 1-based, so the newest frame is at frameIndex - 1.
                            GifFrame gifFrame = this.decoder.getFrame(frameIndex - 1);
                            if (gifFrame != null) {

                                if (gifFrame.bitmap != null && !gifFrame.bitmap.isRecycled()) {
                                    final int width = gifFrame.bitmap.getWidth();
                                    final int height = gifFrame.bitmap.getHeight();

                                    // An odd width is reduced by one column, e.g. 101 to 100, so
                                    // every frame processed here ends up with an even width.
                                    if (width % 2 !=0) {

                                        Bitmap scaleBmp = null;

                                        if (this.options.orientation > 0) {
                                            Matrix scaleMatrix = new Matrix();

                                            // For width 101, sx = 100/101 shrinks the result by
                                            // one pixel and sy is 1; the mirror scale is applied
                                            // after the shrink.
                                            float sx = (float) (width-1) / (float) width;
                                            float sy = (float) height / (float) height;
                                            scaleMatrix.setScale(sx, sy);

                                            switch (this.options.orientation) {
                                                case 1:
                                                    scaleMatrix.postScale(-1, 1);
                                                    break;
                                                case 2:
                                                    scaleMatrix.postScale(-1, -1);
                                                    break;
                                                case 3:
                                                    scaleMatrix.postScale(1, -1);
                                                    break;
                                                default:
                                            }

                                            try {
                                                // createBitmap applies the matrix to the whole
                                                // frame; an exception is only logged.
                                                scaleBmp = Bitmap.createBitmap(gifFrame.bitmap, 0, 0, width, height, scaleMatrix, false);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            // Without an orientation, an unfiltered resize drops
                                            // one column.
                                            scaleBmp = Bitmap.createScaledBitmap(gifFrame.bitmap, width-1, height, false);
                                        }

                                        // gifFrame is the node in the decoder's own list, so its
                                        // bitmap is recycled and replaced there directly.
                                        if (!gifFrame.bitmap.isRecycled()) {
                                            gifFrame.bitmap.recycle();
                                        }
                                        gifFrame.bitmap = scaleBmp;

                                        if (scaleBmp != null) {
                                            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), null, "GifStickerUtil.parseOk w:"+width+" h:"+height+" w2:"+scaleBmp.getWidth()+" h2:"+scaleBmp.getHeight());
                                        }

                                    } else if (this.options.orientation > 0) {
                                        Matrix scaleMatrix = new Matrix();

                                        switch (this.options.orientation) {
                                            case 1:
                                                scaleMatrix.postScale(-1, 1);
                                                break;
                                            case 2:
                                                scaleMatrix.postScale(-1, -1);
                                                break;
                                            case 3:
                                                scaleMatrix.postScale(1, -1);
                                                break;
                                            default:
                                        }

                                        Bitmap scaleBmp = null;
                                        try {
                                            scaleBmp = Bitmap.createBitmap(gifFrame.bitmap, 0, 0, width, height, scaleMatrix, false);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        if (!gifFrame.bitmap.isRecycled()) {
                                            gifFrame.bitmap.recycle();
                                        }
                                        gifFrame.bitmap = scaleBmp;

                                        if (scaleBmp != null) {
                                            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), null, "GifStickerUtil.parseOk 2 w:"+width+" h:"+height+" w2:"+scaleBmp.getWidth()+" h2:"+scaleBmp.getHeight());
                                        }
                                    }
                                }

                                // 画面透明度
                                if (this.options.opacity != 100) {
                                    Bitmap bmp = gifFrame.bitmap;
                                    int[] array = new int[bmp.getWidth() * bmp.getHeight()];
                                    bmp.getPixels(array, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

                                    // Scales every pixel's alpha by the opacity percent: opacity
                                    // 50 gives alpha 127, so an opaque pixel's 255 becomes
                                    // 255*127/255 = 127 and a transparent pixel stays 0.
                                    final int alpha = this.options.opacity * 255 / 100;
                                    for (int j = 0; j < array.length; j++) {
                                        array[j] = (array[j] & 0xFFFFFF) | ((((array[j] >>> 24) * alpha) / 255) << 24);
                                    }

                                    // The result is ARGB_8888, unlike the decoder's ARGB_4444
                                    // frames.
                                    gifFrame.bitmap = Bitmap.createBitmap(array, bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
                                }

                                // This node is also in the decoder's list, so release recycles the
                                // bitmaps options.frames holds.
                                this.options.frames.add(gifFrame);
                                // the decoder's delay field takes the delay of this frame, or -1 if it has none
                                int delayIndex = frameIndex - 1;
                                this.decoder.delay = -1;
                                // The value left in decoder.delay stays there until the next
                                // graphics control extension, and the decoder uses it for the next
                                // frame if none comes.
                                if (delayIndex >= 0 && delayIndex < this.decoder.frameCount) {
                                    GifFrame delayFrame = this.decoder.getFrame(delayIndex);
                                    if (delayFrame != null) {
                                        this.decoder.delay = delayFrame.delay;
                                    }
                                }
                                // totalDelay accumulates milliseconds; it gains -1 when the frame
                                // lookup fails.
                                this.options.totalDelay += this.decoder.delay;
                            }
                        }
                    }

                }
            }
        } else {
            // On failure options must be non-null, and every decoded bitmap is released.
            this.options.complete = true;
            release();
        }
    }
}
