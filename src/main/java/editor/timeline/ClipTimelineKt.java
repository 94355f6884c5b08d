/*
 * Turns a TimelineController's project data into the lists an EditorView plays, and adds small
 * helpers for MaterialDialog buttons and colours, Gson lookups, clamping and view search.
 * initOperationData is the entry point: it normalises each clip through initMediaClip and lays the
 * clips out in time, either through initEffectList or through a template FxConfig. It then
 * rescales text, sticker and U3D entities from the view size they were edited in to the current
 * view size, and shifts them past any leading cover or append clip. Music and sound lists are cut
 * at fixedDuration, so the layout that sets fixedDuration must run before them. Entities whose id
 * is 1 get a fresh id from nextId, and the view reset at the end runs while dataLock is held.
 */
package editor.timeline;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.effect2.FxConfig;
import app.effect2.SlotConfig;

import app.export.EditorView;
import app.export.ToolScreenLog;

import app.editor.clip.EffectEntity;
import app.editor.clip.FxDynalTextEntity;
import app.editor.clip.FxFilterEntity;
import app.editor.clip.FxMoveDragEntity;
import app.editor.clip.FxStickerEntity;
import app.editor.clip.FxTransEntityNew;
import app.editor.clip.FxU3DEntity;
import app.editor.clip.FxU3DSoundEntity;
import entity.MusicEntity;
import entity.MusicInfo;
import entity.SoundInfo;
import app.editor.clip.TextEntity;
import app.editor.clip.TextEntity2;

import fx.DensityHolder;
import fx.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;

import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

import logging.LogCategory;
import logging.LogConfig;
import logging.Logger2;

import app.editor.media.MediaClip;
import app.editor.media.TimelineController;

import app.palette.ColorPalette;

import app.alvomex.SharedHolder;


import app.util.FileUtils;
import app.util.ImageInfoUtils;


/**
 * Holds only static methods; config is the one piece of state, and it is read by createShaderSet.
 */
public class ClipTimelineKt {

    /**
     * Read by createShaderSet, which returns null for as long as this field is null.
     */
    public static TikTokOpenConfig config;

    /**
     * Returns the button at which.getIndex(). Throws IllegalStateException when the layout, the array or
     * that slot is null. An out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public static final DialogActionButton getActionButton(MaterialDialog dialog, WhichButton which) {
        DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
        if (buttonsLayout != null) {
            DialogActionButton[] actionButtons = buttonsLayout.getActionButtons();
            if (actionButtons != null) {
                DialogActionButton button = actionButtons[which.getIndex()];
                if (button != null) {
                    return button;
                }
            }
        }
        throw new IllegalStateException("The dialog does not have an attached buttons layout.");
    }

    /**
     * Returns true only when a buttons layout exists and its visible-button array is non-empty. A
     * missing layout or a null array gives false instead of the exception that getActionButton
     * throws.
     */
    public static final boolean hasActionButtons(MaterialDialog dialog) {
        DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
        boolean hasButtons = false;
        if (buttonsLayout != null) {
            DialogActionButton[] visibleButtons = buttonsLayout.getVisibleButtons();
            if (visibleButtons != null) {
                hasButtons = visibleButtons.length != 0;
            }
        }
        return hasButtons;
    }

    /**
     * Picks one of the project's FxStickerEntity lists by type code: 5 soundEffects, 6
     * audioTracks, 7 musicTracks, 48 voiceOvers, 51 watermarks, 53 subtitles. It returns new
     * entities positioned for the current view and shifted in time past any leading cover or
     * append clip. The source entities are changed too: their index, the times of watermarks, and
     * their drag points. initOperationData stores the returned list back in place of the source
     * list.
     */
    public static final ArrayList<FxStickerEntity> scaleEffectList(EditorView editorView,
                                                                   TimelineController timelineController, int type) {
        ArrayList<FxStickerEntity> arrayList = new ArrayList<>();
        ArrayList<FxStickerEntity> list;
        if (type != 5) {
            if (type != 6) {
                if (type != 7) {
                    if (type != 48) {
                        if (type != 51) {
                            if (type != 53) {
                                // Any other type code selects an empty list, so the size check
                                // below returns an empty result.
                                list = new ArrayList<>();
                            } else {
                                list = timelineController.project.subtitles;
                            }
                        } else {
                            list = timelineController.project.watermarks;
                        }
                    } else {
                        list = timelineController.project.voiceOvers;
                    }
                } else {
                    list = timelineController.project.musicTracks;
                }
            } else {
                list = timelineController.project.audioTracks;
            }
        } else {
            list = timelineController.project.soundEffects;
        }
        if (list.size() == 0) {
            return arrayList;
        }
        // With no GL view an empty list is returned. initOperationData assigns the result back to
        // the project, so in that case every list it passes here is replaced by an empty one.
        if (editorView.glView == null) {
            return arrayList;
        }
        int viewWidth = editorView.viewWidth;
        int viewHeight = editorView.viewHeight;
        // Time offset for the leading clips. A cover clip at index 0 adds its duration, and an
        // append clip right after it adds its own. An append clip at index 0 with no cover adds
        // only its own duration. Example: a 2000 ms cover and a 1500 ms append clip give an offset
        // of 3.5 s.
        MediaClip clip = timelineController.getClip(0);
        float appendDuration;
        float coverDuration;
        if (clip.isAppendCover) {
            coverDuration = clip.duration / 1000.0f;
            if (timelineController.project.clips.size() > 1) {
                MediaClip clip2 = timelineController.getClip(1);
                if (clip2.isAppendClip) {
                    appendDuration = clip2.duration / 1000.0f;
                } else {
                    appendDuration = 0.0f;
                }
            } else {
                appendDuration = 0.0f;
            }
        } else if (clip.isAppendClip) {
            appendDuration = clip.duration / 1000.0f;
            coverDuration = 0.0f;
        } else {
            coverDuration = 0.0f;
            appendDuration = 0.0f;
        }
        for (FxStickerEntity next : list) {
            // An id of 1 is replaced from nextId before copying, so the copy carries the new
            // id; the same rule is applied to every entity list here.
            if (next.index == 1) {
                next.index = timelineController.nextId();
            }
            int uuid = next.index;
            int id = next.id;
            int sort = next.sort;
            String path = next.path;
            String originalPath = next.originalPath;
            int resId = next.backgroundId;
            String resName = next.fxName;
            float startTime = next.startTime;
            float endTime = next.endTime;
            String stickerType = next.fxType;
            float stickerPosX = next.stickerPosX;
            float stickerPosY = next.stickerPosY;
            float stickerWidth = next.stickerWidth;
            float stickerHeight = next.stickerHeight;
            float stickerInitWidth = next.stickerInitWidth;
            float stickerInitHeight = next.stickerInitHeight;
            float stickerRotation = next.stickerRotation;
            float stickerInitRotation = next.stickerInitRotation;
            float rotateInit = next.rotateInit;
            float stickerModifyViewPosX = next.stickerModifyViewPosX;
            float stickerModifyViewPosY = next.stickerModifyViewPosY;
            float stickerModifyViewWidth = next.stickerModifyViewWidth;
            float stickerModifyViewHeight = next.stickerModifyViewHeight;
            float[] matrixValue = next.matrixValue;
            int[] border = next.border;
            ArrayList<FxMoveDragEntity> moveDragList = next.moveDragList;
            int mirrorType = next.mirrorType;
            float volume = next.volume;
            int markAlpha = next.markAlpha;
            float trimStartTime = next.trimStartTime;
            float trimEndTime = next.trimEndTime;
            long duration = next.duration;
            float fxStartTime = next.fxStartTime;
            float fxEndTime = next.fxEndTime;
            // The copy takes every field read above. The lines below then overwrite its timeline
            // times, its position and its modify-view size, so the source keeps the values it was
            // edited with.
            FxStickerEntity fxStickerEntity = new FxStickerEntity(uuid, id, sort, path, originalPath, resId, resName,
                    startTime, endTime, stickerType, stickerPosX, stickerPosY, stickerWidth, stickerHeight,
                    stickerInitWidth, stickerInitHeight, stickerRotation, stickerInitRotation, rotateInit,
                    stickerModifyViewPosX, stickerModifyViewPosY, stickerModifyViewWidth, stickerModifyViewHeight,
                    matrixValue, border, moveDragList, mirrorType, volume, markAlpha, trimStartTime, trimEndTime,
                    duration, fxStartTime, fxEndTime);
            // Watermarks (type 51) always span the whole computed duration. This is written into
            // the source before the offset is added, so the copy runs from the offset to the
            // offset plus the total.
            if (type == 51) {
                next.startTime = 0.0f;
                next.endTime = timelineController.computeDuration() / 1000.0f;
            }
            // Example: a 3.5 s offset and a sticker at 1 to 4 s give fxStartTime 4.5 and fxEndTime
            // 7.5.
            float offset = coverDuration + appendDuration;
            float start = next.startTime;
            fxStickerEntity.fxStartTime = offset + start;
            float end = next.endTime;
            fxStickerEntity.fxEndTime = offset + end;
            float msPerSecond = 1000;
            // The millisecond times come from the unshifted start and end, so 1.25 s becomes 1250.
            // The leading clips are not counted here.
            fxStickerEntity.gVideoStartTime = (long) (start * msPerSecond);
            fxStickerEntity.gVideoEndTime = (long) (end * msPerSecond);
            float width = viewWidth;
            float modifyWidth = next.stickerModifyViewWidth;
            float height = viewHeight;
            float modifyHeight = next.stickerModifyViewHeight;
            // Position is kept as a ratio of the view it was edited in, then applied to the
            // current view. Example: posX 270 in a 540-wide view becomes 540 in a 1080-wide view.
            // min is the smaller of the two axis scales and is used for the drag points.
            float xRatio = next.stickerPosX / modifyWidth;
            float yRatio = next.stickerPosY / modifyHeight;
            float min = Math.min(width / modifyWidth, height / modifyHeight);
            fxStickerEntity.stickerPosX = xRatio * width;
            fxStickerEntity.stickerPosY = yRatio * height;
            fxStickerEntity.stickerModifyViewWidth = width;
            fxStickerEntity.stickerModifyViewHeight = height;
            // When the scale is exactly 1 the drag points are left alone. Otherwise each point is
            // scaled in place on the source entity. The copy is given the same list object, so
            // both see the scaled points.
            if (!(min == 1.0f) && (!next.moveDragList.isEmpty())) {
                for (FxMoveDragEntity next2 : next.moveDragList) {
                    next2.posX *= min;
                    next2.posY *= min;
                }
            }
            fxStickerEntity.moveDragList = next.moveDragList;
            arrayList.add(fxStickerEntity);
        }
        return arrayList;
    }

    /**
     * True only for a non-null map that has at least one entry.
     */
    public static boolean isNotEmpty(Map<?, ?> map) {
        return !(map == null || map.isEmpty());
    }

    /**
     * Normalises one clip in place and returns the same object. It sets the media type, fxIndex
     * (index plus 1), start and end, trim seconds and fxDuration. It copies transition and filter
     * settings from their entities, creating default entities when they are absent, then sets the
     * effect flags, pixel size and rotation.
     */
    public static final MediaClip initMediaClip(EditorView editorView,
                                                MediaClip mediaClip, int index) {
        int width;
        int height;
        int[] iArr;
        MediaType imageType = MediaType.Image;
        // A mediaType of 0 means video; every other value is treated as an image.
        if (mediaClip.mediaType == 0) {
            mediaClip.mediaClipType = MediaType.Video;
        } else {
            mediaClip.mediaClipType = imageType;
        }
        mediaClip.fxIndex = index + 1;
        mediaClip.videoCollageProperties = mediaClip.videoCollageProperties;
        // A negative start is clamped to 0. An end of 0 or less falls back to the full duration.
        if (mediaClip.startTime < 0) {
            mediaClip.startTime = 0;
        }
        if (mediaClip.endTime <= 0) {
            mediaClip.endTime = mediaClip.duration;
        }
        // A trimEndSec of 0 counts as unset and is derived from the millisecond start and end.
        // Example: start 500 and end 3500 give 0.5 and 3.5 s, and fxDuration becomes 3.0.
        if (mediaClip.trimEndSec == 0.0f) {
            mediaClip.trimStartSec = ((float) mediaClip.startTime) / 1000.0f;
            mediaClip.trimEndSec = ((float) mediaClip.endTime) / 1000.0f;
        }
        if (mediaClip.trimEndSec > mediaClip.trimStartSec) {
            float trimEnd = mediaClip.trimEndSec;
            float trimStart = mediaClip.trimStartSec;
            mediaClip.fxDuration = trimEnd - trimStart;
        } else {
            float duration = (float) mediaClip.duration;
            mediaClip.fxDuration = duration / 1000.0f;
        }
        FxTransEntityNew fxTransEntityNew = mediaClip.fxTransEntityNew;
        // unit only records whether a transition entity was present. When none was, a default one
        // is created and stored, so fxTransEntityNew is non-null after this method.
        Unit unit = null;
        if (fxTransEntityNew != null) {
            mediaClip.effectDuration = fxTransEntityNew.duration;
            mediaClip.effectID = fxTransEntityNew.transId;
            mediaClip.effectPath = fxTransEntityNew.effectPath;
            mediaClip.effectMode = fxTransEntityNew.effectMode;
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            FxTransEntityNew fxTransEntityNew2 = new FxTransEntityNew(0, 0, 0, 0, (String) null, 0.0F, false, 0, 255);
            mediaClip.fxTransEntityNew = fxTransEntityNew2;
            mediaClip.effectDuration = fxTransEntityNew2.duration;
            mediaClip.effectID = fxTransEntityNew2.transId;
            mediaClip.effectPath = fxTransEntityNew2.effectPath;
            mediaClip.effectMode = fxTransEntityNew2.effectMode;
        }
        boolean hasFilter;
        // A collage clip whose collage effect file exists never has a transition effect. Any other
        // clip has one when it has an effect id other than -1 or a non-null effect path.
        mediaClip.hasEffect = (!mediaClip.isVideoCollageClip || !FileUtils.fileExists(mediaClip.videoCollageEffectPath))
                && (mediaClip.effectID != -1 || mediaClip.effectPath != null);
        FxFilterEntity fxFilterEntity = mediaClip.fxFilterEntity;
        Unit unit2 = null;
        if (fxFilterEntity != null) {
            mediaClip.fiterEffectID = fxFilterEntity.filterId;
            mediaClip.filterEffectPath = fxFilterEntity.filterPath;
            // filterPower is copied only for filter type 0; for other types the clip keeps
            // whatever power it already had.
            if (fxFilterEntity.type == 0) {
                mediaClip.filterPower = fxFilterEntity.filterPower;
            }
            unit2 = Unit.INSTANCE;
        }
        // As with the transition, a default filter entity is stored when none is present, so
        // fxFilterEntity is non-null afterwards.
        if (unit2 == null) {
            FxFilterEntity fxFilterEntity2 = new FxFilterEntity(0, 0, 0, 0, (String) null, 0.0F, 0.0F, false, 0.0F, 0, 0, 0, 0L, 0L, 16383);
            mediaClip.fxFilterEntity = fxFilterEntity2;
            mediaClip.fiterEffectID = fxFilterEntity2.filterId;
            mediaClip.filterEffectPath = fxFilterEntity2.filterPath;
            if (fxFilterEntity2.type == 0) {
                mediaClip.filterPower = fxFilterEntity2.filterPower;
            }
        }
        // A filter id of -1 counts as a filter only when its path names an existing file. Any
        // other id counts as a filter on its own.
        if (mediaClip.fiterEffectID == -1) {
            String filterPath = mediaClip.filterEffectPath;
            hasFilter = filterPath != null && FileUtils.fileExists(filterPath);
        } else {
            hasFilter = true;
        }
        mediaClip.hasFiterEffect = hasFilter;
        // For images, a cached image that is a regular file is preferred. Its stored size is used
        // if known; otherwise the size is read from the file. If that read gives a zero size, the
        // cache path is dropped and the real size is used. Without a usable cache, the stored real
        // size is used, or it is read from the original path when zero.
        if (mediaClip.mediaClipType == imageType) {
            String str = mediaClip.cacheImagePath;
            if (str == null || !FileUtils.isRegularFile(str)) {
                width = mediaClip.video_w_real;
                height = mediaClip.video_h_real;
                if (width == 0 || height == 0) {
                    // Indexes 1 and 2 of the returned array are used as width and height.
                    iArr = ImageInfoUtils.getImageInfo(mediaClip.path);
                    width = iArr[1];
                    height = iArr[2];
                }
            } else {
                width = mediaClip.video_w_real_cache_image;
                height = mediaClip.video_h_real_cache_image;
                if (width == 0 || height == 0) {
                    iArr = ImageInfoUtils.getImageInfo(mediaClip.cacheImagePath);
                    width = iArr[1];
                    height = iArr[2];
                    if (width == 0 || height == 0) {
                        mediaClip.cacheImagePath = null;
                        width = mediaClip.video_w_real;
                        height = mediaClip.video_h_real;
                    } else {
                        mediaClip.video_w_real_cache_image = iArr[1];
                        mediaClip.video_h_real_cache_image = iArr[2];
                    }
                }
            }
            mediaClip.width = width;
            mediaClip.height = height;
            // This value is not reduced modulo 360. Example: a video_rotate of 90 and a
            // lastRotation of 0 give 450.
            mediaClip.rotationNew = (mediaClip.video_rotate - mediaClip.lastRotation) + 360;
            Logger2.INSTANCE.log(ToolScreenLog.instance.getLogCategory(), "MyView", "pic mediaClip.topleftXLoc=" + mediaClip.topleftXLoc + "mediaClip.topleftYLoc=" + mediaClip.topleftYLoc + "adjustWidth=" + mediaClip.adjustWidth + "adjustHeight=" + mediaClip.adjustHeight + "fxMediaClipEntity.rotationNew = " + mediaClip.rotationNew);
        } else {
            // For video the pic size is also set to the real size. For images picWidth and
            // picHeight are not set here.
            mediaClip.width = mediaClip.video_w_real;
            mediaClip.height = mediaClip.video_h_real;
            mediaClip.picWidth = mediaClip.video_w_real;
            mediaClip.picHeight = mediaClip.video_h_real;
            mediaClip.rotationNew = (mediaClip.video_rotate - mediaClip.lastRotation) + 360;
            Logger2.INSTANCE.log(ToolScreenLog.instance.getLogCategory(), "MyView", "video mediaClip.topleftXLoc=" + mediaClip.topleftXLoc + "mediaClip.topleftYLoc=" + mediaClip.topleftYLoc + "adjustWidth=" + mediaClip.adjustWidth + "adjustHeight=" + mediaClip.adjustHeight + "fxMediaClipEntity.rotationNew = " + mediaClip.rotationNew + "fxMediaClipEntity.video_rotation = " + mediaClip.video_rotate);
        }
        mediaClip.rotation = mediaClip.video_rotate;
        return mediaClip;
    }

    /**
     * Loads a timeline into a preview view that was just created for it, the same way as
     * initOperationData.
     */
    public static final void loadTimeline(EditorView editorView, TimelineController timelineController) {
        initOperationData(editorView, timelineController);
    }

    /**
     * Rebuilds every play list on the controller from its project, then resets the view. The
     * rebuild and the reset are both skipped while editorView.dataLoading is set.
     */
    public static final void initOperationData(EditorView editorView,
                                               TimelineController timelineController) {
        editorView.appendPending = false;
        // The clip range covers every clip; with no clips it becomes 0 to -1.
        editorView.setClipRange(0, timelineController.project.clips.size() - 1);
        Logger2.INSTANCE.log(ToolScreenLog.instance.getLogCategory(), "MyView", "Init initOperationData() start");
        if (!editorView.dataLoading) {
            // From here on editorView.project and timelineController are the same object, so
            // writes through either are seen through both.
            editorView.project = timelineController;
            if (timelineController.project.clips.size() != 0) {
                ArrayList<MediaClip> arrayList = timelineController.project.clips;
                int size3 = arrayList.size();
                // The first real clip gets a fresh default transition, so the timeline never opens
                // with one. When clip 0 is an append clip and another follows, that next clip is
                // the one reset. This runs before initMediaClip, which copies the defaults into
                // the clip's effect fields.
                MediaClip mediaClip2 = arrayList.get(0);
                if (mediaClip2.isAppendClip && size3 > 1) {
                    mediaClip2 = arrayList.get(1);
                }
                mediaClip2.fxTransEntityNew = new FxTransEntityNew(0, 0, 0, 0, (String) null, 0.0F, false, 0, 255);
                for (int i = 0; i < size3; i++) {
                    MediaClip mediaClip5 = arrayList.get(i);
                    if (mediaClip5.serialUUID == 1) {
                        mediaClip5.serialUUID = timelineController.nextId();
                    }
                    initMediaClip(editorView, mediaClip5, i);
                }
                if (SharedHolder.instance == null) {
                    SharedHolder.instance = new SharedHolder();
                }
            }
            int size4 = timelineController.project.clips.size();
            for (int i3 = 0; i3 < size4; i3++) {
                try {
                    MediaClip mediaClip7 = timelineController.project.clips.get(i3);
                    if (mediaClip7.mediaClipType == MediaType.Video && mediaClip7.width * mediaClip7.height >= 8294400) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This is reset just before the branch below, which uses it to choose initEffectList's
            // doublePlay flag.
            DensityHolder.translationDone = false;
            Logger2.INSTANCE.log(ToolScreenLog.instance.getLogCategory(), "MyView", "fxMediaDatabase.getTranslationType() " + 0);
            TimelineController project = editorView.project;
            FxConfig fxConfig = project.backgroundMusic;
            // With no template config, clip timing comes from initEffectList. Otherwise each
            // template slot gives its clip's time range and crop, and the config gives
            // fixedDuration.
            if (fxConfig == null) {
                if (DensityHolder.translationDone) {
                    initEffectList(editorView, timelineController, 0, true);
                } else {
                    initEffectList(editorView, timelineController, 0, false);
                }
            } else {
                ArrayList<MediaClip> clips = project.project.clips;
                if (clips != null) {
                    for (SlotConfig slotConfig : fxConfig.slotList) {
                        int slotNum = slotConfig.slotNum;
                        // Slots that number past the last clip are ignored.
                        if (slotNum >= clips.size()) {
                            continue;
                        }
                        MediaClip mediaClip8 = clips.get(slotNum);
                        float startSeconds = slotConfig.getStartSeconds();
                        float msPerSecond = 1000;
                        // Slot seconds become clip milliseconds: a slot of 1.5 to 4.0 s gives
                        // startTime 1500 and endTime 4000. The crop ratio fields hold the slot's
                        // start and end seconds. initEffectList also stores seconds in these
                        // fields, and it resets them to 0 first.
                        mediaClip8.startTime = (long) (startSeconds * msPerSecond);
                        mediaClip8.endTime = (long) (slotConfig.getEndSeconds() * msPerSecond);
                        mediaClip8.cropLeftRatio = slotConfig.getStartSeconds();
                        mediaClip8.cropTopRatio = slotConfig.getEndSeconds();
                        mediaClip8.duration = slotConfig.endTime - slotConfig.startTime;
                        // The template crop is applied only when the clip has no crop yet, meaning
                        // all four crop fields are zero.
                        if (mediaClip8.topleftXLoc == 0 && mediaClip8.topleftYLoc == 0 && mediaClip8.adjustWidth == 0 && mediaClip8.adjustHeight == 0) {
                            int i5 = mediaClip8.width;
                            int i6 = mediaClip8.height;
                            float f3 = (float) i5;
                            float f4 = (float) i6;
                            float f5 = f3 / f4;
                            mediaClip8.picWidth = i5;
                            mediaClip8.picHeight = i6;
                            float f6 = slotConfig.ratio;
                            // crop the clip to the slot's aspect ratio, centered
                            if (f5 > f6) {
                                // The clip is wider than the slot, so it keeps full height and its
                                // width is cut. Example: 1920x1080 into ratio 1.0 gives
                                // adjustWidth 1080 and x (1920 - 1080) / 2 = 420.
                                int adjustWidth = mediaClip8.adjustWidth = (int) (f4 * f6);
                                mediaClip8.adjustHeight = i6;
                                mediaClip8.topleftXLoc = (i5 - adjustWidth) / 2;
                                mediaClip8.topleftYLoc = 0;
                            } else if (f5 < f6) {
                                // The clip is taller than the slot, so it keeps full width and its
                                // height is cut. Example: 1080x1920 into ratio 1.0 gives
                                // adjustHeight 1080 and y 420.
                                mediaClip8.adjustWidth = i5;
                                int i7 = mediaClip8.adjustHeight = (int) (f3 / f6);
                                mediaClip8.topleftXLoc = 0;
                                mediaClip8.topleftYLoc = (i6 - i7) / 2;
                            } else {
                                // With equal ratios the full frame is used, and the top-left
                                // corner is set to 1,1, not 0,0.
                                mediaClip8.topleftXLoc = 1;
                                mediaClip8.topleftYLoc = 1;
                                mediaClip8.adjustWidth = i5;
                                mediaClip8.adjustHeight = i6;
                            }
                            mediaClip8.rotation = 360;
                        }
                    }
                    // The config duration is in milliseconds and fixedDuration is in seconds. Both
                    // sides name the same controller, as set above.
                    timelineController.fixedDuration = editorView.project.fixedDuration = fxConfig.duration / 1000.0F;
                    timelineController.focusedIndex = fxConfig.supportedSize;
                }
            }
            // The existing text list is reused if present and cleared. It is rebuilt only from
            // texts of type 0 that have a positive time span and are not cover texts. It is stored
            // back after the loop.
            ArrayList<TextEntity> textList = timelineController.textList;
            if (textList == null) {
                textList = new ArrayList<>();
            }
            textList.clear();
            ArrayList<TextEntity2> texts = timelineController.project.textEntities;
            if (texts.size() >= 1) {
                View glView = editorView.glView;
                if (glView != null) {
                    // The current view size and GL view position fill in the edit-view values of
                    // texts that have none, and give the target size for rescaling.
                    int i9 = editorView.viewWidth;
                    int i10 = editorView.viewHeight;
                    float x = glView.getX();
                    float y = editorView.glView.getY();
                    if (texts.size() > 0) {
                        // Same leading-clip offset as in scaleEffectList, except that a missing
                        // clip 0 gives no offset.
                        MediaClip clip = timelineController.getClip(0);
                        float coverDuration;
                        float appendDuration;
                        if (clip != null) {
                            if (clip.isAppendCover) {
                                coverDuration = clip.duration / 1000.0F;
                                if (timelineController.project.clips.size() > 1) {
                                    MediaClip clip2 = timelineController.getClip(1);
                                    if (clip2.isAppendClip) {
                                        appendDuration = clip2.duration / 1000.0F;
                                    } else {
                                        appendDuration = 0.0F;
                                    }
                                } else {
                                    appendDuration = 0.0F;
                                }
                            } else if (clip.isAppendClip) {
                                appendDuration = clip.duration / 1000.0F;
                                coverDuration = 0.0F;
                            } else {
                                coverDuration = 0.0F;
                                appendDuration = 0.0F;
                            }
                        } else {
                            coverDuration = 0.0F;
                            appendDuration = 0.0F;
                        }
                        for (TextEntity2 textEntity22 : texts) {
                            if (textEntity22.textType == 0 && !(textEntity22.endTime <= textEntity22.startTime) && !textEntity22.isCoverText) {
                                TextEntity textEntity = new TextEntity();
                                if (textEntity22.uuid == 1) {
                                    textEntity22.uuid = timelineController.nextId();
                                }
                                textEntity.layer = textEntity22.entityId;
                                textEntity.content = textEntity22.title;
                                // fontType is held as text and parsed here, so a value that is not
                                // numeric throws NumberFormatException. Values 1 to 36 are
                                // replaced by a palette entry; any other number is kept as its
                                // digits.
                                int fontType = Integer.parseInt(textEntity22.fontType);
                                textEntity.textFontType = String.valueOf(fontType);
                                if (1 <= fontType && fontType < 37) {
                                    textEntity.textFontType = ColorPalette.palette[fontType];
                                }
                                textEntity.textStyle = textEntity22.fxDynalTextEntity;
                                textEntity.textSize = 1.0f;
                                textEntity.textRotation = Math.round(textEntity22.rotateDegrees);
                                textEntity.textSpacing = 1.0f;
                                // A stored edit width of 0 means the text was never laid out. It
                                // is seeded with the current view, so its scale comes out as 1.
                                if (textEntity22.textModifyViewWidth == 0.0f) {
                                    textEntity22.textModifyViewWidth = (float) i9;
                                    textEntity22.textModifyViewHeight = (float) i10;
                                    textEntity22.textModifyViewPosX = x;
                                    textEntity22.textModifyViewPosY = y;
                                }
                                // Offsets are mapped from the edit view to the current view, and
                                // the width is scaled by the smaller axis factor. Example: 540x960
                                // to 1080x1920 gives factors 2 and 2, and offsetX 100 becomes 200.
                                // The new offsets and view size are written back to the source, so
                                // a later call at the same size scales by 1.
                                float f17 = (float) i9;
                                float f14 = textEntity22.textModifyViewWidth;
                                float f11 = f17 / f14;
                                float f19 = (float) i10;
                                float f16 = textEntity22.textModifyViewHeight;
                                float f12 = f19 / f16;
                                float xRatio = textEntity22.offsetX / f14;
                                float yRatio = textEntity22.offsetY / f16;
                                float min = Math.min(f11, f12);
                                float f18 = textEntity.textPosX = xRatio * f17;
                                float f20 = textEntity.textPosY = yRatio * f19;
                                textEntity.width = textEntity22.size * min;
                                textEntity22.offsetX = f18;
                                textEntity22.offsetY = f20;
                                textEntity22.textModifyViewWidth = f17;
                                textEntity22.textModifyViewHeight = f19;
                                // When a dynamic-text style exists, the render entity gets a
                                // scaled copy in place of the shared one. reserved1 is scaled by
                                // the x factor and reserved2 by the y factor; the motion fields
                                // are copied as they are.
                                FxDynalTextEntity fxDynalTextEntity = textEntity22.fxDynalTextEntity;
                                if (fxDynalTextEntity != null) {
                                    FxDynalTextEntity fxDynalTextEntity2 = new FxDynalTextEntity();
                                    textEntity.textStyle = fxDynalTextEntity2;
                                    fxDynalTextEntity2.reserved1 = (int) (((float) fxDynalTextEntity.reserved1) * f11);
                                    fxDynalTextEntity2.reserved2 = (int) (((float) fxDynalTextEntity.reserved2) * f12);
                                    fxDynalTextEntity2.move_direction = fxDynalTextEntity.move_direction;
                                    fxDynalTextEntity2.move_speed = fxDynalTextEntity.move_speed;
                                    fxDynalTextEntity2.is_loop = fxDynalTextEntity.is_loop;
                                }
                                // Drag points are scaled in place on the source list, which the
                                // render entity then shares through dragEntities.
                                if (!(min == 1.0f) && (!textEntity22.moveDragList.isEmpty())) {
                                    for (FxMoveDragEntity next : textEntity22.moveDragList) {
                                        next.posX *= min;
                                        next.posY *= min;
                                    }
                                }
                                float endTime;
                                if (textEntity22.isCoverText) {
                                    textEntity.startTime = textEntity22.startTime;
                                    endTime = textEntity22.endTime;
                                } else {
                                    // Regular texts are shifted past the leading clips. Example: a
                                    // 3.5 s offset and a text at 0 to 2 s give 3.5 to 5.5 s.
                                    float f21 = coverDuration + appendDuration;
                                    textEntity.startTime = textEntity22.startTime + f21;
                                    endTime = f21 + textEntity22.endTime;
                                }
                                textEntity.endTime = endTime;
                                textEntity.dragEntities = textEntity22.moveDragList;
                                textEntity.outlineColor = textEntity22.outlineColor;
                                textEntity.outlineWidth = textEntity22.outlineWidth;
                                textEntity.shadowColor = textEntity22.shadowColor;
                                textEntity.textAlpha = textEntity22.textAlpha;
                                textEntity.textAlign = textEntity22.subtitleTextAlign;
                                textEntity.isBold = textEntity22.isBold;
                                textEntity.isItalic = textEntity22.isSkew;
                                textEntity.isShadow = textEntity22.isShadow;
                                textEntity.startColor = textEntity22.startColor;
                                textEntity.endColor = textEntity22.endColor;
                                textEntity.gradientDirection = textEntity22.direction;
                                textEntity.backgroundColor = textEntity22.bgColor;
                                textEntity.bgAlpha = textEntity22.bgAlpha;
                                textEntity.isGradient = textEntity22.isGradient;
                                textEntity.fontPath = textEntity22.fontPath;
                                textList.add(textEntity);
                            }
                        }
                    }
                }
            }
            timelineController.textList = textList;
            // The subtitle list is rebuilt the same way, from texts of type 1 with a positive
            // span. Cover texts are included here and keep their unshifted times.
            ArrayList<TextEntity> subtitleStyleList = timelineController.subtitleStyleList;
            if (subtitleStyleList == null) {
                subtitleStyleList = new ArrayList<>();
            }
            subtitleStyleList.clear();
            ArrayList<TextEntity2> subtitleTexts = timelineController.project.textEntities;
            if (subtitleTexts.size() >= 1) {
                View glView = editorView.glView;
                if (glView != null) {
                    int viewWidth = editorView.viewWidth;
                    int viewHeight = editorView.viewHeight;
                    float x = glView.getX();
                    float y = editorView.glView.getY();
                    if (subtitleTexts.size() > 0) {
                        MediaClip clip = timelineController.getClip(0);
                        float coverDuration;
                        float appendDuration;
                        if (clip != null) {
                            if (clip.isAppendCover) {
                                coverDuration = clip.duration / 1000.0F;
                                if (timelineController.project.clips.size() > 1) {
                                    MediaClip clip2 = timelineController.getClip(1);
                                    if (clip2.isAppendClip) {
                                        appendDuration = clip2.duration / 1000.0F;
                                    } else {
                                        appendDuration = 0.0F;
                                    }
                                } else {
                                    appendDuration = 0.0F;
                                }
                            } else if (clip.isAppendClip) {
                                appendDuration = clip.duration / 1000.0F;
                                coverDuration = 0.0F;
                            } else {
                                coverDuration = 0.0F;
                                appendDuration = 0.0F;
                            }
                        } else {
                            coverDuration = 0.0F;
                            appendDuration = 0.0F;
                        }
                        for (TextEntity2 text : subtitleTexts) {
                            if (text.textType != 1 || text.endTime <= text.startTime) {
                                continue;
                            }
                            // The source's fade flag is forced to 0 before it is copied, so every
                            // subtitle entity built here has fade turned off.
                            text.subtitleIsFadeShow = 0;
                            TextEntity textEntity = new TextEntity();
                            if (text.uuid == 1) {
                                text.uuid = timelineController.nextId();
                            }
                            textEntity.layer = text.entityId;
                            textEntity.content = text.title;
                            textEntity.textFontType = "0";
                            textEntity.textStyle = text.fxDynalTextEntity;
                            textEntity.textSize = 1.0F;
                            textEntity.textRotation = Math.round(text.rotateDegrees);
                            if (text.textModifyViewWidth == 0.0F) {
                                text.textModifyViewWidth = viewWidth;
                                text.textModifyViewHeight = viewHeight;
                                text.textModifyViewPosX = x;
                                text.textModifyViewPosY = y;
                            }
                            float width = viewWidth;
                            float modifyWidth = text.textModifyViewWidth;
                            float height = viewHeight;
                            float modifyHeight = text.textModifyViewHeight;
                            float xRatio = text.offsetX / modifyWidth;
                            float yRatio = text.offsetY / modifyHeight;
                            // Same edit-view to current-view rescale as for regular texts, and it
                            // is also written back to the source.
                            float min = Math.min(width / modifyWidth, height / modifyHeight);
                            float posX = textEntity.textPosX = xRatio * width;
                            float posY = textEntity.textPosY = yRatio * height;
                            textEntity.width = text.size * min;
                            text.offsetX = posX;
                            text.offsetY = posY;
                            text.textModifyViewWidth = width;
                            text.textModifyViewHeight = height;
                            if (!(min == 1.0F) && !text.moveDragList.isEmpty()) {
                                for (FxMoveDragEntity drag : text.moveDragList) {
                                    drag.posX *= min;
                                    drag.posY *= min;
                                }
                            }
                            float endTime;
                            if (text.isCoverText) {
                                textEntity.startTime = text.startTime;
                                endTime = text.endTime;
                            } else {
                                float offset = coverDuration + appendDuration;
                                textEntity.startTime = text.startTime + offset;
                                endTime = offset + text.endTime;
                            }
                            textEntity.endTime = endTime;
                            // Full-time subtitles span 0 to the computed total duration. This
                            // overrides the shifted times on the render entity and is written into
                            // the source as well.
                            if (text.isFullTime) {
                                text.startTime = 0.0F;
                                float totalDuration = text.endTime = timelineController.computeDuration() / 1000.0F;
                                textEntity.startTime = text.startTime;
                                textEntity.endTime = totalDuration;
                            }
                            textEntity.dragEntities = text.moveDragList;
                            textEntity.subtitleEditorType = text.subtitleEditorType;
                            textEntity.subtitleStyleId = text.subtitleStyleId;
                            textEntity.subtitleU3dPath = text.subtitleU3dPath;
                            textEntity.subtitleIsFadeShow = text.subtitleIsFadeShow;
                            // Spacing follows the same uniform scale as the width.
                            textEntity.textSpacing = text.spacing * min;
                            textEntity.isItalic = text.isSkew;
                            textEntity.isShadow = text.isShadow;
                            Logger2 logger = Logger2.INSTANCE;
                            LogConfig logProvider = ToolScreenLog.instance;
                            logger.log(logProvider.getLogCategory(), "SubtitleByStyle",
                                    "xyz initSubtitleStyleListMult() textEntity.subtitleIsFadeShow:" + textEntity.subtitleIsFadeShow);
                            logger.log(logProvider.getLogCategory(), "SubtitleByStyle",
                                    "xyz initSubtitleStyleListMult() textEntity.textPosX:" + textEntity.textPosX + " | " + textEntity.textPosY);
                            // Centre ratios are relative to the current view and are computed only
                            // for a non-zero view. Render centres are used only when both are
                            // non-zero; otherwise both fall back to centerX and centerY. Example:
                            // a centre x of 540 in a 1080-wide view gives 0.5.
                            if (viewWidth != 0 && viewHeight != 0) {
                                float centerY = text.renderCenterY;
                                if (!(centerY == 0.0F)) {
                                    float centerX = text.renderCenterX;
                                    if (!(centerX == 0.0F)) {
                                        text.centerXRatio = centerX / width;
                                    } else {
                                        text.centerXRatio = text.centerX / width;
                                        centerY = text.centerY;
                                    }
                                } else {
                                    text.centerXRatio = text.centerX / width;
                                    centerY = text.centerY;
                                }
                                text.centerYRatio = centerY / height;
                            }
                            // posYRatio is measured from the bottom edge. Example: offsetY 480 in
                            // a 1920-high view gives (1920 - 480) / 1920 = 0.75.
                            float currentWidth = text.textModifyViewWidth;
                            if (!(currentWidth == 0.0F)) {
                                float currentHeight = text.textModifyViewHeight;
                                if (!(currentHeight == 0.0F)) {
                                    text.posXRatio = text.offsetX / currentWidth;
                                    text.posYRatio = (currentHeight - text.offsetY) / currentHeight;
                                }
                            }
                            textEntity.centerXRatio = text.centerXRatio;
                            textEntity.centerYRatio = text.centerYRatio;
                            textEntity.posXRatio = text.posXRatio;
                            textEntity.posYRatio = text.posYRatio;
                            textEntity.textAlpha = text.textAlpha;
                            textEntity.subtitleIsFadeShow = text.subtitleIsFadeShow;
                            // These are the rescaled offsets already written to the source, so
                            // they equal the positions computed above.
                            textEntity.textPosY = text.offsetY;
                            textEntity.textPosX = text.offsetX;
                            textEntity.textAlign = text.subtitleTextAlign;
                            subtitleStyleList.add(textEntity);
                        }
                    }
                }
            }
            timelineController.subtitleStyleList = subtitleStyleList;
            // Each sticker-style list is replaced by its rescaled, shifted copy. Each call reads
            // and replaces only its own list.
            timelineController.project.soundEffects = scaleEffectList(editorView, timelineController, 5);
            timelineController.project.voiceOvers = scaleEffectList(editorView, timelineController, 48);
            timelineController.project.subtitles = scaleEffectList(editorView, timelineController, 53);
            timelineController.project.watermarks = scaleEffectList(editorView, timelineController, 51);
            timelineController.project.audioTracks = scaleEffectList(editorView, timelineController, 6);
            timelineController.project.musicTracks = scaleEffectList(editorView, timelineController, 7);
            // Mosaic U3D entities are rescaled in place rather than copied. x uses the x factor, y
            // uses the y factor, and fxScale uses the smaller one. Example: a 720x1280 edit view
            // shown at 1080x1920 multiplies each of them by 1.5.
            ArrayList<FxU3DEntity> fxU3DList = timelineController.project.mosaics;
            if (fxU3DList.size() >= 1 && editorView.glView != null) {
                int viewWidth = editorView.viewWidth;
                int viewHeight = editorView.viewHeight;
                if (fxU3DList.size() > 0) {
                    for (FxU3DEntity u3d : fxU3DList) {
                        if (u3d.uuid == 1) {
                            u3d.uuid = timelineController.nextId();
                        }
                        if (u3d.fxModifyViewWidth == 0.0F) {
                            u3d.fxModifyViewWidth = viewWidth;
                            u3d.fxModifyViewHeight = viewHeight;
                        }
                        float width = viewWidth;
                        float xScale = width / u3d.fxModifyViewWidth;
                        float height = viewHeight;
                        float yScale = height / u3d.fxModifyViewHeight;
                        float min = Math.min(xScale, yScale);
                        u3d.offsetX *= xScale;
                        u3d.offsetY *= yScale;
                        u3d.fxScale *= min;
                        u3d.fxModifyViewWidth = width;
                        u3d.fxModifyViewHeight = height;
                    }
                }
            }
            // Picture-in-picture entities use the same in-place rescale as the mosaics.
            ArrayList<FxU3DEntity> extraFxU3DList = timelineController.project.pips;
            if (extraFxU3DList.size() >= 1 && editorView.glView != null) {
                int viewWidth = editorView.viewWidth;
                int viewHeight = editorView.viewHeight;
                if (extraFxU3DList.size() > 0) {
                    for (FxU3DEntity u3d : extraFxU3DList) {
                        if (u3d.uuid == 1) {
                            u3d.uuid = timelineController.nextId();
                        }
                        if (u3d.fxModifyViewWidth == 0.0F) {
                            u3d.fxModifyViewWidth = viewWidth;
                            u3d.fxModifyViewHeight = viewHeight;
                        }
                        float width = viewWidth;
                        float xScale = width / u3d.fxModifyViewWidth;
                        float height = viewHeight;
                        float yScale = height / u3d.fxModifyViewHeight;
                        float min = Math.min(xScale, yScale);
                        u3d.offsetX *= xScale;
                        u3d.offsetY *= yScale;
                        u3d.fxScale *= min;
                        u3d.fxModifyViewWidth = width;
                        u3d.fxModifyViewHeight = height;
                    }
                }
            }
            // The music list is rebuilt from entries that have a path and a positive span. Times
            // go from milliseconds to seconds. musicEnd is 0 when trim start equals trim end;
            // otherwise it is the trim end in seconds.
            ArrayList<MusicInfo> musicList = timelineController.musicList;
            if (musicList == null) {
                musicList = new ArrayList<>();
            }
            ArrayList<MusicEntity> musicClips = timelineController.project.musicClips;
            musicList.clear();
            int musicCount = musicClips.size();
            for (int index = 0; index < musicCount; index++) {
                MusicEntity music = musicClips.get(index);
                if (music != null && music.gVideoStartTime < music.gVideoEndTime && !TextUtils.isEmpty(music.path)) {
                    MusicInfo musicInfo = new MusicInfo();
                    if (music.uuid == 1) {
                        music.uuid = timelineController.nextId();
                    }
                    musicInfo.path = musicInfo.srcPath = music.path;
                    musicInfo.name = music.name;
                    musicInfo.musicStart = 0L / 1000.0F;
                    long trimStartTime = music.trimStartTime;
                    long trimEndTime = music.trimEndTime;
                    musicInfo.musicEnd = trimStartTime == trimEndTime - 0L ? 0.0F : trimEndTime / 1000.0F;
                    float start = music.gVideoStartTime / 1000.0F;
                    musicInfo.gVideoStartTime = start;
                    float end = musicInfo.gVideoEndTime = music.gVideoEndTime / 1000.0F;
                    musicInfo.volume = music.volume;
                    musicInfo.trimStart = trimStartTime / 1000.0F;
                    float totalDuration = timelineController.fixedDuration;
                    // Music that starts at or after fixedDuration is dropped. A later end is cut,
                    // and the cut is also written back to the source in milliseconds. Example:
                    // fixedDuration 10 and music at 8000 to 12000 give an end of 10 s and a source
                    // end of 10000. Anything left shorter than 0.01 s is dropped.
                    if (!(start >= totalDuration)) {
                        if (end > totalDuration) {
                            musicInfo.gVideoEndTime = totalDuration;
                            music.gVideoEndTime = (long) (totalDuration * 1000);
                        }
                        if (!(musicInfo.gVideoEndTime - start < 0.01)) {
                            musicList.add(musicInfo);
                        }
                    }
                }
            }
            timelineController.musicList = musicList;
            ArrayList<MusicEntity> voiceClips = timelineController.project.voiceClips;
            int voiceCount = voiceClips.size();
            // Voice clips build no list. Only the end of a clip that crosses fixedDuration is cut,
            // in milliseconds: 10.0 s gives 10000.
            for (int index = 0; index < voiceCount; index++) {
                MusicEntity voice = voiceClips.get(index);
                if (voice.gVideoStartTime < voice.gVideoEndTime && !TextUtils.isEmpty(voice.path)) {
                    if (voice.uuid == 1) {
                        voice.uuid = timelineController.nextId();
                    }
                    long totalMs = (long) (timelineController.fixedDuration * 1000);
                    if (voice.gVideoStartTime < totalMs && voice.gVideoEndTime > totalMs) {
                        voice.gVideoEndTime = totalMs;
                    }
                }
            }
            ArrayList<SoundInfo> soundList = timelineController.soundList;
            if (soundList == null) {
                soundList = new ArrayList<>();
            }
            Collections.synchronizedCollection(soundList).clear();
            // Sound entries are taken from collectFrames. Their millisecond times are cut to int
            // before they become seconds.
            List<FxU3DSoundEntity> sounds = timelineController.collectFrames();
            if (sounds != null) {
                float totalDuration = timelineController.fixedDuration;
                int soundCount = sounds.size();
                for (int index = 0; index < soundCount; index++) {
                    FxU3DSoundEntity sound = sounds.get(index);
                    if (sound.gVideoStartTime < sound.gVideoEndTime && !TextUtils.isEmpty(sound.path)) {
                        int startMs = (int) sound.gVideoStartTime;
                        int endMs = (int) sound.gVideoEndTime;
                        SoundInfo soundInfo = new SoundInfo();
                        if (sound.sort == 1) {
                            sound.sort = timelineController.nextId();
                        }
                        soundInfo.path = sound.path;
                        float start = startMs / 1000.0F;
                        soundInfo.gVideoStartTime = start;
                        float end = soundInfo.gVideoEndTime = endMs / 1000.0F;
                        soundInfo.duration = sound.duration / 1000.0F;
                        soundInfo.isLoop = sound.isLoop;
                        // The same rule as for music: a start at or after fixedDuration drops the
                        // entry, the end is cut to fixedDuration, and entries left under 0.01 s
                        // are dropped. The source sound entity is not changed.
                        if (!(start >= totalDuration)) {
                            if (end > totalDuration) {
                                soundInfo.gVideoEndTime = totalDuration;
                            }
                            if (!(soundInfo.gVideoEndTime - start < 0.01)) {
                                soundList.add(soundInfo);
                            }
                        }
                    }
                }
            }
            timelineController.soundList = soundList;
            Logger2.INSTANCE.log(ToolScreenLog.instance.getLogCategory(), "MyView", "Init initOperationData() end");
        }
        Logger2 logger = Logger2.INSTANCE;
        LogConfig logProvider = ToolScreenLog.instance;
        logger.log(logProvider.getLogCategory(), "MyView", "Init resetData refresh:true type:0 isThread:false");
        logger.log(logProvider.getLogCategory(), "MyView", "Init resetData refresh:true type:0 isThread:false");
        logger.log(logProvider.getLogCategory(), "MainActivity",
                "resetMediaList refresh:true mutex_init_data:" + editorView.dataLoading + " isThread:false");
        // The view reset runs only when no load is in progress, and it runs while dataLock is
        // held.
        if (!editorView.dataLoading) {
            logger.log(logProvider.getLogCategory(), "", "INITDATA--DO");
            editorView.dataLock.lock();
            editorView.resetData(0, false);
            editorView.dataLock.unlock();
        }
    }

    /**
     * Lays the clips end to end and builds one clip entity per clip, plus a transition entity
     * before each clip that has a usable transition. position is the running end time and overlap
     * is the transition time shared with the previous clip. Trim seconds and crop ratio fields are
     * written onto the project's clips, and the final position becomes fixedDuration. Modes 0 and
     * 1 build the layout; any other mode only clears the list.
     */
    public static final void initEffectList(EditorView editorView,
                                            TimelineController timelineController, int mode, boolean doublePlay) {
        MediaType imageType = MediaType.Image;
        ArrayList<EffectEntity> effectList = timelineController.effectList;
        if (effectList == null) {
            effectList = new ArrayList<>();
        }
        effectList.clear();
        String clipTime;
        if (mode != 0 && 1 != mode) {
            clipTime = "";
        } else {
            ArrayList<MediaClip> clips = timelineController.project.clips;
            if (clips.size() == 0) {
                // With no clips it returns before logging, and the effect list has already been
                // cleared.
                return;
            }
            @SuppressWarnings("unchecked")
            ArrayList<MediaClip> clipList = (ArrayList<MediaClip>) clips.clone();
            int size = clipList.size();
            // When clip 0 is an append clip, transitions can start only at index 2; otherwise they
            // can start at index 1.
            boolean firstIsAppend = clipList.get(0).isAppendClip;
            clipTime = "{\n";
            // running position on the timeline and the transition time shared with the previous clip
            float position = 0.0F;
            float overlap = 0.0F;
            for (int index = 0; index < size; index++) {
                MediaClip clip = clipList.get(index);
                // Trim and crop fields are reset first, so a crop start above 0 later on means a
                // transition was placed for this clip in this pass.
                clip.setTrimStartSec(0.0F);
                clip.setTrimEndSec(0.0F);
                clip.cropLeftRatio = 0.0F;
                clip.cropTopRatio = 0.0F;
                String entry = clipTime + index + ":";
                // A transition is built only when the previous step left a positive overlap and
                // the clip has an effect or head/tail text.
                if ((firstIsAppend && index > 1 || !firstIsAppend && index > 0)
                        && (clip.hasEffect || clip.isNewEngineHeadTailText) && overlap > 0.0F) {
                    EffectEntity transEffect = new EffectEntity();
                    transEffect.isMirrored = clip.isNewEngineHeadTailText;
                    transEffect.isReversed = clip.isVideoCollageClip;
                    transEffect.keyFrames = clip.videoCollageProperties;
                    transEffect.path = clip.videoCollageEffectPath;
                    int effectId = clip.effectID;
                    if (-1 != effectId) {
                        transEffect.effectId = effectId;
                    }
                    String effectPath = clip.effectPath;
                    if (effectPath != null) {
                        transEffect.name = effectPath;
                    }
                    transEffect.effectType = clip.effectMode;
                    // It is added only when it has an id or a name. maskParams is the previous
                    // clip and colorParams is this clip.
                    if (-1 != transEffect.effectId || transEffect.name != null) {
                        transEffect.maskParams = clipList.get(index - 1);
                        transEffect.colorParams = clip;
                        transEffect.reserved3 = 2;
                        MediaType clipType = clip.mediaClipType;
                        transEffect.startTime = position;
                        // For an image the transition takes up its own time and moves position
                        // forward. For a video it overlaps the clip without moving position.
                        // Example: position 5 and overlap 1 give an image transition of 5 to 6
                        // with position 6, and a video transition of 5 to 6 with position still 5.
                        if (imageType == clipType) {
                            position += clip.effectDuration;
                            transEffect.endTime = position;
                        } else {
                            transEffect.endTime = position + overlap;
                        }
                        effectList.add(transEffect);
                        // The transition's start and end are kept on the clip. Its start also
                        // becomes the clip's trim start, which the code further down leaves in
                        // place.
                        float transStart = clip.cropLeftRatio = transEffect.startTime;
                        clip.cropTopRatio = transEffect.endTime;
                        clip.setTrimStartSec(transStart);
                    }
                    entry = entry + "transEffect[" + transEffect.startTime + ',' + transEffect.endTime + ']';
                }
                EffectEntity clipEffect = new EffectEntity();
                clipEffect.isReversed = clip.isVideoCollageClip;
                clipEffect.keyFrames = clip.videoCollageProperties;
                clipEffect.path = clip.videoCollageEffectPath;
                clipEffect.effectId = 0;
                clipEffect.maskParams = clip;
                clipEffect.reserved3 = 2;
                clipEffect.effectType = 0;
                clipEffect.isMirrored = clip.isNewEngineHeadTailText;
                clipEffect.text = clip.newEngineHeadEffectText;
                MediaClip nextClip = null;
                MediaType nextType;
                float nextTransDuration;
                boolean nextHasEffect;
                // Looks ahead one clip. The next clip's transition counts only when that clip is
                // not an append clip and has an effect; the last clip has none to look at.
                if (index < size - 1) {
                    nextClip = clipList.get(index + 1);
                    nextType = nextClip.mediaClipType;
                    if (!nextClip.isAppendClip && nextClip.hasEffect) {
                        nextTransDuration = nextClip.effectDuration;
                        nextHasEffect = true;
                    } else {
                        nextHasEffect = false;
                        nextTransDuration = 0.0F;
                    }
                } else {
                    nextType = imageType;
                    nextHasEffect = false;
                    nextTransDuration = 0.0F;
                }
                // An image clip runs from position for fxDuration seconds.
                if (imageType == clip.mediaClipType) {
                    clipEffect.startTime = position;
                    if (clip.isVideoCollageClip && FileUtils.fileExists(clip.videoCollageEffectPath)) {
                        clipEffect.startTime = 0.0F;
                        float duration = clip.fxDuration;
                        // A collage clip with its effect file starts at 0. When position is 0 or
                        // less, position becomes duration if duration is larger; when position is
                        // positive, it becomes duration if duration is smaller. Example: position
                        // 0 and duration 3 give 3; position 5 and duration 3 also give 3.
                        if (position <= 0.0F ? duration > position : duration < position) {
                            position = duration;
                        }
                    } else {
                        position += clip.fxDuration;
                    }
                    clipEffect.endTime = position;
                    // Sets the overlap for the next clip. The full transition is kept unless this
                    // is double play and the next clip is a video. In that case it is kept only
                    // when both clips outlast it, shortened to 1 s when both outlast 1 s, and
                    // dropped otherwise.
                    if (nextHasEffect) {
                        if (nextType != MediaType.Video || !doublePlay) {
                            overlap = nextTransDuration;
                        } else {
                            float nextDuration = nextClip.fxDuration;
                            if (nextDuration > nextTransDuration && clip.fxDuration > nextTransDuration) {
                                overlap = nextTransDuration;
                            } else if (nextDuration > 1.0F && clip.fxDuration > 1.0F) {
                                nextClip.effectDuration = 1.0F;
                                overlap = 1.0F;
                            } else {
                                nextClip.hasEffect = false;
                                nextClip.effectDuration = 0.0F;
                                overlap = 0.0F;
                            }
                        }
                    } else {
                        overlap = 0.0F;
                    }
                } else {
                    // A video clip starts after the overlap it shares with the transition before
                    // it.
                    clipEffect.startTime = position + overlap;
                    if (nextHasEffect) {
                        // shorten or drop the next transition when a clip is too short for it
                        adjustTransition:
                        {
                            // Double play also needs this clip's time after its incoming overlap
                            // to exceed the transition. Example: fxDuration 3, overlap 1, next
                            // transition 2.5 and next clip 4: 3 - 1 = 2 fails, but 2 and 4 both
                            // exceed 1, so the transition becomes 1 s.
                            if (doublePlay) {
                                if (clip.fxDuration - overlap > nextTransDuration) {
                                    if (nextClip.fxDuration > nextTransDuration) {
                                        break adjustTransition;
                                    }
                                }
                                if (clip.fxDuration - overlap > 1.0F) {
                                    if (nextClip.fxDuration > 1.0F) {
                                        nextClip.effectDuration = 1.0F;
                                        nextTransDuration = 1.0F;
                                    } else {
                                        nextClip.hasEffect = false;
                                        nextClip.effectDuration = 0.0F;
                                        nextTransDuration = 0.0F;
                                    }
                                } else {
                                    nextClip.hasEffect = false;
                                    nextClip.effectDuration = 0.0F;
                                    nextTransDuration = 0.0F;
                                }
                            } else {
                                // Single play checks only the next clip's length: it keeps the
                                // transition, falls back to 1 s, or drops it when the next clip is
                                // 1 s or shorter.
                                float nextDuration = nextClip.fxDuration;
                                if (!(nextDuration > nextTransDuration)) {
                                    if (!(nextDuration > 1.0F)) {
                                        nextClip.hasEffect = false;
                                        nextClip.effectDuration = 0.0F;
                                        nextTransDuration = 0.0F;
                                    } else {
                                        nextClip.effectDuration = 1.0F;
                                        nextTransDuration = 1.0F;
                                    }
                                }
                            }
                        }
                        // If a transition was placed for this clip, the trim end is counted from
                        // the trim start, which is held in milliseconds. Otherwise it is counted
                        // from the current position.
                        if (clip.cropLeftRatio > 0.0F) {
                            float startSec = clip.getTrimStartMs() / 1000.0F;
                            clip.setTrimEndSec(clip.getRealDuration() + startSec);
                        } else {
                            clip.setTrimEndSec(clip.getRealDuration() + position);
                        }
                        if (clip.isVideoCollageClip && FileUtils.fileExists(clip.videoCollageEffectPath)) {
                            clipEffect.startTime = 0.0F;
                            float duration = clip.getRealDuration();
                            if (position <= 0.0F ? duration > position : duration < position) {
                                position = clip.getRealDuration();
                            }
                        } else {
                            float duration = clip.getRealDuration();
                            // In double play the next transition is subtracted, so the next clip
                            // starts inside this one. Example: position 0, real duration 5 and a 1
                            // s transition advance position to 4 in double play and to 5 in single
                            // play.
                            if (doublePlay) {
                                duration -= nextTransDuration;
                            }
                            position += duration;
                        }
                    } else {
                        if (clip.isVideoCollageClip && FileUtils.fileExists(clip.videoCollageEffectPath)) {
                            clipEffect.startTime = 0.0F;
                            float duration = clip.getRealDuration();
                            if (position <= 0.0F ? duration > position : duration < position) {
                                position = clip.getRealDuration();
                            }
                        } else {
                            position += clip.getRealDuration();
                        }
                        // With no next transition, the next clip gets no overlap.
                        nextTransDuration = 0.0F;
                    }
                    clipEffect.endTime = position;
                    overlap = nextTransDuration;
                }
                effectList.add(clipEffect);
                // The trim start comes from the clip entity unless a transition already set it.
                // The trim end is filled only if it is still unset.
                if (clip.cropLeftRatio <= 0.0F) {
                    clip.setTrimStartSec(clipEffect.startTime);
                }
                if (clip.getTrimEndMs() <= 0) {
                    clip.setTrimEndSec(clipEffect.endTime);
                }
                // The log text grows clip by clip and is closed and logged after the loop.
                clipTime = entry + "clipEffect[" + clipEffect.startTime + ',' + clipEffect.endTime + ']'
                        + StringsKt.trimIndent("\n                    clip[" + clip.getTrimStartMs()
                        + ',' + clip.getTrimEndMs() + "]\n                    ");
            }
            // The laid-out end becomes the total duration that the music and sound clipping in
            // initOperationData reads.
            timelineController.fixedDuration = position;
            timelineController.effectList = effectList;
        }
        String result = clipTime + "}";
        LogCategory logCategory = ToolScreenLog.instance.getLogCategory();
        if (doublePlay) {
            Logger2.INSTANCE.log(logCategory, "MyView", "initEffectListDoublePlay TapMusicFunc clipTime:" + result + "\n");
        } else {
            Logger2.INSTANCE.log(logCategory, "MyView", "initEffectListSinglePlay TapMusicFunc clipTime:" + result + "\n");
        }
    }

    /**
     * Bits 2 and 4 of mask null out attr and fallback. With an attribute, the colour comes from
     * the dialog's theme, and the fallback is used when that gives 0. Without one, the colour
     * resource is used, or id 0 when color is null. The fallback must return a Number, or the cast
     * fails.
     */
    public static int resolveColor(MaterialDialog dialog, Integer color, Integer attr, Function0 fallback, int mask) {
        if ((mask & 2) != 0) {
            attr = null;
        }
        if ((mask & 4) != 0) {
            fallback = null;
        }
        Context context = dialog.getWindowContext();
        int resolved;
        if (attr != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr.intValue()});
            try {
                resolved = array.getColor(0, 0);
                if (resolved == 0 && fallback != null) {
                    resolved = ((Number) fallback.invoke()).intValue();
                }
            } finally {
                // The styled-attribute array is recycled in finally, so it is released even when
                // the fallback throws.
                array.recycle();
            }
        } else {
            resolved = ContextCompat.getColor(context, color != null ? color : 0);
        }
        return resolved;
    }

    /**
     * min is checked before max, so with min above max the result depends on which test is met
     * first. Example: clamp(5, 10, 0) gives 10.
     */
    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same order as the float version: clamp(-3, 0, 100) gives 0, and clamp(150, 0, 100) gives
     * 100.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Returns null while config is unset; otherwise it builds a new TikTokOpenApi.Impl for the
     * activity with the config's clientKey on every call.
     */
    public static TikTokOpenApi createShaderSet(Activity activity) {
        TikTokOpenConfig current = config;
        if (current == null) {
            return null;
        }
        return new TikTokOpenApi.Impl(activity, current.clientKey);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewInChildren(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        int childCount = group.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View found = group.getChildAt(index).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /**
     * The stored value is used only when hasNonNull finds it; a missing key, a JSON null, or an
     * element that is not an object gives the default.
     */
    public static boolean getBoolean(JsonElement element, String key, boolean defaultValue) {
        if (hasNonNull(element, key)) {
            return element.getAsJsonObject().get(key).getAsBoolean();
        }
        return defaultValue;
    }

    /**
     * Returns null for a missing or null key. A value that is present but is not an object makes
     * Gson's getAsJsonObject throw.
     */
    public static JsonObject getJsonObject(JsonElement element, String key) {
        if (hasNonNull(element, key)) {
            return element.getAsJsonObject().get(key).getAsJsonObject();
        }
        return null;
    }

    /**
     * Same lookup as getBoolean, and the value is converted with Gson's getAsString.
     */
    public static String getString(JsonElement element, String key, String defaultValue) {
        if (hasNonNull(element, key)) {
            return element.getAsJsonObject().get(key).getAsString();
        }
        return defaultValue;
    }

    /**
     * getActionButton runs first, so its exceptions apply here before any visibility check.
     */
    public static final boolean isActionButtonVisible(MaterialDialog dialog, WhichButton which) {
        return ViewVisibility.isVisible(getActionButton(dialog, which));
    }

    /**
     * True only when the element is a non-null JSON object that has the key and holds a non-null
     * value under it.
     */
    public static boolean hasNonNull(JsonElement element, String key) {
        boolean present = false;
        if (element != null && !element.isJsonNull() && element.isJsonObject()) {
            JsonObject asJsonObject = element.getAsJsonObject();
            if (asJsonObject.has(key) && asJsonObject.get(key) != null && !asJsonObject.get(key).isJsonNull()) {
                present = true;
            }
        }
        return present;
    }

    /**
     * Returns a new array with the same values, so writes to the result leave the original
     * unchanged. A null matrix throws NullPointerException.
     */
    public static final float[] copyMatrix(float[] matrix) {
        return matrix.clone();
    }
}
