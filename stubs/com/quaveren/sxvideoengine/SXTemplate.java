// Stand-in for SXTemplate of the SXVideoEngine SDK (libSXVideoSDK.so, a native template renderer
// that is not available here). It keeps what the app sets on a template; nothing is rendered.
package com.quaveren.sxvideoengine;

import android.graphics.Point;
import android.graphics.PointF;

public class SXTemplate {

    public enum TemplateUsage {
        kForPreview,
        kForRender
    }

    public enum SXResolutionRatio {
        Ratio50,
        Ratio80,
        Ratio100
    }

    /** The composition size this stand-in reports, as no template file is parsed. */
    private static final int DEFAULT_WIDTH = 720;
    private static final int DEFAULT_HEIGHT = 1280;

    private final String templatePath;
    private final TemplateUsage usage;
    private String replaceableJson;
    private boolean sourcePrepare;
    private SXResolutionRatio resolutionRatio = SXResolutionRatio.Ratio100;
    private boolean committed;
    private String watermarkPath;

    public SXTemplate(String templatePath, TemplateUsage usage) {
        this.templatePath = templatePath;
        this.usage = usage;
    }

    public void setReplaceableJson(String json) {
        this.replaceableJson = json;
    }

    public void enableSourcePrepare() {
        this.sourcePrepare = true;
    }

    public void setResolutionRatio(SXResolutionRatio ratio) {
        this.resolutionRatio = ratio;
    }

    public void commit() {
        this.committed = true;
    }

    public int mainCompWidth() {
        return DEFAULT_WIDTH;
    }

    public int mainCompHeight() {
        return DEFAULT_HEIGHT;
    }

    public void addWatermark(String path, Point position, PointF scale, float rotation, float startTime) {
        this.watermarkPath = path;
    }

    public String getTemplatePath() {
        return templatePath;
    }
}
