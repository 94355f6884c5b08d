/*
 * Mutable holder that passes a single ResultCallback reference between the code that sets it and
 * the code that reads it.
 */
package app.component;

public class CallbackHolder {
    public ResultCallback callback;
}
