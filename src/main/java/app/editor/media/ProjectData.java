/*
 * Holds an editing project's data as public lists of clips, sound, sticker, text, 3D and filter
 * entities, each created empty so a fresh instance can be iterated without null checks. It is
 * Serializable, so serialization succeeds only if every list element type is serializable too.
 * TimelineController owns one instance and reads its clips and mosaics lists.
 */
package app.editor.media;

import java.io.Serializable;
import java.util.ArrayList;

import app.editor.clip.FxFilterEntity;
import app.editor.clip.FxStickerEntity;
import app.editor.clip.FxU3DEntity;
import app.editor.clip.MosaicParameter;
import app.editor.clip.SoundEntity;
import app.editor.clip.TextEntity2;

import entity.MusicEntity;

/**
 * 工程建模，允许序列化
 */
public final class ProjectData implements Serializable {

    /**
     * 视频
     */
    public ArrayList<MediaClip> clips = new ArrayList<>();

    /**
     * 滤镜
     */
    public ArrayList<SoundEntity> filters = new ArrayList<>();

    /**
     * 特效
     */
    public ArrayList<SoundEntity> effects = new ArrayList<>();

    /**
     * 音乐：按时间线起点排序，预览时放入音轨
     */
    public ArrayList<SoundEntity> sounds = new ArrayList<>();

    /**
     * 音乐与配音
     */
    public ArrayList<MusicEntity> musicClips = new ArrayList<>();
    /**
     * Kept as a list separate from musicClips, though both hold MusicEntity items.
     */
    public ArrayList<MusicEntity> voiceClips = new ArrayList<>();

    /**
     * 音轨
     */
    public ArrayList<FxStickerEntity> audioTracks = new ArrayList<>();

    public ArrayList<FxStickerEntity> musicTracks = new ArrayList<>();
    public ArrayList<FxStickerEntity> soundEffects = new ArrayList<>();
    public ArrayList<FxStickerEntity> voiceOvers = new ArrayList<>();

    /**
     * 字幕
     */
    public ArrayList<FxStickerEntity> subtitles = new ArrayList<>();

    /**
     * 水印
     */
    public ArrayList<FxStickerEntity> watermarks = new ArrayList<>();

    /**
     * 文字与字幕
     */
    public ArrayList<TextEntity2> textEntities = new ArrayList<>();

    /**
     * 马赛克
     */
    public ArrayList<FxU3DEntity> mosaics = new ArrayList<>();

    /**
     * Declared final, so this list object cannot be replaced, unlike the other lists; its contents
     * can still be changed.
     */
    public final ArrayList<MosaicParameter> keyframes = new ArrayList<>();

    /**
     * 画中画
     */
    public ArrayList<FxU3DEntity> pips = new ArrayList<>();

    /**
     * 贴纸
     */
    public ArrayList<FxFilterEntity> emojis = new ArrayList<>();

}
