package app.inshow.template.model;

/**
 * Failure of a template job: a code and a message.
 */
public class TemplateError {
    public final int code;
    public final String message;

    public TemplateError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
