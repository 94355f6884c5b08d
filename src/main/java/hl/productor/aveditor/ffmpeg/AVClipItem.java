/*
 * Describes one audio or video clip placed on a timeline: source path, file length, trim window,
 * timeline span, fades, speed, volume and loop settings, all set through chained setters that
 * return the same object. adjustTrim reconciles the trim window with the span given to
 * setTimeLine, so setTimeLine, and setTrim if used, must come before it. @Keep stops the class
 * from being removed or renamed by code shrinking.
 */
package hl.productor.aveditor.ffmpeg;

import androidx.annotation.Keep;

@Keep
public class AVClipItem {
    public static final int kAudio = 0;
    public static final int kVideo = 1;

    private String path = null;
    /**
     * Defaults to kAudio; the constructor overwrites it with whatever the caller passes, which is
     * not checked against kAudio (0) or kVideo (1).
     */
    private int clipType = kAudio;
    private long durationMs = 0;

    private boolean trim = false;
    private long trimStartMs = 0;
    private long trimEndMs = 0;
    private long startTimeMs = 0;
    private long endTimeMs = 0;
    /**
     * Fade lengths in milliseconds, both 100 ms unless setFadeInOut changes them.
     */
    private long fadeOutDurMs = 100;
    private long fadeInDurMs = 100;
    private float speed = 1f;
    private float volume = 1f;
    private boolean protectWaves = true;
    private boolean loop = false;

    private int forceframeRate=0;
    private String variantSpeed=null;

    /**
     * Tolerance in milliseconds used by adjustTrim: a trim window shorter than the timeline span
     * by less than this is stretched to match the span.
     */
    static public final long MUSIC_TIRM_TORLERANCE = 150;

    public AVClipItem(String path, long durationMs, int clipType) {
        // The path is stored as returned by ScopedStorageURI.toUriString with false as its second
        // argument, not as given.
        this.path = ScopedStorageURI.toUriString(path,false);
        this.durationMs = durationMs;
        this.clipType = clipType;
    }

    // adjust trim setting if the value is not suitable for time period setting
    public AVClipItem adjustTrim(){
        // Computed before either branch but used only when a trim window was already set.
        long trimDuration = trimEndMs - trimStartMs;
        // Both bounds at zero is read as no trim having been set.
        if(trimStartMs==0 && trimEndMs==0){
            // 音乐未做裁剪（可能会被精确剪切）
            long startTrimTime = 0;
            long endTrimTime = 0;
            // A trim starting at 0 is created only when the span is shorter than the file. For
            // example, durationMs 10000 with timeline 2000..6000 gives a span of 4000 < 10000, so
            // trim becomes true with window 0..4000.
            if ((endTimeMs - startTimeMs) < durationMs) {
                //需要精确剪切
                startTrimTime = trimStartMs;
                endTrimTime = trimStartMs + endTimeMs - startTimeMs;
                setTrim(true, startTrimTime, endTrimTime);
            }
            else {
                // 时间轴时长不小于文件时长，则不进行裁剪
                setTrim(false, startTrimTime, endTrimTime);
            }
        }
        // 如果trim的时长比时间轴时长还要长（或差距在容差之内），则trim时长为时间轴时长
        else if (trimDuration > (endTimeMs - startTimeMs) ||
                (trimDuration <= (endTimeMs - startTimeMs) &&
                trimDuration + MUSIC_TIRM_TORLERANCE > (endTimeMs - startTimeMs))) {
            // Reached whenever trimDuration + 150 exceeds the span, whether the window is longer
            // or up to 150 ms shorter; the window keeps its start and takes the span's length. For
            // example, trim 1000..5000 with timeline 0..4100 gives 4000 + 150 > 4100, so the
            // window becomes 1000..5100.
            long startTrimTime = trimStartMs;
            long endTrimTime = trimStartMs + endTimeMs - startTimeMs;
            setTrim(true, startTrimTime, endTrimTime);
        }

        // A trim window more than 150 ms shorter than the span is left unchanged.
        return this;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public float getVolume() {
        return volume;
    }

    public AVClipItem setFadeInOut(long fadeInDurMs, long fadeOutDurMs) {
        this.fadeInDurMs = fadeInDurMs;
        this.fadeOutDurMs = fadeOutDurMs;
        return this;
    }

    public AVClipItem setForceFrameRate(int forceframeRate) {
        this.forceframeRate=forceframeRate;
        return this;
    }

    public AVClipItem setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public AVClipItem setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public AVClipItem setTimeLine(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        return this;
    }

    /**
     * Only stores the values; nothing checks that trimStartMs <= trimEndMs or that they fall
     * inside durationMs.
     */
    public AVClipItem setTrim(boolean trim, long trimStartMs, long trimEndMs) {
        this.trim = trim;
        this.trimStartMs = trimStartMs;
        this.trimEndMs = trimEndMs;
        return this;
    }
    public AVClipItem setVariantSpeed(String speedVariant) {
        this.variantSpeed=speedVariant;
        return this;
    }
    public AVClipItem setVolume(float volume, boolean protectWaves) {
        this.volume = volume;
        this.protectWaves = protectWaves;
        return this;
    }

}
