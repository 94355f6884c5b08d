/*
 * Plays 16-bit PCM from a direct buffer shared with native code through a streaming AudioTrack
 * that is created only when needed. The constructor sizes the track buffer and the frame buffer,
 * then registers the frame buffer with the native object. writeBuffer calls open before every
 * write, and open creates and starts the track if required. pause, flush and setStreamVolume act
 * on the live track, while stop and releaseTrack drop it. The format fields and the volume outlive
 * the track, so the next open rebuilds it with the same settings.
 */
package hl.productor.aveditor.audio;

import F0.AudioTrackReleaser;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.work.impl.model.f_2;

import com.google.android.gms.internal.ads.e;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

class AimaAudioTrack {
    public int bufferSize;
    public int bytesPerFrame;
    public final ByteBuffer buffer;
    public int channelMask;
    public int sampleRate;
    public AudioTrack audioTrack = null;
    public float volume = 1.0f;

    private native void nCacheDirectBufferAddress(long nativePtr, ByteBuffer buffer);

    /**
     * The field is cleared before the release, so later calls see no track and open builds a new
     * one. The old track is released on a separate AudioTrackReleaser thread, which is given a
     * latch to count down.
     */
    public final void releaseTrack() {
        AudioTrack audioTrack = this.audioTrack;
        if (audioTrack == null) {
            return;
        }
        this.audioTrack = null;
        CountDownLatch countDownLatch = new CountDownLatch(1);
        new AudioTrackReleaser(audioTrack, countDownLatch).start();
        f_2.e(countDownLatch, 2000L);
    }

    @Keep
    public boolean flush() {
        // Below API 25 the track is torn down, so the next open starts a fresh, empty one.
        // Otherwise the track is paused first, because AudioTrack.flush only discards queued data
        // while the track is not playing.
        if (Build.VERSION.SDK_INT < 25) {
            stop();
            return true;
        }
        AudioTrack audioTrack = this.audioTrack;
        if (audioTrack != null) {
            audioTrack.pause();
            this.audioTrack.flush();
        }
        return true;
    }

    @Keep
    public long getAudioTrackBufferSizeInUs() {
        AudioTrack audioTrack = this.audioTrack;
        // Example: 4410 frames at 44100 Hz give 100000 us. Without a track, or below API 23, 17640 configured bytes
        // at 4 bytes per frame is also 4410 frames. Frames are truncated before scaling, and
        // sampleRate and bytesPerFrame must be nonzero.
        return audioTrack != null && Build.VERSION.SDK_INT >= 23 ? (audioTrack.getBufferSizeInFrames() * 1000000L) / this.sampleRate : this.bufferSize / this.bytesPerFrame * 1000000L / this.sampleRate;
    }

    @Keep
    public boolean open() {
        AudioTrack audioTrack = this.audioTrack;
        if (audioTrack == null) {
            if (audioTrack == null) {
                try {
                    int sampleRate = this.sampleRate;
                    int channelMask = this.channelMask;
                    int bufferSize = this.bufferSize;
                    AudioTrack.getNativeOutputSampleRate(3);
                    AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(0).build();
                    AudioFormat format = new AudioFormat.Builder().setEncoding(2).setSampleRate(sampleRate).setChannelMask(channelMask).build();
                    // Mode 1 is stream mode and session 0 lets the platform generate a session.
                    // Encoding 2 is 16-bit PCM, which matches bytesPerFrame.
                    this.audioTrack = new AudioTrack(attributes, format, bufferSize, 1, 0);
                } catch (IllegalArgumentException ex) {
                    ex.getMessage();
                    ex.getMessage();
                    releaseTrack();
                    return false;
                }
            }
            AudioTrack audioTrack2 = this.audioTrack;
            // If the track was built but is not in state 1 (initialized), it is released and open
            // fails, so writeBuffer writes nothing.
            if (audioTrack2 == null || audioTrack2.getState() != 1) {
                releaseTrack();
                return false;
            }
        }
        // State 3 means playing, and a track that is already playing is left alone. The volume is
        // reapplied after play, so a value set while there was no track reaches the new one.
        if (this.audioTrack.getPlayState() != 3) {
            try {
                AudioTrack audioTrack3 = this.audioTrack;
                if (audioTrack3 != null && audioTrack3.getPlayState() != 3) {
                    this.audioTrack.play();
                }
                setStreamVolume(this.volume);
            } catch (IllegalStateException ex) {
                ex.getMessage();
                ex.getMessage();
                stop();
                return false;
            }
            if (this.audioTrack.getPlayState() == 3) {
                return true;
            }
            this.audioTrack.getPlayState();
            stop();
            return false;
        }
        return true;
    }

    @Keep
    public boolean pause() {
        AudioTrack audioTrack = this.audioTrack;
        if (audioTrack == null) {
            return true;
        }
        audioTrack.pause();
        return true;
    }

    @Keep
    public boolean setStreamVolume(float volume) {
        // The value is stored even when there is no track, so that open can apply it later.
        if (this.volume != volume) {
            this.volume = volume;
        }
        AudioTrack audioTrack = this.audioTrack;
        if (audioTrack == null) {
            return true;
        }
        audioTrack.setStereoVolume(volume, volume);
        return true;
    }

    @Keep
    public boolean stop() {
        // From API 24 the live track is first passed to e.p. At every API level it is then
        // released.
        if (Build.VERSION.SDK_INT >= 24) {
            AudioTrack audioTrack = this.audioTrack;
            if (audioTrack != null) {
                e.p(audioTrack);
            }
        }
        releaseTrack();
        return true;
    }

    @Keep
    public int writeBuffer(int offset, int size) {
        if (!open()) {
            return 0;
        }
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).rewind();
        ((Buffer) byteBuffer).position(offset);
        int min = Math.min(size, this.audioTrack.write(byteBuffer, size, 1));
        // A negative write result becomes 0, and the count never exceeds size. For example, a
        // write that accepts 2048 of 4096 bytes returns 2048.
        int max = Math.max(0, min);
        SystemClock.elapsedRealtime();
        return max;
    }

    @Keep
    public AimaAudioTrack(long nativePtr, int sampleRate, int channelCount, int frameCount) {
        this.bufferSize = 0;
        this.sampleRate = 44100;
        this.channelMask = 12;
        this.bytesPerFrame = 0;
        Thread.currentThread();
        int channelConfig = channelCount == 1 ? 4 : 12;
        // The track buffer is four times the platform minimum. For example, a minimum of 3528
        // bytes gives 14112 bytes.
        int minBufferSize = (int) (AudioTrack.getMinBufferSize(sampleRate, channelConfig, 2) * 4.0d);
        this.sampleRate = sampleRate;
        this.bufferSize = minBufferSize;
        this.channelMask = channelConfig;
        this.bytesPerFrame = channelCount * 2;
        // The buffer holds frameCount frames of 16-bit samples; for example, 1024 stereo frames
        // take 4096 bytes.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(frameCount * channelCount * 2);
        this.buffer = allocateDirect;
        nCacheDirectBufferAddress(nativePtr, allocateDirect);
        allocateDirect.capacity();
    }
}
