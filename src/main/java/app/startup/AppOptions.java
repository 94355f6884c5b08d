/*
 * Holds SDK options: a debug flag fixed at construction, plus an initialized flag and a listener
 * that the constructor leaves false and null for other code to set.
 */
package app.startup;

import callbacks.Listener;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AppOptions implements SdkOptions {

    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    public final boolean debugMode;
    public boolean initialized;
    public Listener listener;

    public AppOptions(boolean debugMode, DefaultConstructorMarker marker) {
        this.debugMode = debugMode;
    }

    public static class Builder {

    }
}
