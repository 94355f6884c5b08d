package app.inshow.template;

import app.inshow.template.model.TemplateModel;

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

    private TemplateHolder() {
    }

    /** Publishes the model as the current template. */
    public static void bindModel(TemplateModel model) {
        templateModel = model;
    }
}
