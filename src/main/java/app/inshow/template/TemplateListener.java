package app.inshow.template;

import app.inshow.template.model.TemplateProgress;
import app.inshow.template.model.TemplateResult;

/**
 * Listener of a net template job: its progress, its result and the name it is known by.
 */
public interface TemplateListener {
    void onResult(TemplateResult result);

    void onProgress(TemplateProgress progress);

    String getName();
}
