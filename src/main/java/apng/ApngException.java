package apng;

/** The file is not a PNG, or its animation chunks are broken. */
public class ApngException extends Exception {
    public ApngException(String message) {
        super(message);
    }
}
