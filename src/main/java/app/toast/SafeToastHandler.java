/*
 * Handler that forwards each message to the wrapped delegate's handleMessage. It swallows
 * WindowManager.BadTokenException and IllegalStateException from that call, so those failures drop
 * the message instead of crashing the thread.
 */
package app.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class SafeToastHandler extends Handler {
    public Handler delegate;

    public SafeToastHandler(Handler handler) {
        this.delegate = handler;
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        try {
            delegate.handleMessage(message);
        } catch (WindowManager.BadTokenException | IllegalStateException unused) {
        }
    }
}
