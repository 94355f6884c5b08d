/*
 * Callback interface whose one method, onClick, takes no arguments and returns nothing.
 */
package app.callback;

public interface ClickListener {
    void onClick();
}
