/*
 * Carries a worker task's result back to openDescriptor.
 */
package app.anr;

public class ResultHolder {
    public final AnrAvoidThread owner;
    public Object value;

    public ResultHolder(AnrAvoidThread thread) {
        owner = thread;
    }
}
