package app.inshow.template.model;

/**
 * Progress of a template job, in percent (0 to 100).
 */
public class TemplateProgress {
    public final int percent;

    public TemplateProgress(int percent) {
        this.percent = percent;
    }
}
