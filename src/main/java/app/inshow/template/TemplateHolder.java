package app.inshow.template;

import app.inshow.template.model.TemplateModel;
import app.inshow.template.model.TemplateProgress;
import app.inshow.template.model.TemplateResult;

import com.quaveren.sxvideoengine.SXTemplateRender;

/**
 * Holds the template model shared between the template screens: the exporting screens publish the
 * model they render, and the crop and volume screens read it (they refuse to open without one).
 */
public final class TemplateHolder {
    /** The template currently being edited or rendered. */
    public static TemplateModel templateModel;

    /** The template of a cloud (net) export; the net export renders only when it is set. */
    public static TemplateModel netTemplateModel;

    /** Where a rendered template video is written. */
    public static String exportPath;

    static {
        // The render engine reports how a render goes; the published model tells its listener.
        SXTemplateRender.observer = new SXTemplateRender.RenderObserver() {
            @Override
            public void onRenderProgress(int percent) {
                TemplateModel model = templateModel;
                if (model != null && model.listener != null) {
                    model.listener.onProgress(new TemplateProgress(percent));
                }
            }

            @Override
            public void onRenderEnd(boolean success, String outputPath) {
                TemplateModel model = templateModel;
                if (model != null && model.listener != null) {
                    model.listener.onResult(new TemplateResult(success ? outputPath : null));
                }
            }
        };
    }

    private TemplateHolder() {
    }

    /** Publishes the model as the current template. */
    public static void bindModel(TemplateModel model) {
        templateModel = model;
    }
}
