/*
 * Drives a hardware H.264 or HEVC encoder for native code. startEncode configures MediaCodec,
 * optionally with an input surface, and createEglContext binds an EGL window to that surface.
 * encodeFrame submits each rendered frame by swapping buffers, and deliverEncodedImage drains one
 * output buffer per call, sending codec config data and packets to native. Each input frame
 * increments the pendingFrames backlog and queues its timestamp in pendingPtsQueue; each output
 * packet decrements the backlog and takes the oldest timestamp. Errors are stored in lastException
 * and reported to native as -1, and end of stream is reported as 0. release tears down the codec
 * on a helper thread with a bounded wait, then the EGL objects and surface.
 */
package hl.productor.aveditor.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import app.anr.LatchAwaiter;

import egl.EglCore;

import encoder.BitrateController;
import encoder.ReleaseTask;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Android hardware video encoder.
 */
@TargetApi(21)
public class MediaCodecVideoEncoder {
    final private static String TAG = "yzffmpeg";
    /**
     * Native handle passed back to every native callback.
     */
    public long nativeContext;

    public MediaCodec codec;
    /**
     * Indexed by the value from dequeueOutputBuffer, and refreshed when the codec reports
     * INFO_OUTPUT_BUFFERS_CHANGED.
     */
    public ByteBuffer[] outputBuffers;
    /**
     * Once set, deliverEncodedImage returns false at once; nothing shown here clears it.
     */
    public Exception lastException = null;
    /**
     * Exists only if startEncode ran with hasSurfaceSrc; createEglContext cannot succeed without
     * it.
     */
    public Surface inputSurface;
    public EglCore eglCore;
    /**
     * The bitrate last applied to the codec; comparing it with the controller's adjusted value
     * decides when updateBitrate runs.
     */
    public int bitrate;
    public final BitrateController bitrateController = new BitrateController(true);
    public final PendingFrameCounter pendingFrames = new PendingFrameCounter();
    /**
     * FIFO of input timestamps, paired in order with output packets.
     */
    public final BlockingDeque<Long> pendingPtsQueue = new LinkedBlockingDeque<Long>();
    public long frameCount = 0;
    public int iFrameInterval;
    /**
     * Counts consecutive encodeFrame calls where the backlog was over the limit and still growing;
     * lastPendingCount holds the previous backlog for that comparison.
     */
    public int overflowCount = 0;
    public int lastPendingCount = 0;

    @Keep
    public MediaCodecVideoEncoder(long nativeEglContext) {
        nativeContext = nativeEglContext;
    }

    /**
     * Needs the input surface from startEncode. It tries an OpenGL ES 3 context, then falls back
     * to ES 2. Because it makes the context current on the calling thread, encodeFrame must run on
     * that thread.
     */
    @Keep
    public boolean createEglContext() {
        if (inputSurface != null) {
            try {
                Object lock = EglCore.LOCK;
                EglCore.Config config = new EglCore.Config();
                config.recordable = true;
                config.setGlesVersion(3);
                eglCore = EglCore.create(null, config);
            } catch (Exception e) {
                try {
                    Object lock = EglCore.LOCK;
                    EglCore.Config config = new EglCore.Config();
                    config.recordable = true;
                    config.setGlesVersion(2);
                    eglCore = EglCore.create(null, config);
                } catch (Exception e2) {
                    return false;
                }
            }
            eglCore.createSurface(inputSurface);
            eglCore.makeCurrent();
            return true;
        }
        return false;
    }

    public final native void nativeDeliverPacket(long nativeContextLocal,
                                                 boolean keyframe, long pts, long dts,
                                                 ByteBuffer buffer, int offset, int size);

    public final native void nativeUpdateConfigBuffer(long nativeContextLocal,
                                                      ByteBuffer buffer, int offset, int size);

    public final native void nativeReportError(long nativeContextLocal, int error);

    @Keep
    public boolean encodeFrame(long timestamp, boolean endOfStream) {
        if (codec == null || eglCore == null) {
            return false;
        }
        // The end-of-stream signal neither counts a frame nor queues a timestamp.
        if (endOfStream) {
            codec.signalEndOfInputStream();
            return true;
        }
        try {
            // The timestamp is queued before the swap so that the matching output packet can take
            // it; the catch below removes it again with pollLast.
            pendingPtsQueue.offer(timestamp);
            // Scaled by 1000 for the swap, while the unscaled value is what native later receives
            // as pts.
            eglCore.swapBuffers(timestamp * 1000);
            frameCount++;
            // 积压帧数上限: 一个GOP的帧数
            final int backlogThreshold = this.iFrameInterval * this.bitrateController.framerate;
            // 积压帧数+1
            int pendingCount;
            // Shares the lock with the decrement in deliverEncodedImage, which runs as output
            // packets arrive.
            synchronized (this.pendingFrames.lock) {
                pendingCount = ++this.pendingFrames.pendingCount;
            }

            // For example, an interval of 1 at 30 fps gives a limit of 30, so the check applies
            // past 60 pending frames. A growing backlog increments the count, a shrinking one
            // resets it, and an equal one leaves it unchanged. The fourth consecutive growth
            // throws, and the catch below handles it.
            if (pendingCount > backlogThreshold * 2) {
                if (pendingCount > lastPendingCount) {
                    overflowCount++;
                    if (overflowCount > 3) {
                        throw new RuntimeException("Hardware Encode inputFrame >> outFrame");
                    }
                } else if (pendingCount < lastPendingCount) {
                    overflowCount = 0;
                }
            } else {
                overflowCount = 0;
            }
            lastPendingCount = pendingCount;
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "encodeTexture failed", e);
            lastException = e;
            nativeReportError(nativeContext, -1);
            pendingPtsQueue.pollLast();
            return false;
        }
    }

    @Keep
    public void detachEglContext() {
        if (eglCore != null) {
            eglCore.detachCurrent();
        }
    }

    @Keep
    public boolean startEncode(
            int width, int height, int fps, long bitrate, boolean hasSurfaceSrc,
            boolean useH265, boolean supports10BitEncoding, int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
        // Reset the rate controller for the new target bitrate
        final BitrateController controller = this.bitrateController;
        int targetBitrate = (int) bitrate;
        int previousBitrate = controller.targetBitrate;
        if (previousBitrate > 0 && targetBitrate < previousBitrate) {
            controller.bufferLevelBytes = controller.bufferLevelBytes * targetBitrate / previousBitrate;
        }
        controller.targetBitrate = targetBitrate;
        controller.framerate = fps;
        controller.adjustmentRange = 20;
        // The buffer level starts at minus a quarter second of target-rate bytes; for example
        // 4,000,000 bps gives -125000.
        controller.bufferLevelBytes = -(targetBitrate / 8.0) / 4.0;
        this.bitrate = targetBitrate;
        Log.i(TAG, "initEncode: " + width + " x " + height + ". @ " + bitrate
                + "kbps. Fps: " + fps + " Use surface mode: " + hasSurfaceSrc + " hevc: " + useH265);

        final String mime = useH265 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
        try {
            this.codec = MediaCodec.createEncoderByType(mime);
        } catch (Exception e) {
            Log.e(TAG, "Cannot create media encoder: " + mime);
            return false;
        }
        try {
            final MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, this.bitrate);
            // VBR mode with surface input. B-frames are disabled so that packets leave in input
            // order, which the FIFO timestamp pairing relies on.
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, this.bitrateController.framerate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            format.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0);
            // The 10-bit profile is set only if the codec advertises a level for it; otherwise the
            // codec's default profile is kept.
            if (supports10BitEncoding) {
                final int profile = useH265
                        ? MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                        : MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10;
                final int level = maxLevel(mime, profile);
                if (level > 0) {
                    format.setInteger(MediaFormat.KEY_PROFILE, profile);
                    format.setInteger(MediaFormat.KEY_LEVEL, level);
                }
            }
            Log.d(TAG, "Format: " + format);
            this.codec.configure(
                    format,
                    null /* surface */,
                    null /* crypto */,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec requires the input surface to be created between configure and start.
            if (hasSurfaceSrc) {
                this.inputSurface = this.codec.createInputSurface();
            }

            this.codec.start();
            this.outputBuffers = this.codec.getOutputBuffers();
            return true;
        } catch (final Exception e) {
            Log.e(TAG, "initEncode failed", e);
            release();
            nativeReportError(nativeContext, -1);
            return false;
        }
    }

    /**
     * Returns the largest level value the codec lists for the profile, or 0 when it lists none.
     */
    private int maxLevel(String mime, int profile) {
        int level = 0;
        for (MediaCodecInfo.CodecProfileLevel pl
                : this.codec.getCodecInfo().getCapabilitiesForType(mime).profileLevels) {
            if (pl.profile == profile && pl.level > level) {
                level = pl.level;
            }
        }
        return level;
    }

    /**
     * Copies the controller's adjusted bitrate into the field before pushing it, so later
     * comparisons see the new value even if setParameters fails.
     */
    public final boolean updateBitrate() {
        this.bitrate = this.bitrateController.getAdjustedBitrate();
        try {
            final Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            this.codec.setParameters(params);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "updateBitrate failed", e);
            return false;
        } catch (NoSuchMethodError e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Polls once with a 10 ms timeout and returns true when nothing is ready, so the caller keeps
     * polling. It returns false only on end of stream or an error. With isTimeout set, it signals
     * end of input first.
     */
    @Keep
    public boolean deliverEncodedImage(boolean isTimeout) {
        if (this.codec == null || lastException != null) {
            return false;
        }
        try {
            if (isTimeout) {
                codec.signalEndOfInputStream();
            }
            final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            final int index = this.codec.dequeueOutputBuffer(info, 10000);
            // Other negative results, such as a timeout or a format change, simply mean try again.
            if (index < 0) {
                if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    this.outputBuffers = this.codec.getOutputBuffers();
                }
                return true;
            }
            final ByteBuffer outputBuffer = this.outputBuffers[index];
            // Codec config data goes to native separately and touches neither the backlog nor the
            // timestamp queue.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                Log.d(TAG, "Config frame generated. Offset: " + info.offset + ". Size: " + info.size);
                nativeUpdateConfigBuffer(nativeContext, outputBuffer, info.offset, info.size);
            } else {
                if (info.size > 0) {
                    // deliver packet here.
                    bitrateController.reportEncodedFrame(info.size);
                    if (bitrate != bitrateController.getAdjustedBitrate()) {
                        updateBitrate();
                    }
                    final boolean keyframe = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    if (keyframe) {
                        Log.d(TAG, "Sync frame generated : " + info.presentationTimeUs);
                    }
                    // 积压帧数-1
                    synchronized (this.pendingFrames.lock) {
                        if (--this.pendingFrames.pendingCount == 0) {
                            // Wakes any thread waiting on the lock for the backlog to drain.
                            this.pendingFrames.lock.notifyAll();
                        }
                    }
                    long pts = info.presentationTimeUs;
                    // The oldest queued input timestamp becomes pts, and the codec's
                    // presentationTimeUs is passed as dts; with an empty queue both are the
                    // codec's value.
                    if (pendingPtsQueue.size() > 0) {
                        pts = pendingPtsQueue.poll();
                    }
                    nativeDeliverPacket(nativeContext, keyframe, pts, info.presentationTimeUs, outputBuffer, info.offset, info.size);
                }
            }
            // Reached for config buffers and packets alike, and before the end-of-stream check, so
            // that buffer is always returned to the codec.
            this.codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.d(TAG, "codec eof");
                nativeReportError(nativeContext, 0);
                return false;
            }
            return true;
        } catch (final Exception e) {
            Log.e(TAG, "deliverOutput failed", e);
            lastException = e;
            nativeReportError(nativeContext, -1);
            return false;
        }
    }

    @Keep
    public void release() {
        if (this.codec != null) {
            if (codec != null) {
                CountDownLatch latch = new CountDownLatch(1);
                ReleaseTask task = new ReleaseTask(codec, latch);
                new Thread(task).start();
                // Waits up to 5000 ms; after a timeout the fields are still cleared and teardown
                // continues.
                if (!LatchAwaiter.awaitLatch(latch, 5000)) {
                    Log.e(TAG, "Media decoder release timeout");
                }
            }

            this.codec = null;
            this.outputBuffers = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        // Only the timestamp queue is cleared; pendingFrames, overflowCount and lastException keep
        // their values.
        pendingPtsQueue.clear();
    }

    /**
     * 积压帧计数器
     */
    public static class PendingFrameCounter {
        public int pendingCount;
        public final Object lock = new Object();
    }
}
