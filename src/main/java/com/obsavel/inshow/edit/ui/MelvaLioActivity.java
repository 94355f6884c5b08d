/*
 * Runs the template editor screen. initData reads the template directory and the replacement
 * paths, then builds a TimelineController of clips plus the template's background music and gives
 * it to the part list. onWindowFocusChanged works out the GL preview size from the template's
 * composite size or from the clips' shapes, and creates the EditorView. Playback reports come back
 * through the ExportCallback methods, which move the seek bar and select the template slot for the
 * current time. Child screens return through onActivityResult, which edits a clip in place, swaps
 * in a whole controller, or replaces a clip and forces the preview to be rebuilt on the next
 * window focus.
 */
package com.obsavel.inshow.edit.ui;

import app.coroutines.CoroutineUtils;

import logging.Logger2;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obsavel.framework.common.data.SerializableMap;
import com.obsavel.framework.common.data.SerializableSet;
import com.obsavel.framework.common.eventbusbean.EditCloseBean;
import com.obsavel.framework.common.ext.ContextExtKt;
import com.obsavel.framework.common.ext.ViewExtKt;
import com.obsavel.framework.common.mmkv.TellersAgent;
import com.obsavel.lib_ad.net.AdTrafficControl;
import com.obsavel.framework.common.mmkv.VipPref;
import com.obsavel.framework.common.utils.FileManagerUtil;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.framework.common.vip.VipPlayTools;
import com.obsavel.inshow.edit.ui.adapter.EditorPartListAdapter;
import com.obsavel.lib_ad.R;
import com.zhihu.matisse.MimeType;

import app.melvalio.actions.InjectableActivity;
import app.melvalio.actions.ProgressSeekListener;
import app.melvalio.actions.SpacingItemDecoration;
import app.melvalio.actions.MelvaLioClickListener;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;


import app.databinding3.VideoPlayerBinding;

import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;

import app.events.WorkEvent;

import app.editor.clip.SoundEntity;
import entity.VideoInfo;

import org.greenrobot.eventbus.EventBus;

import editor.timeline.ClipTimelineKt;
import androidx.lifecycle.LifecycleOwnerKt;

import app.util.FileUtils;
import app.util.ImageInfoUtils;
import app.util.MediaFileTypesKt;

import kotlin.jvm.functions.Function1;

import gallery.MediaItem;

import app.coroutine2.MediaUtils;

import hl.productor.aveditor.TimelineEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import listeners.PaidEventListener;

import app.editor.media.MediaClip;
import app.editor.media.TimelineController;

import fx.EglSurfaceView;
import fx.MediaType;

import app.model.IntTriple;

import app.inshow.template.TemplateHolder;
import app.inshow.template.model.TemplateModel;

import com.obsavel.framework.common.router.ARouterExtKt;

import java.io.FileNotFoundException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.export.EditorView;
import app.export.ExportCallback;
import app.export.MainThreadExportCallback;
import app.export.ToolScreenLog;

import app.editor.TimelineComposer;

import app.store.ScreenTool;

import sorting.SoundComparator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.effect2.FxConfig;
import app.effect2.MusicConfig;

import video.VideoInfoFactory;

/**
 * Editor screen opened through the "/melvalio/edit" route. It builds a TimelineController from the
 * template's config.json and the replacement paths, sizes the GL preview on window focus, and owns
 * the EditorView, which it must release before leaving or rebuilding.
 */
@Route(path = "/melvalio/edit")
public final class MelvaLioActivity extends InjectableActivity implements View.OnClickListener, ExportCallback {
    public static final int NONE_STATE;
    /**
     * Null until initData builds it, and still null if no replacement paths were passed. The photo
     * editor's result replaces it as a whole. Each reader checks it for null first.
     */
    public TimelineController mediaCollection;
    /**
     * The live preview. It is null before the first focus-driven build and again after
     * releasePlayer, so every playback method checks it before use.
     */
    public EditorView playerView;
    /**
     * Set once onWindowFocusChanged has built the preview, and cleared by releasePlayer. While it
     * is true, later focus changes build nothing.
     */
    public boolean viewReady;
    /**
     * Position of the clip a child screen is editing; -1 until set. onActivityResult uses it
     * directly as a list index for trim and replace results, so it must point at an existing clip
     * by then.
     */
    public int clipIndex = -1;
    /**
     * Display width in pixels, taken in initView and used to centre the watermark button's margins
     * against the preview.
     */
    public int screenWidth;
    /**
     * While true, onWindowFocusChanged will not build a preview. onStop resets it to false.
     */
    public boolean paused;
    public View actionItemText;
    /**
     * Template directory from the launch intent. config.json is read from it, and it goes to the
     * crop screen as template_path.
     */
    public String templatePath;
    /**
     * Media paths from the launch intent. Each path that loads becomes a clip. A replace result
     * overwrites the entry at clipIndex before the template is bound again.
     */
    public ArrayList<String> replaceMaterialPaths;
    @Autowired(name = "items")
    public ArrayList<MediaItem> items = new ArrayList<>();
    public EditorPartListAdapter adapter;
    /**
     * Position in ms of the current view, read just before a new EditorView replaces it; 0 when
     * there is no view at that moment.
     */
    public int renderingTime;
    // Set once an export has been started from this screen.
    public boolean exportStarted;

    /**
     * Preview size in pixels. Each build in onWindowFocusChanged overwrites it, and it is passed
     * to the photo editor as glWidthEditor and glHeightEditor. It stays 1080 by 1080 until the
     * first build.
     */
    public int glWidth = 1080;
    public int glHeight = 1080;
    @Autowired(name = "template_type")
    public String templateType;

    /**
     * Passed unchanged to parseTemplateConfig together with the config text and directory.
     */
    public int defaultDuration = -1;
    /**
     * Resolves MelvaLioModel on the first getViewModel call, using the activity's ViewModelStore
     * and default factory. The last lambda supplies the activity's default creation extras.
     */
    public final Lazy viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(MelvaLioModel.class),
            new ViewModelStoreProvider(this),
            new DefaultFactoryProvider(this), () -> getDefaultViewModelCreationExtras()
    );
    @Autowired(name = "media_type_set")
    public SerializableSet<MimeType> mediaTypeSet;
    /**
     * Empty map created on first access through getMediaMap.
     */
    public final Lazy mediaMapLazy = LazyKt.lazy(MediaMapFactory.INSTANCE);

    static {
        NONE_STATE = 0;
    }

    /**
     * Static accessor. The first call creates the map, and later calls return that same instance
     * from the lazy.
     */
    public static final SerializableMap getMediaMap(MelvaLioActivity activity) {
        return (SerializableMap) activity.mediaMapLazy.getValue();
    }

    /**
     * Opens EditorPhotoActivity on the whole timeline and releases the preview first. The current
     * playback position in ms goes along as renderingTime, 0 when there is no view. The result
     * comes back as request 65538 carrying a replacement TimelineController.
     */
    public static final void openPhotoEditor(MelvaLioActivity activity, int editorClipIndex) {
        EditorView myView = activity.playerView;
        TimelineEditor editor;
        int time;
        if (myView != null && (editor = myView.timelineEditor) != null) {
            // Converts microseconds to ms: a pts of 4,250,000 gives 4250.
            time = (int) (editor.getCurrentPtsUs() / 1000L);
        } else {
            time = 0;
        }
        // The position has to be read before this call, because releasePlayer sets playerView to
        // null.
        activity.releasePlayer();
        Intent intent = new Intent(activity, EditorPhotoActivity.class);
        intent.putExtra("editorClipIndex", editorClipIndex);
        intent.putExtra("serializableMediaData", activity.mediaCollection);
        intent.putExtra("glWidthEditor", activity.glWidth);
        intent.putExtra("glHeightEditor", activity.glHeight);
        intent.putExtra("renderingTime", time);
        activity.startActivityForResult(intent, 65538);
    }

    /**
     * Opens the clip at position for cropping: a photo in the photo editor (result 65538), a video
     * on the crop screen, whose result has the trim screen's form and so returns as 65537.
     */
    public static final void openItem(MelvaLioActivity activity, int position) {
        // Returns without doing anything when there is no timeline yet, or when getClip gives null
        // for this position.
        MediaClip clip = activity.mediaCollection == null ? null : activity.mediaCollection.getClip(position);
        if (clip == null) {
            return;
        }
        // mediaType 1 marks a photo. The replace path in onActivityResult sets this same value for
        // images.
        if (clip.mediaType == 1) {
            openPhotoEditor(activity, position);
            return;
        }
        ARouterExtKt.routeTo(activity, "/melvalio/crop", postcard -> {
            postcard.withString("template_path", activity.templatePath)
                    .withString("template_current_path", clip.path)
                    .withInt("template_crop_type", clip.mediaType)
                    .withInt("template_current_index", position);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, 65537);
    }

    /** Publishes the editor's template and its clips for the crop and volume screens. */
    public final void bindTemplate() {
        // If the template directory cannot be read, the FileNotFoundException is only logged and
        // no model is bound.
        try {
            TemplateModel model = new TemplateModel(templatePath, this);
            model.replaceMaterials(replaceMaterialPaths);
            TemplateHolder.bindModel(model);
        } catch (FileNotFoundException e) {
            Logger2.instance.error("模板数据错误！");
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // When the intent is null, templatePath and replaceMaterialPaths are both left null.
        this.templatePath = intent == null ? null : intent.getStringExtra("template_path");
        Intent intent2 = getIntent();
        this.replaceMaterialPaths = intent2 == null ? null : intent2.getStringArrayListExtra("template_replace_material_path");
        // Calling getViewModel here forces the lazy to create MelvaLioModel during setup.
        // requireNonNull throws if the model is null.
        Objects.requireNonNull(getViewModel());
        ((VideoPlayerBinding) getBinding()).rvPlayPart.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_8)));
        ((VideoPlayerBinding) getBinding()).rvPlayPart.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // The adapter must exist before initListener and the playback callbacks run, because each
        // of them throws an uninitialized-property exception when it is still null.
        this.adapter = new EditorPartListAdapter();
        RecyclerView recyclerView = ((VideoPlayerBinding) getBinding()).rvPlayPart;
        EditorPartListAdapter editorPartListAdapter = this.adapter;
        if (editorPartListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter(editorPartListAdapter);
        // The timeline is built only when none is held yet. A controller that is already present
        // is just handed to the adapter again below.
        if (this.mediaCollection == null) {
            File configFile = new File(templatePath, "config.json");
            String data = FileManagerUtil.INSTANCE.readJsonFromFile(configFile);
            // An empty or unreadable config returns here, before the adapter is given any project.
            if (TextUtils.isEmpty(data)) {
                Logger2.instance.error("模板数据错误！");
                return;
            }
            // The directory is passed with a trailing "/". musicPath below joins temp.name
            // and music.path with no separator.
            FxConfig temp = MediaUtils.parseTemplateConfig(data, this.defaultDuration, templatePath + "/");
            ArrayList<String> paths = this.replaceMaterialPaths;
            TimelineController timelineController;
            // Without replacement paths no timeline is built, and mediaCollection is set to null
            // further down.
            if (paths == null) {
                timelineController = null;
            } else {
                Log.e(getTAG(), "initMediaDB");
                timelineController = new TimelineController();
                timelineController.backgroundMusic = temp;
                // fixedDuration is the config duration divided by 1000: 15000 gives 15.0, and a
                // missing config gives 0.
                timelineController.fixedDuration = (temp == null ? 0 : temp.duration) / 1000.0F;
                for (String source : paths) {
                    Intrinsics.checkNotNullExpressionValue(source, "source");
                    // The timeline is capped at 60 clips. Any further paths are skipped by
                    // continue, and the loop keeps running without an error.
                    if (timelineController.project.clips.size() >= 60) {
                        continue;
                    }
                    MediaClip clip = MediaUtils.buildMediaInfo(source);
                    // A path whose errCode is nonzero is dropped, and the clips that remain keep
                    // the order of their paths.
                    if (clip.errCode != 0) {
                        continue;
                    }
                    // Each clip gets a fresh id from the controller and uses it as its index as
                    // well. reindexClips runs after every add.
                    clip.index = clip.id = timelineController.nextId();
                    timelineController.project.clips.add(clip);
                    timelineController.reindexClips();
                }
                if (temp != null) {
                    // Music is added only when the config has a music entry and the joined file
                    // path exists on disk; otherwise the timeline has no sound.
                    MusicConfig music = temp.music;
                    if (music != null) {
                        String musicPath = Intrinsics.stringPlus(temp.name, music.path);
                        float duration = temp.duration;
                        Log.e(getTAG(), "updateMusic ");
                        // Earlier sounds are cleared first, so the timeline ends up holding at
                        // most this one track.
                        timelineController.project.sounds.clear();
                        if (!new File(musicPath).exists()) {
                            Log.e(getTAG(), Intrinsics.stringPlus("music file is ", musicPath));
                        } else {
                            // backgroundMusic was set to temp above, so this is temp.duration, or
                            // 0 when there is no config.
                            FxConfig config = timelineController.backgroundMusic;
                            long totalDuration;
                            if (config == null) {
                                totalDuration = 0L;
                            } else {
                                totalDuration = config.duration;
                            }
                            SoundEntity sound = new SoundEntity(0, 0, 0, null, null, null, 0L, false, false, null, false, 0, 0, false,
                                    false, false, null, false, 0, 524287);
                            sound.duration = totalDuration;
                            sound.path = musicPath;
                            sound.localPath = musicPath;
                            // The track loops at full volume, with its volume and volumeTmp both
                            // at 100.
                            sound.isLoop = true;
                            sound.name = "";
                            sound.volume = 100;
                            sound.volumeTmp = 100;
                            sound.musicType = 0;
                            sound.end_time = (long) duration;
                            sound.end_time = totalDuration;
                            timelineController.project.sounds.clear();
                            sound.id = timelineController.nextId();
                            // A non-positive end time falls back to the sound's own duration.
                            if (sound.end_time <= 0L) {
                                sound.end_time = sound.duration;
                            }
                            long start = 0;
                            sound.gVideoStartTime = start;
                            timelineController.project.sounds.add(sound);
                            // After the sort, the length is clamped to the next sound's start or,
                            // when this is the last or only sound, to the timeline length. Here
                            // the list holds only this sound, so the size is 1 and the timeline
                            // branch applies.
                            Collections.sort(timelineController.project.sounds, new SoundComparator());
                            int fxIndex = timelineController.project.sounds.indexOf(sound);
                            int size = timelineController.project.sounds.size();
                            // Converts the timeline length back to ms: a fixedDuration of 15.0
                            // gives 15000.
                            long totalMs = (long) (timelineController.fixedDuration * 1000);
                            long length;
                            long soundStart;
                            if (size != 1 && fxIndex != size - 1) {
                                SoundEntity nextSound = timelineController.project.sounds.get(fxIndex + 1);
                                long nextStart = nextSound.gVideoStartTime;
                                if (nextStart - start >= 150L) {
                                    length = sound.end_time - 0L;
                                    soundStart = sound.gVideoStartTime;
                                    if (length < nextStart - soundStart) {
                                        sound.gVideoEndTime = length + soundStart;
                                    } else {
                                        sound.gVideoEndTime = nextStart;
                                    }
                                } else {
                                    timelineController.project.sounds.remove(sound);
                                }
                            } else if (totalMs - start >= 150L) {
                                length = sound.end_time - 0L;
                                soundStart = sound.gVideoStartTime;
                                // The end is clamped to the timeline. With totalMs at 15000, an
                                // end_time of 20000 gives a gVideoEndTime of 15000, while an
                                // end_time of 9000 keeps 9000.
                                if (length < totalMs - soundStart) {
                                    sound.gVideoEndTime = length + soundStart;
                                } else {
                                    sound.gVideoEndTime = totalMs;
                                }
                            } else {
                                timelineController.project.sounds.remove(sound);
                            }
                        }
                    }
                }
            }
            // Stored even when it is null. bindTemplate then publishes the template using the same
            // replacement paths.
            this.mediaCollection = timelineController;
            bindTemplate();
        }
        // Reached after a fresh build and also when a controller was already held. setProject gets
        // null when no replacement paths were given.
        EditorPartListAdapter editorPartListAdapter2 = this.adapter;
        if (editorPartListAdapter2 != null) {
             editorPartListAdapter2.setProject(mediaCollection);
        }else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ((VideoPlayerBinding) getBinding()).sbProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        ((VideoPlayerBinding) getBinding()).ivPlayStatus.setOnClickListener(this);
        // initData must have created the adapter before this point; otherwise this throws.
        EditorPartListAdapter editorPartListAdapter = this.adapter;
        if (editorPartListAdapter != null) {
            editorPartListAdapter.setOnItemChildClickListener(new PaidEventListener(this));
        }else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        ((VideoPlayerBinding) getBinding()).btWatermark.setOnClickListener(new MelvaLioClickListener(this, 1));
    }

    /**
     * Static access to the binding, cast to the screen's VideoPlayerBinding.
     */
    public static final VideoPlayerBinding getEditBinding(MelvaLioActivity melvaLioActivity) {
        return (VideoPlayerBinding) melvaLioActivity.getBinding();
    }

    /**
     * Every call reads the same lazy, so the model is created once and then reused.
     */
    @Override
    public MelvaLioModel getViewModel() {
        return (MelvaLioModel) viewModelLazy.getValue();
    }

    /**
     * Starts the native timeline unless it has been released, after first resetting the encode
     * state whenever rendering is enabled, and marks the view as playing. The button shows the
     * pause icon even when there is no view.
     */
    public final void startPlayback() {
        EditorView myView = this.playerView;
        if (myView != null && myView.timelineEditor != null) {
            if (myView.encodeState.renderEnabled) {
                myView.resetEncodeState();
            }
            TimelineEditor timeline = myView.timelineEditor;
            if (!timeline.released) {
                timeline.nativeStart(timeline.weakRefPtr);
            }
            myView.encodeState.playing = true;
        }
        ((VideoPlayerBinding) getBinding()).ivPlayStatus.setImageResource(R.drawable.btn_edit_pause);
    }

    /**
     * Detaches the preview at once and leaves the real pause and release to a coroutine on the
     * main dispatcher. When this returns, playerView is null and the GL container is empty.
     */
    public final void releasePlayer() {
        EditorView myView = this.playerView;
        if (myView != null) {
            Log.e(getTAG(), "release myview");
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            CoroutineUtils.launch(scope, Dispatchers.getMain(), CoroutineStart.ATOMIC, new ReleaseMyViewCoroutine(myView, null));
            // Cleared straight away so later calls see no view. The coroutine keeps its own
            // reference and releases that view.
            this.playerView = null;
            ((VideoPlayerBinding) getBinding()).glContainer.removeAllViews();
        }
        // Reset even when there was no view, so the next window focus builds a new preview.
        viewReady = false;
    }

    @Override
    public void onProgressChanged(int max, int progress) {
        // Reports are ignored unless the view is playing, so a paused preview leaves the bar, the
        // time label and the selected slot unchanged.
        EditorView myView = this.playerView;
        if (!(myView != null && myView.isPlaying())) {
            return;
        }
        // The bar runs over the timeline's duration, in ms as the progress.
        ((VideoPlayerBinding) getBinding()).sbProgress.setMax(max);
        ((VideoPlayerBinding) getBinding()).sbProgress.setProgress(progress);
        ((VideoPlayerBinding) getBinding()).tvPlayTime.setText(getViewModel().formatTime(progress / 1000));
        TimelineController mediaDB = this.mediaCollection;
        if (mediaDB != null) {
            FxConfig fx = mediaDB.backgroundMusic;
            if (fx != null) {
                // slotNumAt maps seconds on the template's timeline to a slot, and the part list
                // selects that position. Without template music nothing is selected.
                int slot = fx.slotNumAt(progress / 1000.0f);
                EditorPartListAdapter editorPartListAdapter = this.adapter;
                if (editorPartListAdapter != null) {
                        editorPartListAdapter.setSelectedPosition(slot);
                }else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            }
        }
        Logger2 logger = Logger2.instance;
        StringBuilder sb = new StringBuilder();
        sb.append(getTAG());
        sb.append(" :onUpdateCurrentTime : ");
        sb.append(progress);
        sb.append('/');
        sb.append(max);
        logger.debug(sb.toString());
    }

    @Override
    public void onStopped() {
        // End of playback: pauses, rewinds the view to 0, and resets the bar, the time label and
        // the selected slot to their start values. Without a view, only the UI is reset.
        Logger2 logger = Logger2.instance;
        logger.debug(Intrinsics.stringPlus(getTAG(), " :onPlayStop"));
        pausePlayback();
        EditorView myView = this.playerView;
        if (myView != null) {
            myView.seekTo(0);
        }
        TimelineController mediaDB = this.mediaCollection;
        if (mediaDB != null) {
            FxConfig fx = mediaDB.backgroundMusic;
            if (fx != null) {
                int slot = fx.slotNumAt(0.0f);
                EditorPartListAdapter editorPartListAdapter = this.adapter;
                if (editorPartListAdapter != null) {
                    editorPartListAdapter.setSelectedPosition(slot);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
            }
        }
        ((VideoPlayerBinding) getBinding()).sbProgress.setProgress(0);
        ((VideoPlayerBinding) getBinding()).tvPlayTime.setText(getViewModel().formatTime(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK (-1) is handled, so a cancelled child screen leaves the timeline as it
        // was. 65537 sets a clip's trim start, 65538 swaps in the photo editor's controller, 65539
        // replaces a clip with a picked file, and 65541 sets a clip's volume.
        if (-1 == resultCode) {
            MediaClip clip = null;
            switch (requestCode) {
                case 65537: {
                    float clipStartTime = 0.0F;
                    if (data != null) {
                        // Without data the trim start becomes 0.
                        clipStartTime = data.getFloatExtra("clip_start_time", 0.0F);
                    }
                    TimelineController mediaDB = this.mediaCollection;
                    if (mediaDB != null) {
                        ArrayList<MediaClip> clips = mediaDB.project.clips;
                        if (clips != null) {
                            // clipIndex must be a valid position here, because get throws for -1
                            // or for an index past the end of the list.
                            clip = clips.get(this.clipIndex);
                        }
                    }
                    if (clip == null) {
                        break;
                    }
                    // Divided by 1000 before it is stored: 2500 becomes 2.5.
                    clip.trimStartTime = clipStartTime / 1000.0F;
                    break;
                }
                case 65538: {
                    // The photo editor sends back a whole controller, which replaces the current
                    // one and the part list's project. The preview was released when the photo
                    // editor opened, so the next window focus builds it from this controller.
                    TimelineController result = (TimelineController) (data == null ? null
                            : data.getSerializableExtra("serializableMediaData"));
                    if (result != null) {
                        this.mediaCollection = result;
                        EditorPartListAdapter editorPartListAdapter = this.adapter;
                        if (editorPartListAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        editorPartListAdapter.setProject(result);
                    }
                    break;
                }
                case 65539: {
                    ArrayList<String> selectedPaths = data.getStringArrayListExtra("extra_result_selection_path");
                    // Exactly one picked path is accepted. No paths, or several, leave the
                    // timeline and the player as they are.
                    if (selectedPaths != null && !selectedPaths.isEmpty() && selectedPaths.size() == 1) {
                        ArrayList<String> paths = this.replaceMaterialPaths;
                        if (paths != null) {
                            // The picked path takes the same slot in the replacement list, and
                            // bindTemplate publishes the template again with it.
                            paths.set(this.clipIndex, selectedPaths.get(0));
                            bindTemplate();
                        }
                        TimelineController mediaDB = this.mediaCollection;
                        if (mediaDB != null) {
                            String path = selectedPaths.get(0);
                            int index = this.clipIndex;
                            // A new MediaClip replaces the old one in place, so trim, volume and
                            // other per-clip settings go back to MediaClip's defaults.
                            MediaClip newClip = new MediaClip();
                            newClip.path = path;
                            // A path that is not a media file leaves the old clip in place, but
                            // the player is still released below.
                            if (MediaFileTypesKt.isMediaFile(path)) {
                                if (MediaFileTypesKt.isVideoFile(path)) {
                                    newClip.clipType = 0;
                                    newClip.mediaClipType = MediaType.Video;
                                    VideoInfo info = VideoInfoFactory.open(newClip.path);
                                    int width = info.getWidth();
                                    // skip videos whose frame area exceeds the supported limit
                                    if (info.getHeight() * width <= 12746752) {
                                        // Width and height are swapped for a rotation of 90 or
                                        // 270. A 1920x1080 video at 90 stores width 1080 and
                                        // height 1920, while video_w_real and video_h_real keep
                                        // the raw 1920 and 1080.
                                        if (info.getRotation() % 180 == 0) {
                                            newClip.width = info.getWidth();
                                            newClip.height = info.getHeight();
                                        } else {
                                            newClip.height = info.getWidth();
                                            newClip.width = info.getHeight();
                                        }
                                        newClip.video_w_real = info.getWidth();
                                        newClip.video_h_real = info.getHeight();
                                        newClip.video_rotate = info.getRotation();
                                        // A cached duration of 0 is read from the native handle
                                        // while it is still open, before the release below.
                                        if (info.durationMs == 0) {
                                            info.durationMs = info.nativeDurationMs(info.handle);
                                        }
                                        newClip.duration = info.durationMs;
                                        info.release();
                                        // As in initData, the new id also serves as the index, and
                                        // reindexClips runs after the swap.
                                        newClip.index = newClip.id = mediaDB.nextId();
                                        mediaDB.project.clips.set(index, newClip);
                                        mediaDB.reindexClips();
                                    } else {
                                        // A video over the frame-area limit is released and not
                                        // used, so the old clip stays in place.
                                        info.release();
                                    }
                                } else {
                                    newClip.clipType = 1;
                                    newClip.mediaClipType = MediaType.Image;
                                    newClip.mediaType = 1;
                                    // Images get a fixed duration of 2000 and no trim.
                                    // getImageInfo returns width, height and rotation in that
                                    // order.
                                    newClip.duration = 2000L;
                                    int[] imageInfo = ImageInfoUtils.getImageInfo(newClip.path);
                                    newClip.video_w_real = imageInfo[0];
                                    newClip.video_h_real = imageInfo[1];
                                    newClip.video_rotate = imageInfo[2];
                                    newClip.trimStartTime = 0L;
                                    newClip.trimEndTime = 0L;
                                    newClip.index = newClip.id = mediaDB.nextId();
                                    mediaDB.project.clips.set(index, newClip);
                                    mediaDB.reindexClips();
                                }
                            }
                        }
                        // Releasing sets viewReady to false, so the next window focus builds a
                        // preview from the edited timeline.
                        releasePlayer();
                        EditorPartListAdapter editorPartListAdapter = this.adapter;
                        if (editorPartListAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                            throw null;
                        }
                        editorPartListAdapter.setProject(this.mediaCollection);
                    }
                    break;
                }
                // Result of the volume screen: its 0 to 1 volume becomes the clip's percentage,
                // so 0.4 gives 40.
                case 65541: {
                    TimelineController mediaDB = this.mediaCollection;
                    if (mediaDB != null && data != null) {
                        // The index returned by the volume screen takes priority, and clipIndex is
                        // only the fallback.
                        clip = mediaDB.getClip(data.getIntExtra("template_current_index", this.clipIndex));
                    }
                    if (clip != null) {
                        // Without a template_volume extra the current volume is kept: 40 goes to
                        // 0.4 and comes back as 40.
                        clip.videoVolume = Math.round(data.getFloatExtra("template_volume", clip.videoVolume / 100.0F) * 100);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        StatisticsAgent.INSTANCE.onFbEvent("视频编辑页面点击返回按钮", new Bundle());
        // Asks before leaving. Continue only dismisses the dialog. Exit dismisses it, returns
        // RESULT_OK with the current items list under mItems, and finishes the activity.
        MaterialDialog exitDialog = new MaterialDialog(this, ModalDialog.INSTANCE);
        exitDialog.message(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.string.edit_exit_tip, null, null);
        exitDialog.negativeButton(R.string.continue_text, null, ExitDialogDismisser.INSTANCE);
        // A local class so that the exit action can reach this activity's items, setResult and
        // finish.
        final class ExitConfirmAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                MaterialDialog dialog = (MaterialDialog) o;
                dialog.dismiss();
                MelvaLioActivity.this.setResult(-1, new Intent().putExtra("mItems", MelvaLioActivity.this.items));
                MelvaLioActivity.this.finish();
                return Unit.INSTANCE;
            }

            public ExitConfirmAction() {
                super(1);
            }
        }
        exitDialog.positiveButton(R.string.exit, null, new ExitConfirmAction());
        exitDialog.show();
        // The exit button is recoloured with the accent colour, looked up after show.
        ClipTimelineKt.getActionButton(exitDialog, WhichButton.POSITIVE).updateTextColor(ContextExtKt.getColorInt(this, R.color.colorAccent));
    }

    @Override
    public void onDataReady(WorkEvent workEvent) {
        // Only logs the event and changes nothing.
        Logger2 logger = Logger2.instance;
        logger.debug(getTAG() + " :onEffectRefreshComplete : " + workEvent);
    }

    @Override
    public void initView() {
        super.initView();
        // Records the display width for the watermark margins, then installs the toolbar as the
        // action bar with an up arrow and a back icon.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        VideoPlayerBinding mSBinding = (VideoPlayerBinding) getBinding();
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(toolbar.getResources().getText(R.string.edit));
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationIcon(R.drawable.ic_back_white);
        }
        StatisticsAgent.INSTANCE.onFbEvent("视频编辑页面展示", new Bundle());
    }

    @Override
    public int layoutResId() {
        return com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_activity;
    }

    @Override
    public int viewModelId() {
        return 14;
    }

    @Override
    public void onClick(View view) {
        // Only the play/pause button is handled. It toggles by the view's current isPlaying, and
        // with no view it goes to startPlayback, which then only shows the pause icon.
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.ivPlayStatus) {
            EditorView myView = this.playerView;
            boolean z = false;
            if (myView != null && myView.isPlaying()) {
                z = true;
            }
            if (z) {
                pausePlayback();
            }else {
                startPlayback();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers for EventBus so that an EditCloseBean closes this screen. onDestroy
        // unregisters again.
        EventBus.getDefault().register(this);
        // the export screen shows its banner only if it loaded before: export starts from here
        AdTrafficControl.INSTANCE.loadExportAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.menu.edit_menu_editor_activity, menu);
        // The export item uses a custom action view, so its clicks go to a listener on the inner
        // text view rather than through onOptionsItemSelected.
        MenuItem it2 = menu.findItem(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.action_export);
        it2.setActionView(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.edit_action_item);
        View actionView = it2.getActionView();
        View findViewById = actionView.findViewById(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.action_item_text);
        this.actionItemText = findViewById;
        actionItemText.setOnClickListener(new MelvaLioClickListener(this, 0));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the preview, then sets the watermark unlock back to false so it does not
        // outlast this editor. An exception from this clean-up is printed rather than thrown.
        releasePlayer();
        try {
            TellersAgent.INSTANCE.setSingleFuncUnlockStatus("watermaker", false);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(EditCloseBean editCloseBean) {
        // Any EditCloseBean closes the editor, whatever it contains, and the handler is delivered
        // on the main thread.
        Intrinsics.checkNotNullParameter(editCloseBean, "event");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Item id 16908332 goes through the same exit prompt as the back button.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the watermark button for super VIPs, or once the watermark function is unlocked.
        // This method only hides it; whether it shows is decided when the preview is built.
        if (VipPlayTools.isSuperVip()) {
            ((VideoPlayerBinding) getBinding()).btWatermark.setVisibility(8);
        } else {
            if(TellersAgent.INSTANCE.isUnlockFunc("watermaker")) {
                ((VideoPlayerBinding) getBinding()).btWatermark.setVisibility(8);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses whenever the screen stops, and clears paused so it does not block a later preview
        // build.
        pausePlayback();
        this.paused = false;
    }

    public final void pausePlayback() {
        // Pauses the native timeline unless it has been released, and posts the editor's
        // progressRunnable to its main handler. playing is cleared whenever a timeline exists, and
        // the play icon is shown in every case.
        EditorView myView = this.playerView;
        if (myView != null) {
            TimelineEditor timeline = myView.timelineEditor;
            if (timeline != null) {
                if (!timeline.released) {
                    timeline.nativePause(timeline.weakRefPtr);
                    timeline.mainHandler.post(timeline.progressRunnable);
                }
                myView.encodeState.playing = false;
            }
        }
        ((VideoPlayerBinding) getBinding()).ivPlayStatus.setImageResource(R.drawable.btn_edit_play);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Builds the preview once per release: on gaining focus with no ready view and no pause,
        // it sizes the GL surface, recreates the EditorView at that size, loads the timeline into
        // it and places the watermark. The size is worked out as [mode, width, height]. A template
        // with backgroundMusic uses its composite aspect; otherwise a fixed ratio or the clips'
        // shapes decide.
        if (hasFocus && !viewReady && !this.paused) {
            Log.e(getTAG(), "initMyview");
            ScreenTool screenTool = ScreenTool.instance;
            Objects.requireNonNull(screenTool);
            Intrinsics.checkNotNullParameter(this, "context");
            // The screen size is cached in ScreenTool and measured on first use only.
            if (ScreenTool.screenWidth == 0) {
                screenTool.updateScreenSize(this);
            }
            int screenW = ScreenTool.screenWidth;
            Intrinsics.checkNotNullParameter(this, "context");
            if (ScreenTool.screenHeight == 0) {
                screenTool.updateScreenSize(this);
            }
            int screenH = ScreenTool.screenHeight;
            TimelineController mediaDB = this.mediaCollection;
            int mainMode = 0;
            int[] iArr;
            // With no timeline the size is null, and the preview is built at 0 by 0.
            if (mediaDB == null) {
                iArr = null;
            } else {
                Intrinsics.checkNotNullParameter(mediaDB, "<this>");
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList<MediaClip> arrayList = mediaDB.project.clips;
                // With no clips, the preview takes the full screen width and height with mode 0.
                if (arrayList.size() == 0) {
                    iArr = new int[]{0, screenW, screenH};
                } else {
                    FxConfig fx = mediaDB.backgroundMusic;
                    if (fx == null) {
                        // Without a template, focusedIndex serves as the ratio mode used in the
                        // switch below. An unset -1 becomes 3 when selectedIndex is 1, and 0
                        // otherwise.
                        if (mediaDB.focusedIndex == -1) {
                            int selected = mediaDB.selectedIndex;
                            if (selected != -1 && selected == 1) {
                                mediaDB.focusedIndex = 3;
                            } else {
                                mediaDB.focusedIndex = 0;
                            }
                        }
                        int ratioMode = mediaDB.focusedIndex;
                        int videoMode = mediaDB.selectedIndex;
                        int width;
                        int clipMode;
                        // A ratio mode of 0 or below takes the size from the clips. Modes 1 to 7
                        // use fixed ratios against the screen width.
                        if (ratioMode <= 0) {
                            Intrinsics.checkNotNullParameter(mediaDB, "<this>");
                            ArrayList<MediaClip> clips = mediaDB.project.clips;
                            ArrayList mediaClipBeans = new ArrayList<>();
                            Object[] objArr;
                            if (clips.size() == 0) {
                                objArr = new Object[]{0, mediaClipBeans, Boolean.FALSE};
                            } else {
                                // One pass over the clips builds an IntTriple for each clip that
                                // is not appended. first and second hold width and height turned
                                // to the clip's own orientation, and third is 0 for landscape and
                                // 1 for portrait. Null clips are skipped.
                                int count = clips.size();
                                boolean[] isMediaLandscape = new boolean[count];
                                int index = 0;
                                boolean hasSquare = false;
                                boolean hasHorizon = false;
                                boolean hasFullHDFlag = false;
                                boolean isAppendClip = false;
                                while (index < count) {
                                    int next = index + 1;
                                    MediaClip mediaClip = clips.get(index);
                                    if (mediaClip == null) {
                                        index = next;
                                        continue;
                                    }
                                    if (mediaClip.isAppendClip) {
                                        if (index == 0) {
                                            isAppendClip = true;
                                        }
                                    } else {
                                        // The full-HD flag is set by any clip whose shorter raw
                                        // side is 1080 or more.
                                        if (!hasFullHDFlag && Math.min(mediaClip.video_w_real, mediaClip.video_h_real) >= 1080) {
                                            hasFullHDFlag = true;
                                        }
                                        IntTriple mediaClipBean = new IntTriple();
                                        int mediaRealW = mediaClip.video_w_real;
                                        mediaClipBean.first = mediaRealW;
                                        int mediaRealH = mediaClip.video_h_real;
                                        mediaClipBean.second = mediaRealH;
                                        int videoRotate = mediaClip.video_rotate;
                                        MediaType type = mediaClip.mediaClipType;
                                        if (mediaRealW == mediaRealH && !hasSquare) {
                                            hasSquare = true;
                                        }
                                        if (!hasHorizon && (type == MediaType.Image ? mediaRealW > mediaRealH
                                                : videoRotate % 180 == 0 ? mediaRealW > mediaRealH : mediaRealH > mediaRealW)) {
                                            hasHorizon = true;
                                        }
                                        MediaType videoType = MediaType.Video;
                                        int rotation = videoRotate % 180;
                                        boolean landscape;
                                        // A clip counts as landscape when it is at least as wide
                                        // as tall once rotation is applied. A 1920x1080 clip at 0
                                        // degrees is landscape; the same clip at 90 degrees is
                                        // portrait.
                                        if (type == videoType ? rotation == 0 ? mediaRealW >= mediaRealH : mediaRealW < mediaRealH
                                                : rotation == 0 ? mediaRealW >= mediaRealH : mediaRealW < mediaRealH) {
                                            landscape = true;
                                        } else {
                                            landscape = false;
                                        }
                                        isMediaLandscape[index] = landscape;
                                        // The first counted clip, or the second when the first is
                                        // an appended clip, sets mainMode to 1 for landscape or 2
                                        // for portrait. A later clip of the other orientation
                                        // drops it to 0, and it stays 0 after that.
                                        if (index != 0 && (!isAppendClip || index != 1)) {
                                            if (landscape ? mainMode != 1 : mainMode != 2) {
                                                mainMode = 0;
                                            }
                                        } else if (landscape) {
                                            mainMode = 1;
                                        } else {
                                            mainMode = 2;
                                        }
                                        if (landscape) {
                                            mediaClipBean.third = 0;
                                            if (mediaRealW < mediaRealH) { // 竖屏
                                                mediaClipBean.first = mediaRealH;
                                                mediaClipBean.second = mediaRealW;
                                            } else {
                                                mediaClipBean.first = mediaRealW;
                                                mediaClipBean.second = mediaRealH;
                                            }
                                        } else {
                                            mediaClipBean.third = 1;
                                            if (mediaRealW >= mediaRealH) { // 横屏
                                                mediaClipBean.first = mediaRealH;
                                                mediaClipBean.second = mediaRealW;
                                            } else {
                                                mediaClipBean.first = mediaRealW;
                                                mediaClipBean.second = mediaRealH;
                                            }
                                        }
                                        mediaClipBeans.add(mediaClipBean);
                                    }
                                    index = next;
                                }
                                // Square clips with no landscape clip give mode 3; otherwise the
                                // mode is the shared orientation, or 0 for mixed clips.
                                int resultMode = hasSquare && !hasHorizon ? 3 : mainMode;
                                ToolScreenLog toolScreenLog = ToolScreenLog.instance;
                                Objects.requireNonNull(toolScreenLog);
                                objArr = new Object[]{resultMode, mediaClipBeans, hasFullHDFlag};
                            }
                            clipMode = (Integer) objArr[0];
                            ArrayList beans = (ArrayList) objArr[1];
                            // An unset selectedIndex (-1) is chosen from the clip mode: 0 or 1
                            // gives 0, 2 gives 2, and 3 gives 1. The choice is saved back into the
                            // controller.
                            if (videoMode == -1) {
                                if (clipMode != 0 && clipMode != 1) {
                                    if (clipMode != 2) {
                                        if (clipMode == 3) {
                                            videoMode = 1;
                                        }
                                    } else {
                                        videoMode = 2;
                                    }
                                } else {
                                    videoMode = 0;
                                }
                            }
                            mediaDB.selectedIndex = videoMode;
                            System.out.println((Object) Intrinsics.stringPlus("videoMode:", Integer.valueOf(videoMode)));
                            arrayList.size();
                            float last = 0.0F;
                            if (videoMode != 0) {
                                if (videoMode != 1) {
                                    if (videoMode != 2) {
                                        width = screenW;
                                    } else {
                                        // Mode 2 finds the clip with the largest width-to-height
                                        // ratio and fits its height to the screen width. A
                                        // 1080x1440 clip on a 1080 screen gives a width of 810 and
                                        // a height of 1080.
                                        int size = beans.size();
                                        if (size > 0) {
                                            int maxIndex = 0;
                                            for (int k = 0; k < size; k++) {
                                                IntTriple bean = (IntTriple) beans.get(k);
                                                int second = bean.second;
                                                if (second != 0) {
                                                    float ratio = bean.first * 1.0F / second;
                                                    if (ratio > last) {
                                                        maxIndex = k;
                                                        last = ratio;
                                                    }
                                                }
                                            }
                                            IntTriple bean = (IntTriple) beans.get(maxIndex);
                                            int first = bean.first;
                                            if (first != 0) {
                                                width = first * screenW / bean.second;
                                            } else {
                                                width = screenW;
                                            }
                                        } else {
                                            width = screenW;
                                        }
                                        screenH = screenW;
                                    }
                                } else {
                                    // Mode 1 is a square with the screen width as its side.
                                    screenH = screenW;
                                    width = screenH;
                                }
                            } else {
                                // Mode 0 takes the widest landscape clip, or the first clip if
                                // none is landscape, and sets the height from its aspect, never
                                // flatter than 16:9. On a 1080 screen a 1920x1080 clip gives 607,
                                // and a 2400x1000 clip gives 450, which is raised to 607.
                                if (clipMode != 2) {
                                    int size = beans.size();
                                    if (size > 0) {
                                        int maxIndex = 0;
                                        for (int k = 0; k < size; k++) {
                                            IntTriple bean = (IntTriple) beans.get(k);
                                            int first = bean.first;
                                            if (first != 0 && bean.third == 0) {
                                                float ratio = first * 1.0F / bean.second;
                                                if (ratio > last) {
                                                    maxIndex = k;
                                                    last = ratio;
                                                }
                                            }
                                        }
                                        IntTriple bean = (IntTriple) beans.get(maxIndex);
                                        int first = bean.first;
                                        if (first != 0) {
                                            screenH = bean.second * screenW / first;
                                        }
                                        if ((float) screenH / screenW < 0.5625) {
                                            screenH = screenW * 9 / 16;
                                        }
                                    }
                                } else {
                                    // When all clips are portrait, mode 0 uses a 16:9 landscape
                                    // frame.
                                    screenH = screenW * 9 / 16;
                                }
                                width = screenW;
                            }
                        } else {
                            // Fixed ratios against the screen width: 1 is 16:9, 2 is 4:3, 3 is
                            // square, 4 and 5 are the portrait 3:4 and 9:16, 6 is 21:9, and 7 is
                            // 6:7 portrait. On a 1080 screen, mode 5 gives 607 by 1080.
                            switch (ratioMode) {
                                case 1:
                                    screenH = (int) (screenW * 9.0F / 16);
                                    width = screenW;
                                    break;
                                case 2:
                                    screenH = (int) (screenW * 3.0F / 4);
                                    width = screenW;
                                    break;
                                case 3:
                                    screenH = (int) (screenW * 1.0F / 1);
                                    width = screenW;
                                    break;
                                case 4:
                                    width = (int) (screenW * 3.0F / 4);
                                    screenH = screenW;
                                    break;
                                case 5:
                                    width = (int) (screenW * 9.0F / 16);
                                    screenH = screenW;
                                    break;
                                case 6:
                                    screenH = (int) (screenW * 9.0F / 21);
                                    width = screenW;
                                    break;
                                case 7:
                                    width = (int) (screenW * 6.0F / 7);
                                    screenH = screenW;
                                    break;
                                default:
                                    width = screenW;
                                    break;
                            }
                            // Fixed ratios always report clip mode 0.
                            clipMode = 0;
                        }
                        // Both sides are clamped to the screen width, so a preview sized from the
                        // clips never goes past a square of it.
                        int glW = width > screenW ? screenW : width;
                        int glH = screenH <= screenW ? screenH : screenW;
                        System.out.println((Object) Intrinsics.stringPlus("after videoMode:", Integer.valueOf(mediaDB.selectedIndex)));
                        Logger2.instance.debug("RenderViewManager",
                                Intrinsics.stringPlus("calculateGLViewSizeDynamic is  ",
                                System.currentTimeMillis() - currentTimeMillis));
                        iArr = new int[]{clipMode, glW, glH};
                    } else {
                        // The template path stores the template's supportedSize as the ratio mode
                        // and fits the composite aspect to the screen width. A 1920x1080 composite
                        // on a 1080 screen gives 1080 by 607, and a 1080x1920 composite gives 607
                        // by 1080.
                        mediaDB.focusedIndex = fx.supportedSize;
                        int compositeW = fx.compositeWidth;
                        int compositeH = fx.compositeHeight;
                        float ratio = (float) compositeW / compositeH;
                        int height;
                        if (compositeW >= compositeH) {
                            height = (int) (screenW / ratio);
                        } else {
                            height = screenW;
                            screenW = (int) (screenW * ratio);
                        }
                        iArr = new int[]{0, screenW, height};
                    }
                }
            }

            // Only the width and height are kept; the mode in the first slot is not stored.
            this.glWidth = iArr == null ? 0 : iArr[1];
            this.glHeight = iArr == null ? 0 : iArr[2];
            EditorPartListAdapter editorPartListAdapter = this.adapter;
            if (editorPartListAdapter != null) {
                editorPartListAdapter.setProject(this.mediaCollection);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }

            EditorView editorView = this.playerView;
            TimelineEditor editor;
            int time;
            // playerView is normally null at this point, so the time read here is 0 in that case.
            if (editorView != null && (editor = editorView.timelineEditor) != null) {
                time = (int) (editor.getCurrentPtsUs() / 1000L);
            } else {
                time = 0;
            }
            this.renderingTime = time;
            // The activity is passed both as the context and as the callback that receives
            // progress, start and stop reports.
            this.playerView = new EditorView(this, this.glWidth, this.glHeight, this);
            ((VideoPlayerBinding) getBinding()).glContainer.removeAllViews();
            EditorView fxView = this.playerView;
            if (fxView != null) {
                EglSurfaceView glSurfaceView2 = fxView.glView;
                if (glSurfaceView2 != null) {
                    ((VideoPlayerBinding) getBinding()).glContainer.addView(glSurfaceView2);
                }
            }

            // The frame around the surface takes the computed size, so a 607-high preview sits in
            // a 607-high frame.
            ViewGroup.LayoutParams layoutParams = ((VideoPlayerBinding) getBinding()).flSurfaceView.getLayoutParams();
            layoutParams.width = this.glWidth;
            layoutParams.height = this.glHeight;
            ((VideoPlayerBinding) getBinding()).flSurfaceView.setLayoutParams(layoutParams);

            TimelineController timelineController = this.mediaCollection;
            if (timelineController != null) {
                EditorView mView = this.playerView;
                if (mView != null) {
                    // The clip range covers every clip. An empty timeline gives a range of 0 to
                    // -1.
                    mView.setClipRange(0, timelineController.project.clips.size() - 1);
                }
                if (mView != null) {
                    ClipTimelineKt.initOperationData(mView, timelineController);
                }

                if (mView != null) {
                    WorkEvent addEvent = WorkEvent.Add;
                    Intrinsics.checkNotNullParameter(mView, "<this>");
                    Intrinsics.checkNotNullParameter(timelineController, "mMediaDB");
                    Intrinsics.checkNotNullParameter(addEvent, "effectOperateType");
                    mView.project = timelineController;
                    TimelineComposer composer = mView.timelineHolder;
                    ArrayList<SoundEntity> sounds = timelineController.project.sounds;
                    // The timeline's sounds are applied to the composer's audio track while
                    // holding the composer's lock. WorkEvent.Add is then reported to the view's
                    // callback.
                    synchronized (composer) {
                        composer.applyVideoClips(sounds, composer.getAudioTrack(), true);
                    }
                    MainThreadExportCallback observer = mView.viewCallback;
                    if (observer != null) {
                        observer.onDataReady(addEvent);
                    }
                }
            }
            // Set only once the view is fully loaded. Until releasePlayer clears it, later focus
            // changes skip all of this.
            viewReady = true;

            boolean unlockFunc = TellersAgent.INSTANCE.isUnlockFunc("watermaker");
            int visibility = 8;
            Button watermarkButton;
            // The watermark button shows only when the watermark function is not unlocked and the
            // watermark preference is on; otherwise it is hidden.
            if (unlockFunc || (VipPlayTools.isSuperVip() ? !VipPref.getWatermarkOpen() : !VipPref.getWatermarkOpen())) {
                watermarkButton = ((VideoPlayerBinding) getBinding()).btWatermark;
            } else {
                watermarkButton = ((VideoPlayerBinding) getBinding()).btWatermark;
                visibility = 0;
            }
            watermarkButton.setVisibility(visibility);
            if (((VideoPlayerBinding) getBinding()).btWatermark.getVisibility() == 0) {
                int height = this.glHeight;
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_66), getResources().getDimensionPixelOffset(R.dimen.dp_32));
                layoutParams2.gravity = 85;
                // keep the watermark inside the bottom-right corner of the preview area
                int horizontalGap = (screenWidth - this.glWidth) / 2;
                // On a 1080-wide screen with an 810-wide preview, the gap is 135, so the right
                // margin is 135 plus 4 dp. The bottom margin is worked out the same way from the
                // frame's height.
                int min = ViewExtKt.dp2px(this, 4.0f) + horizontalGap;
                int verticalGap = (((VideoPlayerBinding) getBinding()).flSurfaceView.getHeight() - height) / 2;
                layoutParams2.setMargins(0, 0, min, ViewExtKt.dp2px(this, 4.0f) + verticalGap);
                ((VideoPlayerBinding) getBinding()).btWatermark.setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public void onStarted() {
        // Moves the started-state update onto the UI thread through runOnUiThread.
        runOnUiThread(new PlayStateStartedTask(this));
    }
}
