/*
 * Lets the user adjust one photo clip of a timeline passed in the intent. onCreate reads the
 * timeline and clip index and clamps the index. It deep-copies the clip list through
 * serialization, so changes to the preview clip leave the timeline's own clips untouched. On the
 * first window focus it sizes the preview from the clip's slot ratio, plays the copied clip alone
 * in an EditorView, and hands the clip to zoomView after a short delay. finishWithResult releases
 * the preview and returns the timeline only when asked to update, and onDestroy frees the bitmaps.
 */
package com.obsavel.inshow.edit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ActionClickListener;

import app.render.BitmapHelper;
import app.render.BitmapHolder;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;
import com.obsavel.libenjoyvideoeditor.view.ZoomImageView;

import app.melvalio.actions.BaseEditorActivity;
import app.melvalio.actions.EditorFocusListener;
import app.melvalio.actions.ZoomClipSaver;

import effect.ClipEffect;

import app.events.WorkEvent;

import app.effect2.FxConfig;
import app.effect2.SlotConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.Objects;

import app.editor.media.MediaClip;
import app.editor.media.TimelineController;

import editor.timeline.ClipTimelineKt;

import app.export.EditorView;
import app.export.ExportCallback;

public class EditorPhotoActivity extends BaseEditorActivity {
    public static final int DEFAULT_VALUE = 0;
    public ZoomImageView zoomView;
    public FrameLayout contentLayout;
    public MediaClip mediaClip;
    /**
     * Clamped in onCreate to a valid position in timeline.project.clips.
     */
    public int clipIndex = DEFAULT_VALUE;
    /**
     * Display width in pixels, captured in onCreate; it is the base width for the preview size
     * computed in onWindowFocusChanged.
     */
    public int screenWidth;
    // 克隆后的片段
    public final ArrayList<MediaClip> clips = new ArrayList<>();
    /**
     * Cleared in onDestroy.
     */
    public final BitmapHolder resourceGuard = new BitmapHolder();
    /**
     * onWindowFocusChanged fires on every focus change, so this flag limits preview setup to the
     * first call.
     */
    public boolean focusHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_photo);
        final Intent intent = getIntent();
        timeline = (TimelineController) intent.getSerializableExtra("serializableMediaData");
        intent.getIntExtra("renderingTime",
                DEFAULT_VALUE);

        // With no timeline or no clips the activity finishes, and none of the views below are
        // looked up.
        if (timeline == null ||
                timeline.project.clips == null || timeline.project.clips.size() == 0) {
            finish();
        } else {
            clipIndex = intent.getIntExtra("editorClipIndex",
                    DEFAULT_VALUE);
            // An out-of-range index falls back to the last clip: with 5 clips, 7 or -1 both become
            // 4.
            if (clipIndex >= timeline.project.clips.size() || clipIndex < 0) {
                clipIndex = timeline.project.clips
                        .size() - 1;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            mediaClip = timeline.project.clips
                    .get(clipIndex);

            // Deep copy of the clips through serialization
            ArrayList<MediaClip> clonedClips = null;
            // Writing and reading the list back yields new MediaClip objects that share nothing
            // with timeline.project.clips. Every object reachable from the list must be
            // Serializable for this to work.
            try {
                ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                ObjectOutputStream objectOut = new ObjectOutputStream(byteOut);
                objectOut.writeObject(timeline.project.clips);
                ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
                ObjectInputStream objectIn = new ObjectInputStream(byteIn);
                clonedClips = (ArrayList<MediaClip>) objectIn.readObject();
                byteOut.close();
                objectOut.close();
                byteIn.close();
                objectIn.close();
            } catch (OptionalDataException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            clips.addAll(clonedClips);

            // If the extras are missing, the current field values are kept.
            glWidthEditor = intent.getIntExtra("glWidthEditor", glWidthEditor);
            glHeightEditor = intent.getIntExtra("glHeightEditor", glHeightEditor);

            Toolbar toolbar = findViewById(com.obsavel.lib_ad.R.id.toolbar);
            toolbar.setTitle("Clip");
            setSupportActionBar(toolbar);
            // The up arrow is handled in onOptionsItemSelected, which routes it to onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            contentLayout = findViewById(R.id.fl_content);
            previewContainer = findViewById(R.id.conf_rl_fx_openglview);
            zoomView = findViewById(R.id.clip_zoom_view);
            findViewById(R.id.btn_ok).setOnClickListener(new ActionClickListener(this));
            zoomView.setOnZoomTouchListener(new ZoomClipSaver(this));

            // This first size comes from the intent; onWindowFocusChanged replaces it with the
            // size computed from the slot ratio.
            FrameLayout.LayoutParams zoomViewLayoutParams = new FrameLayout.LayoutParams(
                    glWidthEditor,
                    glHeightEditor);
            zoomViewLayoutParams.gravity = Gravity.CENTER;
            zoomView.setLayoutParams(zoomViewLayoutParams);

            zoomView.setOnFocusChangeListener(new EditorFocusListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the bitmaps held by this screen
        resourceGuard.clear();
        // The null check covers the case where onCreate finished early before zoomView was
        // assigned.
        if (zoomView != null) {
            zoomView.bitmapHolder.clear();
            zoomView.setImageBitmap(
                    (BitmapHelper) null);
        }
        System.gc();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!focusHandled) {
            focusHandled = true;
            // This local width shadows the field and is used only to make contentLayout a square
            // below; the preview width comes from this.screenWidth.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            if (timeline != null) {
                // The clip is re-read from the timeline; if there is none, setup stops, although
                // focusHandled is already set.
                mediaClip = timeline.getClip(clipIndex);
            }
            if (mediaClip == null) {
                return;
            }
            //-- 默认 1:1
            float picScale = 1.0f;
            if (timeline.backgroundMusic != null) {
                int index = clipIndex;
                // The ratio comes from the first slot with an empty mediaSource whose slotNum
                // equals clipIndex; otherwise it stays 1.
                for (SlotConfig slot : timeline.backgroundMusic.slotList) {
                    if (TextUtils.isEmpty(slot.mediaSource) && index == slot.slotNum) {
                        picScale = slot.ratio;
                        break;
                    }
                }
            }
            //-- 适配比例
            TimelineController timelineController = timeline;
            int previewWidth = this.screenWidth;
            FxConfig fxConfig = timelineController.backgroundMusic;
            int[] screenPara;
            // With no FxConfig the preview is a square of the screen width. Otherwise a ratio
            // above 1 keeps the width and shrinks the height: 1080 with 1.5 gives 1080x720. A
            // ratio of 1 or less keeps the height at the width and shrinks the width: 1080 with
            // 0.75 gives 810x1080.
            if (fxConfig == null) {
                screenPara = new int[]{0, previewWidth, previewWidth};
            } else {
                // The float cast avoids integer division; a zero compositeHeight gives Infinity or
                // NaN rather than an exception.
                timelineController.aspectRatio = (float) fxConfig.compositeWidth / fxConfig.compositeHeight;
                int previewHeight;
                if (picScale > 1.0) {
                    previewHeight = (int) (previewWidth / picScale);
                } else {
                    previewHeight = previewWidth;
                    previewWidth = (int) (previewWidth * picScale);
                }
                screenPara = new int[]{0, previewWidth, previewHeight};
            }
            glWidthEditor = screenPara[1];
            glHeightEditor = screenPara[2];
            // 监听预览加载状态
            ExportCallback mOnPreviewMsgListener = new ExportCallback() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgressChanged(int pos, int total) {
                }

                @Override
                public void onDataReady(WorkEvent param) {
                }

                @Override
                public void onStopped() {
                }
            };
            // Play the current clip alone in the preview container
            int playWidth = glWidthEditor;
            // The clip comes from the copied list, so zeroing its effect offsets below does not
            // change the timeline passed in.
            MediaClip clip = clips.get(clipIndex);
            ViewGroup container = previewContainer;
            if (container != null) {
                releaseMyView();
                TimelineController singleClipTimeline = new TimelineController();
                singleClipTimeline.project.clips.clear();
                // Every effect offset is set to 0 so the effects line up with time zero in the
                // one-clip timeline.
                if (clip.effects.size() > 0) {
                    float firstOffset = clip.effects.get(0).offset;
                    for (ClipEffect effect : clip.effects) {
                        effect.offset = 0.0F;
                    }
                }
                singleClipTimeline.project.clips.add(clip);
                // Uses the aspect ratio just set on the main timeline when an FxConfig exists.
                singleClipTimeline.aspectRatio = timeline.aspectRatio;
                EditorView editorView = new EditorView(this, playWidth, glHeightEditor, mOnPreviewMsgListener);
                mediaPlayer = editorView;
                container.removeAllViews();
                container.addView(editorView.glView);
                // With one clip in the list, the range is 0 to 0.
                editorView.setClipRange(0, singleClipTimeline.project.clips.size() - 1);
                ClipTimelineKt.initOperationData(editorView, singleClipTimeline);
            }
            // The content area becomes a square of the screen width, and zoomView is centred in it
            // at the computed preview size.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            contentLayout.setLayoutParams(layoutParams);
            previewContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams zoomViewLayoutParams = (FrameLayout.LayoutParams) zoomView.getLayoutParams();
            zoomViewLayoutParams.width = glWidthEditor;
            zoomViewLayoutParams.height = glHeightEditor;
            zoomViewLayoutParams.gravity = Gravity.CENTER;
            zoomView.setLayoutParams(zoomViewLayoutParams);
            if (mediaPlayer != null) {
                mediaPlayer.applyPlayingLayer(-1);
            }
            // Runs on the current thread's looper after 200 ms; clipLoaded is set only after
            // setMediaClip.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    zoomView.setMediaClip(mediaClip);
                    zoomView.clipLoaded = true;
                }
            }, 200);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back and the up arrow both finish without an update, so the result intent carries no
        // extras.
        finishWithResult(false);
    }

    /**
     * The result code is the same whether or not isUpdate is set; only when it is set does the
     * intent carry the clip index and the whole timeline.
     */
    public final void finishWithResult(boolean isUpdate) {
        synchronized (this) {
        }
        releaseMyView();
        final Intent intent = new Intent();
        if (timeline != null && timeline.backgroundMusic != null
                && clipIndex < timeline.backgroundMusic.slotList.size()) {
            Objects.requireNonNull(timeline.backgroundMusic.slotList.get(clipIndex));
        }
        if (isUpdate) {
            intent.putExtra("editorClipIndex",
                    clipIndex);
            intent.putExtra("serializableMediaData",
                    timeline);
        }
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }
}
