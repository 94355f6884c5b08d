package app.startup;

import callbacks.Listener;

import java.util.concurrent.TimeUnit;

/**
 * debugMode is fixed at construction. initialized and listener start as false and null and are set
 * later.
 */
public class AppOptions implements SdkOptions {

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public final boolean debugMode;
    public boolean initialized;
    public Listener listener;

    public AppOptions(boolean debugMode, AppOptionsMarker marker) {
        this.debugMode = debugMode;
    }

    public static class Builder {

    }
}
