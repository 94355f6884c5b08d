package app.inshow.template;

import app.inshow.template.model.TemplateError;
import app.inshow.template.model.TemplateProgress;

/**
 * Screen that hosts a template render and hears its progress and errors.
 */
public interface TemplateHost {
    void onTemplateProgress(TemplateProgress progress);

    void onTemplateError(TemplateError error);
}
