/*
 * Plays 16-bit PCM audio through an Android AudioTrack in streaming mode, reading from a direct
 * ByteBuffer that the native side fills. The constructor only sizes and allocates that buffer and
 * registers it with the native context; no track exists yet. Every writeBuffer call first runs
 * open(), which creates the track if it is absent and starts it if it is not playing. stop() and,
 * below API 25, flush() release the track entirely, so the next write recreates it. Release runs
 * flush and release on a helper thread and waits up to 2000 ms.
 */
package hl.productor.aveditor.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;

import app.anr.LatchAwaiter;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class AVEditorAudioTrack {

    /**
     * Opaque native handle, passed back unchanged to nativeCacheDirectBufferAddress.
     */
    public long nativeContext;

    /**
     * Sum of the values returned by each AudioTrack.write call in writeBuffer.
     */
    public long writtenFrames;

    /**
     * Buffer shared with native code, holding channels × 2 × frameCount bytes; for example 2
     * channels and 1024 frames give 4096 bytes.
     */
    public ByteBuffer directBuffer;

    /**
     * Four times the platform minimum for the chosen rate and layout; it is the track size passed
     * to createAudioTrack.
     */
    public int bufferSizeInBytes = 0;

    public int sampleRate = 44100;

    public AudioTrack audioTrack;

    /**
     * After construction this holds an AudioFormat channel mask, not the channel count the
     * constructor receives.
     */
    public int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;

    /**
     * Stays zero until the constructor sets it to channels × 2; it is the divisor in the
     * pre-API-23 branch of getAudioTrackBufferSizeInUs.
     */
    public int bytesPerFrame = 0;

    /**
     * Cached so that open() can reapply the gain to a track created after setStreamVolume was
     * called.
     */
    public float volume = 1.0f;

    @Keep
    public AVEditorAudioTrack(long nativeContext, int sampleRate, int channelConfig, int frameCount) {
        Thread.currentThread();
        this.writtenFrames = 0;
        this.nativeContext = nativeContext;
        double bufferSizeFactor = 4;
        Log.d("yzffmpeg", "AVEditorAudioTrack" +
                "(sampleRate=" + sampleRate +
                ", channels=" + channelConfig +
                ", bufferFrameCount=" + frameCount +
                ", bufferSizeFactor=" + bufferSizeFactor + ")");
        // A count of 1 selects mono and any other value selects stereo, but the byte sizes below
        // still use the raw count.
        int channelLayout = (channelConfig == 1 ? AudioFormat.CHANNEL_OUT_MONO :
                AudioFormat.CHANNEL_OUT_STEREO);
        int minBufferSize = AudioTrack.getMinBufferSize(
                sampleRate, channelLayout, AudioFormat.ENCODING_PCM_16BIT);
        int byteBufferSize = channelConfig * 2 * frameCount;
        // For example, a platform minimum of 3528 bytes gives 14112 bytes.
        int bufferSizeInBytes = (int) (minBufferSize * bufferSizeFactor);

        Log.d("yzffmpeg", "minBufferSizeInBytes: " + bufferSizeInBytes);
        this.sampleRate = sampleRate;
        this.bufferSizeInBytes = bufferSizeInBytes;
        this.channelConfig = channelLayout;
        bytesPerFrame = channelConfig * (1 * 16) / 8;
        directBuffer = ByteBuffer.allocateDirect(byteBufferSize);
        // The buffer must be allocated before it is registered, because native code writes samples
        // into this buffer.
        nativeCacheDirectBufferAddress(nativeContext, directBuffer);
        Log.d("yzffmpeg", "byteBuffer.capacity: " + directBuffer.capacity());
    }

    /**
     * Returns the track's buffer length as a duration; for example 14112 bytes / 4 bytes per frame
     * = 3528 frames, × 1,000,000 / 44100 = 80000 µs.
     */
    @Keep
    public long getAudioTrackBufferSizeInUs() {
        int bufferSizeInFrames;
        if (Build.VERSION.SDK_INT >= 23 && audioTrack != null) {
            bufferSizeInFrames = audioTrack.getBufferSizeInFrames();
        } else {
            bufferSizeInFrames = this.bufferSizeInBytes / this.bytesPerFrame;
        }
        // The long literal keeps the product from overflowing int.
        return bufferSizeInFrames * 1000000L / this.sampleRate;
    }

    /**
     * Safe to call repeatedly: it creates the track only when absent and calls play only when not
     * playing. On failure it tears the track down and returns false, so the next call starts over.
     */
    @Keep
    public boolean open() {
        String errorMessage = null;
        if (audioTrack == null) {
            boolean success = false;
            try {
                if (audioTrack == null) {
                    audioTrack = createAudioTrack(sampleRate, channelConfig, bufferSizeInBytes);
                }
                if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    success = true;
                } else {
                    errorMessage = "Initialization of audio track failed.";
                }
            } catch (IllegalArgumentException e) {
                e.getMessage();
                errorMessage = e.getMessage();
            }
            if (!success) {
                Log.e("yzffmpeg", errorMessage);
                // Leaves audioTrack null so that the next open() retries creation instead of using
                // a broken track.
                releaseAudioTrack();
                return false;
            }
        }
        if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            boolean success = false;
            Log.d("yzffmpeg", "startPlayout");
            try {
                if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.play();
                }
                // Applies the cached volume to each newly started track.
                setStreamVolume(volume);
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    success = true;
                } else {
                    errorMessage = "AudioTrack.play failed - incorrect state :" +
                            audioTrack.getPlayState();
                }
            } catch (IllegalStateException e) {
                e.getMessage();
                errorMessage = "AudioTrack.play failed: " + e.getMessage();
            }
            if (!success) {
                Log.e("yzffmpeg", errorMessage);
                stop();
                return false;
            }
        }
        return true;
    }

    @Keep
    public boolean stop() {
        Log.d("yzffmpeg", "stopPlayout");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioTrack != null) {
            Log.d("yzffmpeg", "underrun count: " + audioTrack.getUnderrunCount());
        }
        releaseAudioTrack();
        return true;
    }

    /**
     * Keeps the track and its queued data; the next open() sees a non-playing state and calls play
     * again.
     */
    @Keep
    public boolean pause() {
        if (audioTrack != null) {
            audioTrack.pause();
        }
        return true;
    }

    /**
     * Builds a media-usage track in stream mode with a new session; a rate different from the
     * native output rate is only logged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static AudioTrack createAudioTrack(int sampleRate, int channelConfig,
                                              int bufferSizeInBytes) {
        Log.d("yzffmpeg", "createAudioTrackOnLollipopOrHigher");
        int nativeOutputSampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        Log.d("yzffmpeg", "nativeOutputSampleRate: " + nativeOutputSampleRate);
        if (sampleRate != nativeOutputSampleRate) {
            Log.w("yzffmpeg", "Unable to use fast mode since requested sample rate is not native");
        }
        return new AudioTrack(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                        .build(),
                new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelConfig)
                        .build(),
                bufferSizeInBytes,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    /**
     * Clears the field before releasing, so later calls see no track even if the release thread
     * stalls.
     */
    public final void releaseAudioTrack() {
        if (this.audioTrack != null) {
            final AudioTrack audioTrack = this.audioTrack;
            this.audioTrack = null;
            if (audioTrack != null) {
                final CountDownLatch latch = new CountDownLatch(1);
                new Thread("AudioTrackReleaseThread") {
                    @Override
                    public void run() {
                        try {
                            audioTrack.flush();
                            audioTrack.release();
                        } finally {
                            // Counting down in finally wakes the waiter even when flush or release
                            // throws.
                            latch.countDown();
                        }
                    }
                }.start();
                if (!LatchAwaiter.awaitLatch(latch, 2000)) {
                    Log.e("yzffmpeg", "AudioTrack Release Timeout");
                }
            }
        }
    }

    /**
     * Below API 25 the track is released outright; from API 25 on it is paused and its queued data
     * discarded, but kept.
     */
    @Keep
    public boolean flush() {
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) {
            stop();
        } else {
            if (audioTrack != null) {
                audioTrack.pause();
                audioTrack.flush();
            }
        }
        return true;
    }

    /**
     * The value is stored even with no track, so it reaches the next track created by open().
     */
    @Keep
    public boolean setStreamVolume(float volume) {
        if (this.volume != volume) {
            this.volume = volume;
            Log.d("yzffmpeg", "setStreamVolume(" + volume + ")");
        }
        if (audioTrack != null) {
            audioTrack.setStereoVolume(volume, volume);
        }
        return true;
    }

    public final native void nativeCacheDirectBufferAddress(long nativeContextLocal, ByteBuffer byteBuffer);

    /**
     * Called after native code has filled directBuffer; returns 0 when the track cannot be opened
     * or started.
     */
    @Keep
    public int writeBuffer(int sizeInBytes, int mDurationInUs) {
        if (!open()) {
            return 0;
        }
        directBuffer.rewind();
        directBuffer.position(sizeInBytes);
        int bytesWritten = audioTrack.write(directBuffer, mDurationInUs, AudioTrack.WRITE_BLOCKING);
        writtenFrames += bytesWritten;
        // Clamps the result to between 0 and mDurationInUs, so a negative error code from write
        // (for example -3) becomes 0.
        int count = Math.max(0, Math.min(mDurationInUs, bytesWritten));
        SystemClock.elapsedRealtime();
        return count;
    }
}
