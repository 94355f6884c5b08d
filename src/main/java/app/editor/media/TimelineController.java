/*
 * Wraps one ProjectData together with editor lists, selection indexes and flags, and derives
 * values from the project's clips and mosaic entities. Clips are read by index, renumbered and
 * summed into a total length in milliseconds, which a positive fixedDuration, in seconds,
 * replaces; mosaic entities are flattened into one list of their sound entries, and new ids come
 * from the idCounter field.
 */
package app.editor.media;

import fx.DensityHolder;
import fx.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.editor.clip.EffectEntity;
import app.editor.clip.FxTransEntityNew;
import app.editor.clip.FxU3DEntity;
import app.editor.clip.FxU3DSoundEntity;
import app.editor.clip.TextEntity;
import app.effect2.FxConfig;
import entity.MusicInfo;
import entity.SoundInfo;

public final class TimelineController implements Serializable {

    public ArrayList<TextEntity> textList;
    public ArrayList<TextEntity> subtitleStyleList;
    public ArrayList<EffectEntity> effectList;
    public ArrayList<MusicInfo> musicList;
    public ArrayList<SoundInfo> soundList;
    public FxConfig backgroundMusic;

    public boolean hasAudio;
    public boolean hasOverlays;

    /**
     * Above 0, computeDuration returns this times 1000 instead of summing clips, e.g. 12.5 gives
     * 12500.
     */
    public float fixedDuration;

    /** Width-to-height ratio of the project's frame (the template's composite size). */
    public float aspectRatio;

    /**
     * 初始ID
     */
    public int idCounter = 100000;

    public int selectedIndex = -1;

    public int focusedIndex = -1;

    public int dragIndex = -1;

    /**
     * 工程数据
     */
    public final ProjectData project = new ProjectData();

    public TimelineController() {
        new HashMap<>();
    }


    /**
     * 获取下一个ID
     *
     * @return 下一个ID
     */
    public final int nextId() {
        // Post-increment: the first call returns 100000 and leaves the counter at 100001.
        return idCounter++;
    }


    /**
     * 获取指定索引的剪辑
     *
     * @param index 索引
     * @return 剪辑，越界时为null
     */
    public final MediaClip getClip(final int index) {
        // Null for a negative index or one at or past the end, e.g. index 3 of three clips.
        return index < this.project.clips.size() && index >= 0 ? this.project.clips.get(index) : null;
    }

    /**
     * 收集所有FxU3DEntity中的音效
     *
     * @return 音效列表，没有FxU3DEntity时为null
     */
    public final List<FxU3DSoundEntity> collectFrames() {
        // Null when there are no mosaic entities, but an empty list when they exist and all their
        // sound lists are empty.
        if (this.project.mosaics.size() > 0) {
            final ArrayList<FxU3DSoundEntity> frames = new ArrayList<>();
            for (FxU3DEntity u3d : this.project.mosaics) {
                if (!u3d.u3dFxSoundArr.isEmpty()) frames.addAll(u3d.u3dFxSoundArr);
            }
            return frames;
        }
        return null;
    }

    /**
     * 计算总时长
     *
     * @return 总时长（毫秒）
     */
    public final int computeDuration() {
        final float fixed = this.fixedDuration;
        int duration;
        if (fixed <= 0.0F) {
            long total = 0L;
            if (project.clips.size() != 0) {
                final boolean firstIsAppend = project.clips.get(0).isAppendClip;
                final boolean lastIsAppend = project.clips.get(project.clips.size() - 1).isAppendClip;
                int position = -1;

                for (MediaClip clip : project.clips) {
                    if (!clip.isVideoCollageClip) {
                        ++position;
                        String path = null;
                        if (clip.mediaClipType == MediaType.Image) {
                            total += clip.duration;
                            // 转场只计入首尾之间的图片
                            boolean afterFirst = !firstIsAppend && position > 0 || firstIsAppend && position > 1;
                            boolean beforeLast = !lastIsAppend || position < project.clips.size() - 1;
                            if (afterFirst && beforeLast) {
                                FxTransEntityNew trans = clip.fxTransEntityNew;
                                // A transition counts when transId is 0 or more or it has an
                                // effectPath; a null transition gives -1 and no path, so trans is
                                // non-null below. Example: a 3000 ms image with a 0.5 s transition
                                // adds 3500.
                                if ((trans == null ? -1 : trans.transId) <= -1) {
                                    if (trans != null) {
                                        path = trans.effectPath;
                                    }
                                    if (path == null) {
                                        continue;
                                    }
                                }
                                total += (long) (int) (trans.duration * 1000);
                            }
                            continue;
                        }

                        long start = clip.startTime;
                        // Both times at 0 select the full duration; otherwise the span endTime
                        // minus startTime is used.
                        if (start == 0L && clip.endTime == 0L) {
                            total += clip.duration;
                        } else {
                            total += clip.endTime - start;
                        }

                        if (DensityHolder.overlapTransitions) {
                            FxTransEntityNew trans = clip.fxTransEntityNew;
                            // Unlike images, transId 0 does not count here; only a positive id or
                            // an effectPath makes the overlap subtract the transition.
                            if ((trans == null ? 0 : trans.transId) <= 0) {
                                if (trans != null) {
                                    path = trans.effectPath;
                                }
                                if (path == null) {
                                    continue;
                                }
                            }
                            total -= (long) (int) (trans.duration * 1000);
                        }
                    } else {
                        long start = clip.startTime;
                        long clipDuration = start == 0L && clip.endTime == 0L ? clip.duration : clip.endTime - start;
                        // A collage clip caps the running total at its own span: 8000 so far and a
                        // 5000 span give 5000; with nothing summed yet the span becomes the total.
                        if (total != 0L) {
                            clipDuration = Math.min(total, clipDuration);
                        }
                        total = clipDuration;
                    }
                }
            }
            duration = (int) total;
        } else {
            duration = (int) (1000 * fixed);
        }
        return duration;
    }

    /**
     * 为非追加剪辑重新编号
     */
    public final void reindexClips() {
        try {
            int nextIndex = 0;

            // Numbers non-append clips 0, 1, 2 in list order; append clips keep their old index,
            // and an exception stops the loop midway.
            for (MediaClip clip : this.project.clips) {
                if (clip.isAppendClip) {
                    continue;
                }
                clip.index = nextIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
