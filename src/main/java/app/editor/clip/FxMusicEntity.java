/*
 * Serializable description of a background music track: source and destination paths, total
 * length, trim window, placement on the video timeline, loop flag and volume. No method checks
 * that the trim or placement times are ordered or lie within musicDuration. toString lists the
 * fields one per line for logging.
 */
package app.editor.clip;

import java.io.Serializable;

public class FxMusicEntity implements Serializable {
    // 音乐资源
    public String srcPath;
    public String dstPath;
    // 音乐总长度
    public float musicDuration;
    // 音乐裁剪开始时间
    public float trimStartTime;
    // 音乐裁剪结束时间
    public float trimEndTime;
    // 以视频的方式处理 音乐的 开始时间
    public float gVideoStartTime;
    // 以视频的方式处理 音乐的 结束时间
    public float gVideoEndTime;
    // 是否循环播放
    public boolean loop;
    // 音量
    public int volume;

    @Override
    public String toString() {
        // Each field is printed on its own line. The dstPath and srcPath strings may be null and
        // then print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("FxMusicEntity Object Info:\n");
        sb.append("srcPath:");
        sb.append(srcPath);
        sb.append("\n");
        sb.append("dstPath:");
        sb.append(dstPath);
        sb.append("\n");
        sb.append("musicDuration:");
        sb.append(musicDuration);
        sb.append("\n");
        sb.append("trimStartTime:");
        sb.append(trimStartTime);
        sb.append("\n");
        sb.append("trimEndTime:");
        sb.append(trimEndTime);
        sb.append("\n");
        sb.append("gVideoStartTime:");
        sb.append(gVideoStartTime);
        sb.append("\n");
        sb.append("gVideoEndTime:");
        sb.append(gVideoEndTime);
        sb.append("\n");
        sb.append("loop:");
        sb.append(loop);
        sb.append("\n");
        // loopTimes is a local fixed at 0 rather than a field, so the dump always reads
        // loopTimes:0 whatever loop holds.
        int loopTimes = 0;
        sb.append("loopTimes:");
        sb.append(loopTimes);
        sb.append("\n");
        sb.append("volume:");
        sb.append(volume);
        sb.append("\n");
        return sb.toString();
    }
}
