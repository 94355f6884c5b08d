/*
 * Holds one process-wide mutable byte counter that starts at zero.
 */
package app.util;

public class SharedState {
    public static long totalBytes = 0;
}
