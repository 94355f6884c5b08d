/*
 * Serializable description of a sound effect: its path, total length, start and end on the video
 * timeline, and volume. toString writes these five fields one per line for logging.
 */
package app.editor.clip;

import java.io.Serializable;

public class FxSoundEntity implements Serializable {
    public String srcPath;//音效路径
    public float soundDuration;//音效总长
    public float gVideoStartTime;//以视频的方式处理 音效的 开始时间
    public float gVideoEndTime;//以视频的方式处理 音效的 结束时间
    public int volume;//音量

    @Override
    public String toString() {
        // Every field is printed in declaration order; a null srcPath prints as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("FxMusicEntity Object Info:\n");
        sb.append("srcPath:");
        sb.append(srcPath);
        sb.append("\n");
        sb.append("soundDuration:");
        sb.append(soundDuration);
        sb.append("\n");
        sb.append("gVideoStartTime:");
        sb.append(gVideoStartTime);
        sb.append("\n");
        sb.append("gVideoEndTime:");
        sb.append(gVideoEndTime);
        sb.append("\n");
        sb.append("volume:");
        sb.append(volume);
        sb.append("\n");
        return sb.toString();
    }
}
