package app.callback;

/**
 * Receives the result of a request, such as the picker's photo capture.
 */
public interface ResultCallback {
    void onResult(Object result);
}
