/*
 * Serializable record of one timed effect on the clip: a float time span, type and id, optional
 * MediaClip mask and colour parameters, text, mirror and reverse flags, a path and an optional
 * key-frame list. Every field is public and mutable, and no method validates them; toString gives
 * a short, multi-line summary for logging.
 */
package app.editor.clip;

import java.io.Serializable;
import java.util.ArrayList;

import app.editor.media.MediaClip;

public class EffectEntity implements Serializable {
    public float startTime;//开始时间
    public float endTime;//结束时间
    public int effectType;
    public int effectId;
    public int reserved3;
    public String name = null;//此ID对应的名字
    public MediaClip maskParams = null;
    public MediaClip colorParams = null;
    public boolean isMirrored = false;//是否镜像
    public String text = "";//文字
    public boolean isReversed = false;//是否倒转
    public String path = null;
    /**
     * Null by default, so readers must check for null before iterating key frames.
     */
    public ArrayList<VideoCollageProperty> keyFrames = null;

    @Override
    public String toString() {
        // Only effectId, startTime, endTime and effectType are printed, one per line; the name,
        // path, flags, params and key frames never show up in the dump.
        StringBuilder sb = new StringBuilder();
        sb.append("EffectEntity Object Info:\n");
        sb.append("effectID:");
        sb.append(effectId);
        sb.append("\n");
        sb.append("startTime:");
        sb.append(startTime);
        sb.append("\n");
        sb.append("endTime:");
        sb.append(endTime);
        sb.append("\n");
        sb.append("effectType:");
        sb.append(effectType);
        sb.append("\n");
        return sb.toString();
    }
}
