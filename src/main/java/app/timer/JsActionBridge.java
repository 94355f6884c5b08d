/*
 * Lets page JavaScript call performAction, which logs the action string and passes it to the
 * ActionListener; that listener must be non-null when a call arrives.
 */
package app.timer;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsActionBridge {

    public ActionListener listener;

    public JsActionBridge(ActionListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void performAction(String action) {
        Log.d("JavascriptBridge", "actionClicked(" + action + ")");
        this.listener.onAction(action);
    }

    public interface ActionListener {
        void onAction(String action);
    }

}
