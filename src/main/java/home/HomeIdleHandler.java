package home;

import android.os.MessageQueue;

import com.obsavel.inshow.home.ui.home.HomeActivity;

import java.util.List;

/**
 * Work the home screen leaves for when the main thread goes idle. It holds the screen and the list
 * handed over with it, and runs once: returning false removes it from the queue.
 */
public final class HomeIdleHandler implements MessageQueue.IdleHandler {
    public final HomeActivity activity;
    public final List list;

    public HomeIdleHandler(HomeActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    /** Nothing in the app constructs the deferred action that queues this handler. */
    @Override
    public boolean queueIdle() {
        return false;
    }
}
