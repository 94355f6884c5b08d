package app.editor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.editor.media.MediaClip;
import app.editor.media.TimelineController;
import app.export.EditorView;
import app.export.ExportListener;
import app.export.ExporterListenerAdapter;

import hl.productor.aveditor.Timeline;
import hl.productor.aveditor.TimelineExporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A plain stand-in for the engine's export renderer, written from its callers. The native
 * encoder that turns the edit into a video file is not in this project, so this makes no real
 * video. It lays the export view's project (the timeline the editor built) on an engine timeline,
 * as the preview does, and starts the engine's TimelineExporter on it with the view's export
 * settings and the view's ExporterListenerAdapter as its listener. In place of the native muxer it
 * then steps through the timeline's duration, reporting progress from 0 to 100 through the view's
 * progress listener, writes a plain text file at the output path (the export's size, frame rate,
 * duration and clips, not a video), and posts the engine's own end event to the exporter
 * ("AVMuxerEnd", or "error" when the file cannot be written), whose listener hands the path or
 * the error on to the view's progress listener. The work runs on its own thread, as the engine's
 * does; progress is posted to the main thread.
 */
public class ExportRenderer {
    /** How much progress one step of the export adds, in percent. */
    public static final int PROGRESS_STEP = 10;
    /** How long one step takes, in ms. */
    public static final long STEP_MS = 30;

    public final EditorView view;
    public final ExporterListenerAdapter listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Output path of the export. */
    public String path;
    /** When progress was last posted to the view, in ms. */
    public long lastProgressTime;
    public volatile boolean cancelled;
    public TimelineExporter exporter;

    public ExportRenderer(EditorView view) {
        this.view = view;
        listener = new ExporterListenerAdapter(view);
    }

    /** Starts the export; its progress and result arrive later on the main thread. */
    public void startExport() {
        cancelled = false;
        TimelineController project = view.project;
        TimelineExporter.TimelineExportSettings settings = view.exportSettings;
        String output = path;
        TimelineComposer composer = new TimelineComposer(view.viewWidth, view.viewHeight);
        for (MediaClip clip : project.project.clips) {
            composer.addVideoSource(clip);
        }
        Timeline timeline = composer.getTimeline();
        timeline.nativeSetDurationUs(timeline.weakRefPtr, project.computeDuration() * 1000L);
        TimelineExporter timelineExporter = new TimelineExporter(timeline);
        timelineExporter.listener = listener;
        timelineExporter.startTimeMs = System.currentTimeMillis();
        timelineExporter.nativeStart(timelineExporter.weakRefPtr, settings);
        exporter = timelineExporter;
        long durationUs = timeline.nativeGetDurationUs(timeline.weakRefPtr);
        new Thread(() -> export(timelineExporter, project, settings, output, durationUs), "ExportRenderer").start();
    }

    private void export(TimelineExporter timelineExporter, TimelineController project,
                        TimelineExporter.TimelineExportSettings settings, String output, long durationUs) {
        long stepUs = durationUs * PROGRESS_STEP / 100;
        for (long ptsUs = 0; ptsUs <= durationUs; ptsUs += Math.max(stepUs, 1)) {
            final int progress = durationUs > 0 ? (int) (ptsUs * 100 / durationUs) : 100;
            handler.post(() -> {
                ExportListener progressListener = view.progressListener;
                if (!cancelled && progressListener != null) {
                    lastProgressTime = SystemClock.uptimeMillis();
                    progressListener.onProgress(progress);
                }
            });
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (cancelled) {
                return;
            }
            if (durationUs <= 0) {
                break;
            }
        }
        Bundle event = new Bundle();
        String error = write(project, settings, output, durationUs);
        if (error != null) {
            event.putString("error", error);
        } else {
            event.putString("notify", "AVMuxerEnd");
        }
        if (!cancelled) {
            timelineExporter.postEvent(event);
        }
    }

    /** Writes the plain output file; returns the error text, or null when it is written. */
    private static String write(TimelineController project, TimelineExporter.TimelineExportSettings settings,
                                String output, long durationUs) {
        if (output == null || settings == null) {
            return "Export failed: no output path";
        }
        File file = new File(output);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer out = new FileWriter(file)) {
            out.write("InShow export (stand-in renderer, no video)\n");
            out.write("size " + settings.width + "x" + settings.height + ", " + settings.framerate + " fps\n");
            out.write("duration " + durationUs / 1000 + " ms\n");
            for (MediaClip clip : project.project.clips) {
                out.write("clip " + clip.path + "\n");
            }
            return null;
        } catch (IOException e) {
            return "Export failed: " + e.getMessage();
        }
    }

    /** Stops the export; nothing more is reported for it. */
    public void cancelExport() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        TimelineExporter timelineExporter = exporter;
        if (timelineExporter != null) {
            timelineExporter.releaseExporter();
        }
    }
}
