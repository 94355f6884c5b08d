package app.export;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.editor.ExportRenderer;
import app.editor.TimelineComposer;
import app.editor.media.MediaClip;
import app.editor.media.TimelineController;

import fx.EffectTimeline;
import fx.EglSurfaceView;
import fx.MediaPin;
import fx.MediaPool;
import fx.Node;
import fx.RenderProcess;
import fx.RenderState;

import hl.productor.aveditor.Timeline;
import hl.productor.aveditor.TimelineEditor;
import hl.productor.aveditor.TimelineExporter;

import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A plain stand-in for the engine's renderer view ("MyView" in the log texts), written from its
 * callers. The engine's native renderer cannot run here, so this class draws nothing itself: no
 * renderer is set on glView. It keeps the state its callers set and read (the project, the clip
 * range, the play position and state, the export settings, the listeners) and calls the
 * listeners the way the callers expect.
 *
 * A preview view (built with an ExportCallback) holds glView, the timeline composer and the
 * timeline editor. An export view (built with an ExportListener) has no glView; its
 * ExportRenderer reports the export through progressListener.
 */
public class EditorView implements RenderProcess {

    /** Output size of the export being built; the effect registry sizes its effects by it. */
    public static int encodeWidth;
    public static int encodeHeight;
    /** Bitrate setting of the next export. */
    public static int outputQuality;
    /** Scale from preview coordinates to video coordinates, used by stickers drawn into the video. */
    public static float scaleX = 1.0F;
    public static float scaleY = 1.0F;

    public final Context context;
    /** The preview surface the screens add to their container; null in an export view. */
    public EglSurfaceView glView;
    public int viewWidth;
    public int viewHeight;
    public TimelineController project;

    public boolean appendPending;
    /** True while resetData runs; initOperationData skips the rebuild meanwhile. */
    public boolean dataLoading;
    public final ReentrantLock dataLock = new ReentrantLock();
    /** The clip range the view plays, first to last index; -1 while unset. */
    public int initDataStartIndex = -1;
    public int initDataEndIndex = -1;
    public int currentLayerIndex = -1;

    public TimelineComposer timelineHolder;
    public TimelineEditor timelineEditor;
    public MainThreadExportCallback viewCallback;
    public PlaybackListener playbackListener;
    public float durationSec;
    public boolean playEnded;

    public ExportListener progressListener;
    public TimelineExporter.TimelineExportSettings exportSettings;
    public ExportRenderer exportRenderer;
    public boolean softwareEncodeOnly;
    public boolean disableSoftwareEncode;

    /** Render flags read by FxRenderer; playing is set while the preview plays. */
    public final RenderState encodeState = new RenderState();
    public final MediaPool trackManager = new MediaPool();
    public final Vector<Node> activeClips = new Vector<>();
    public EffectTimeline timeline;
    public boolean clearBufferPending;
    public final RenderContext renderContext = new RenderContext();
    /** Main-thread handler: message 0 reports the play position, message 4 a new duration. */
    public Handler handler;

    /** Told when the timeline has played to its end. */
    public interface PlaybackListener {
        void onPlaybackEnd();
    }

    /** Where FxRenderer draws the tracks: target is the placement passed to MediaPin.render. */
    public static class RenderContext {
        public int target;
    }

    /**
     * The timeline editor's listener: it carries the view and its handler, and relays the play
     * position (both in ms) to the view's callback.
     */
    public static class EditorSessionAdapter implements TimelineEditor.EditorListener {
        public final EditorView view;
        public final Handler handler;

        public EditorSessionAdapter(EditorView view, Handler handler) {
            this.view = view;
            this.handler = handler;
        }

        public void onProgress(long durationMs, long positionMs) {
            view.encodeState.progress = positionMs / 1000.0F;
            MainThreadExportCallback callback = view.viewCallback;
            if (callback != null) {
                callback.onProgressChanged((int) durationMs, (int) positionMs);
            }
        }
    }

    /** A preview view; callback hears start, stop, progress and data-ready on the main thread. */
    public EditorView(Context context, int width, int height, ExportCallback callback) {
        this(context, width, height);
        viewCallback = new MainThreadExportCallback(callback);
        glView = new EglSurfaceView(context);
        timelineHolder = new TimelineComposer(width, height);
        timelineEditor = new TimelineEditor(timelineHolder.getTimeline());
        timelineEditor.listener = new EditorSessionAdapter(this, handler);
        // The end of play is reported as a stop, which rewinds the screens.
        playbackListener = () -> viewCallback.onStopped();
    }

    /** An export view of width x height; listener hears progress, error, success and finish. */
    public EditorView(Context context, int width, int height, ExportListener listener) {
        this(context, width, height);
        progressListener = listener;
        encodeWidth = width;
        encodeHeight = height;
        exportRenderer = new ExportRenderer(this);
    }

    private EditorView(Context context, int width, int height) {
        this.context = context;
        viewWidth = width;
        viewHeight = height;
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    public boolean handleMessage(Message message) {
        if (message.what == 0 || message.what == 4) {
            MainThreadExportCallback callback = viewCallback;
            if (callback != null) {
                callback.onProgressChanged((int) (durationSec * 1000), (int) (encodeState.progress * 1000));
            }
            return true;
        }
        return false;
    }

    /** Sets the range of clips to play, first to last index; an empty project gives 0 to -1. */
    public void setClipRange(int start, int end) {
        initDataStartIndex = start;
        initDataEndIndex = end;
    }

    /**
     * Rebuilds what the view holds from the project. In a preview view the project's clips are
     * laid on the timeline's video track and the timeline takes the project's duration, so the
     * preview plays and seeks over it. In an export view this starts the export. The engine's
     * renderer would also rebuild its effect timeline and media pins here; this stand-in draws
     * nothing, so it keeps none.
     */
    public void resetData(int type, boolean refresh) {
        dataLoading = true;
        try {
            activeClips.clear();
            encodeState.progress = 0.0F;
            playEnded = false;
            TimelineComposer composer = timelineHolder;
            if (composer != null && project != null) {
                composer.reloadSources();
                for (MediaClip clip : project.project.clips) {
                    composer.addVideoSource(clip);
                }
                Timeline timeline = composer.getTimeline();
                timeline.nativeSetDurationUs(timeline.weakRefPtr, project.computeDuration() * 1000L);
            }
            if (progressListener != null && exportRenderer != null && project != null) {
                encodeState.renderEnabled = true;
                exportRenderer.path = exportSettings != null ? exportSettings.path : null;
                exportRenderer.startExport();
            }
        } finally {
            dataLoading = false;
        }
    }

    /** Marks which layer plays; -1 plays all of them. */
    public void applyPlayingLayer(int index) {
        currentLayerIndex = index;
    }

    /** Attaches a track's media to the timeline before it is drawn. */
    public void prepareTrack(MediaPin pin, boolean playing) {
        pin.attachTimeline(timelineHolder);
    }

    public boolean isPlaying() {
        return encodeState.playing;
    }

    /** Moves the play position to ms milliseconds. */
    public void seekTo(int ms) {
        encodeState.progress = ms / 1000.0F;
        TimelineEditor editor = timelineEditor;
        if (editor != null && !editor.released) {
            editor.seek(ms * 1000L);
        }
    }

    /** Stops the preview where it is. */
    public void pauseEditor() {
        TimelineEditor editor = timelineEditor;
        if (editor != null && !editor.released) {
            editor.nativePause(editor.weakRefPtr);
        }
        encodeState.playing = false;
    }

    /** Clears the render flags of an earlier export, so the preview can play again. */
    public void resetEncodeState() {
        encodeState.renderEnabled = false;
        encodeState.exported = false;
        encodeState.released = false;
        encodeState.progress = 0.0F;
    }

    /**
     * Ends encoding. ended is true when the export itself ended (success or error) and false when
     * the app stops it, which also cancels the export.
     */
    public void abortEncoding(boolean ended) {
        encodeState.renderEnabled = false;
        ExportRenderer renderer = exportRenderer;
        if (!ended && renderer != null) {
            renderer.cancelExport();
        }
    }

    /** Releases the engine objects; the view is not used afterwards. */
    public void releaseView() {
        handler.removeCallbacksAndMessages(null);
        ExportRenderer renderer = exportRenderer;
        if (renderer != null) {
            renderer.cancelExport();
        }
        TimelineEditor editor = timelineEditor;
        if (editor != null) {
            editor.releaseEditor();
        }
        encodeState.playing = false;
        activeClips.clear();
    }
}
