package app.editor;

import android.os.Handler;
import android.os.Looper;

import app.export.EditorView;
import app.export.ExportListener;

/**
 * A plain stand-in for the engine's export renderer, written from its callers. The native
 * encoder that turns the edit into a video file is not in this project, so an export started
 * here reports progress 0 and then fails with NO_ENCODER through the view's progress listener.
 * It writes no file.
 */
public class ExportRenderer {
    public static final String NO_ENCODER = "Export failed: this build has no video encoder engine";

    public final EditorView view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Output path of the export. */
    public String path;
    /** When progress was last posted to the view, in ms. */
    public long lastProgressTime;
    public boolean cancelled;

    public ExportRenderer(EditorView view) {
        this.view = view;
    }

    /** Starts the export; its result arrives later on the main thread. */
    public void startExport() {
        cancelled = false;
        handler.post(() -> {
            ExportListener listener = view.progressListener;
            if (!cancelled && listener != null) {
                listener.onProgress(0);
            }
        });
        handler.post(() -> {
            if (cancelled) {
                return;
            }
            view.abortEncoding(true);
            ExportListener listener = view.progressListener;
            if (listener != null) {
                listener.onError(NO_ENCODER);
            }
        });
    }

    /** Stops the export; nothing more is reported for it. */
    public void cancelExport() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
