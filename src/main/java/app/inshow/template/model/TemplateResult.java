package app.inshow.template.model;

/**
 * Outcome of a template job: the written file, or null when it failed.
 */
public class TemplateResult {
    public final String outputPath;

    public TemplateResult(String outputPath) {
        this.outputPath = outputPath;
    }

    public boolean isSuccess() {
        return outputPath != null;
    }
}
