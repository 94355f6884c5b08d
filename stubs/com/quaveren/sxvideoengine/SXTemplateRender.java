// Stand-in for SXTemplateRender of the SXVideoEngine SDK (native, not available here): a plain
// stand-in that lets the app's code run. start() renders nothing and writes no video.
package com.quaveren.sxvideoengine;

import android.util.Log;

public class SXTemplateRender {
    private final SXTemplate template;
    private final String audioPath;
    private final String outputPath;
    private boolean running;

    public SXTemplateRender(SXTemplate template, String audioPath, String outputPath) {
        this.template = template;
        this.audioPath = audioPath;
        this.outputPath = outputPath;
    }

    public void start() {
        running = true;
        Log.w("SXTemplateRender", "no native renderer; nothing is written to " + outputPath);
    }

    public void cancel() {
        running = false;
    }
}
