/*
 * Binds a property on the given Node through bindProperty, using the effect, index, value and
 * extra, and then returns a new, empty StringBuilder.
 */
package app.export;

import fx.TimelineEffect;
import fx.Node;

public final class LogHelper {

    public static StringBuilder appendLog(Node string, TimelineEffect name, int index, String value, String extra) {
        string.bindProperty(name, index, value, extra);
		return new StringBuilder();
    }
}
