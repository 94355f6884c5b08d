/*
 * Holds the settings for one mux job, all set through chained setters: output file, target
 * duration, temporary directory, optional custom metadata, audio and video inputs, and the video
 * encoder and compression level. The constructor and resetMuxFile both store the output path as
 * returned by ScopedStorageURI.toUriString with true as its second argument.
 */
package hl.productor.aveditor.ffmpeg;

import androidx.annotation.Keep;

@Keep
public class AVMuxTaskDescriptor {
    public static final int kVideoEncoder_MPEG4 = 0;
    public static final int kVideoEncoder_H264 = 1;
    public static final int kCompressLevel_Fast = 0;
    public static final int kCompressLevel_HQuality = 1;

    private String muxFile = null;

    private long muxDurationMs = 0;
    private String tmpFileDir = null;

    private String customMetadata = null;

    /**
     * Typed as Object, so any value is accepted; nothing here checks what is passed.
     */
    private Object audioItem = null;
    private Object videoItem = null;

    /**
     * Defaults to H264 at high quality unless setEncoderParameters overrides them; neither value
     * is range-checked.
     */
    private int vencoder = kVideoEncoder_H264;
    private int compressLevel = kCompressLevel_HQuality;

    public AVMuxTaskDescriptor(String muxFile, long muxDurationMs, String tmpFileDir) {
        this.muxFile = ScopedStorageURI.toUriString(muxFile,true);
        this.muxDurationMs = muxDurationMs;
        this.tmpFileDir = tmpFileDir;
    }

    /**
     * Unlike the setters, this returns nothing, so it cannot be chained.
     */
    public void resetMuxFile(String muxFile){
        this.muxFile = ScopedStorageURI.toUriString(muxFile,true);
    }
    public AVMuxTaskDescriptor setAudioItem(Object audioItem) {
        this.audioItem = audioItem;
        return this;
    }

    public AVMuxTaskDescriptor setCustomMetaData(String customMetadata){
        this.customMetadata = customMetadata;
        return this;
    }

    public AVMuxTaskDescriptor setEncoderParameters(int vencoder, int compressLevel) {
        this.vencoder = vencoder;
        this.compressLevel = compressLevel;
        return this;
    }

    public AVMuxTaskDescriptor setVideoItem(Object videoItem) {
        this.videoItem = videoItem;
        return this;
    }
}
