/*
 * Carries an exception from the worker task back to openDescriptor.
 */
package app.anr;

public class ExceptionHolder {
    public final AnrAvoidThread owner;
    public Exception error;

    public ExceptionHolder(AnrAvoidThread thread) {
        owner = thread;
    }
}
