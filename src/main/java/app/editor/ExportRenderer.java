package app.editor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.editor.media.MediaClip;
import app.editor.media.TimelineController;
import app.export.EditorView;
import app.export.ExportListener;
import app.export.ExporterListenerAdapter;

import hl.productor.aveditor.TimelineExporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A plain stand-in for the engine's export renderer, written from its callers. The native
 * encoder that turns the edit into a video file is not in this project, so this makes no real
 * video. It takes the timeline the export view holds (view.project) and the output path of the
 * view's export settings, reports progress from 0 to 100 through the view's progress listener,
 * writes a plain text file at that path (the export's size, frame rate, duration and clips, not a
 * video), and then ends the way the engine's exporter ends when its muxer is done
 * (TimelineExporter.postEvent, "AVMuxerEnd"): through the exporter listener of the view it ends
 * the view's encoding and hands the path to progressListener.onSuccess. A file that cannot be
 * written is reported through onError. The work runs on its own thread, as the engine's does, and
 * every report is posted to the main thread.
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

    public ExportRenderer(EditorView view) {
        this.view = view;
        listener = new ExporterListenerAdapter(view);
    }

    /** Starts the export; its progress and result arrive later on the main thread. */
    public void startExport() {
        cancelled = false;
        TimelineController timeline = view.project;
        TimelineExporter.TimelineExportSettings settings = view.exportSettings;
        String output = path;
        new Thread(() -> export(timeline, settings, output), "ExportRenderer").start();
    }

    private void export(TimelineController timeline, TimelineExporter.TimelineExportSettings settings, String output) {
        for (int progress = 0; progress <= 100; progress += PROGRESS_STEP) {
            final int value = progress;
            post(() -> {
                lastProgressTime = SystemClock.uptimeMillis();
                ExportListener progressListener = view.progressListener;
                if (progressListener != null) {
                    progressListener.onProgress(value);
                }
            });
            SystemClock.sleep(STEP_MS);
            if (cancelled) {
                return;
            }
        }
        String error = write(timeline, settings, output);
        post(() -> {
            listener.view.abortEncoding(true);
            ExportListener progressListener = listener.view.progressListener;
            if (progressListener == null) {
                return;
            }
            if (error != null) {
                progressListener.onError(error);
            } else if (listener.view.exportRenderer != null) {
                progressListener.onSuccess(path);
            }
        });
    }

    /** Writes the plain output file; returns the error text, or null when it is written. */
    private static String write(TimelineController timeline, TimelineExporter.TimelineExportSettings settings, String output) {
        if (output == null || timeline == null || settings == null) {
            return "Export failed: no timeline or output path";
        }
        File file = new File(output);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer out = new FileWriter(file)) {
            out.write("InShow export (stand-in renderer, no video)\n");
            out.write("size " + settings.width + "x" + settings.height + ", " + settings.framerate + " fps\n");
            out.write("duration " + timeline.computeDuration() + " ms\n");
            for (MediaClip clip : timeline.project.clips) {
                out.write("clip " + clip.path + "\n");
            }
            return null;
        } catch (IOException e) {
            return "Export failed: " + e.getMessage();
        }
    }

    private void post(Runnable report) {
        handler.post(() -> {
            if (!cancelled) {
                report.run();
            }
        });
    }

    /** Stops the export; nothing more is reported for it. */
    public void cancelExport() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
