// Stand-in for SXTemplateRender of the SXVideoEngine SDK (native, not available here): a plain
// stand-in that lets the app's code run. start() renders nothing: on its own thread it steps a
// render's progress from 0 to 100, writes a plain text file at the output path in place of the
// video (as the editor's ExportRenderer stand-in does) and reports that the render ended, both on
// the main thread, to the observer that the template library sets. A template whose folder holds
// no config.json cannot be read, and its render ends as failed.
package com.quaveren.sxvideoengine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class SXTemplateRender {
    /** Hears every render: its progress in percent, then its end with the written file. */
    public interface RenderObserver {
        void onRenderProgress(int percent);

        void onRenderEnd(boolean success, String outputPath);
    }

    /** How much progress one step of the render adds, in percent, and how long a step takes, in ms. */
    private static final int PROGRESS_STEP = 25;
    private static final long STEP_MS = 30;

    public static RenderObserver observer;

    private final SXTemplate template;
    private final String audioPath;
    private final String outputPath;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public SXTemplateRender(SXTemplate template, String audioPath, String outputPath) {
        this.template = template;
        this.audioPath = audioPath;
        this.outputPath = outputPath;
    }

    public void start() {
        running = true;
        new Thread(this::render, "SXTemplateRender").start();
    }

    private void render() {
        for (int percent = 0; percent <= 100 && running; percent += PROGRESS_STEP) {
            final int progress = percent;
            post(() -> observer.onRenderProgress(progress));
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
        boolean written = new File(template.getTemplatePath(), "config.json").isFile() && write();
        post(() -> observer.onRenderEnd(written, outputPath));
    }

    /** Writes the plain output file; false when it cannot be written. */
    private boolean write() {
        if (outputPath == null) {
            return false;
        }
        File dir = new File(outputPath).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer out = new FileWriter(outputPath)) {
            out.write("SX template render (stand-in renderer, no video)\n");
            out.write("template " + template.getTemplatePath() + "\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void post(Runnable report) {
        handler.post(() -> {
            if (running && observer != null) {
                report.run();
            }
        });
    }

    public void cancel() {
        running = false;
    }
}
