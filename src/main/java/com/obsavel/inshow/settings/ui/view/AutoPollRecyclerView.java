/*
 * Scrolls itself continuously: startPolling posts a PollTask that moves the list and re-posts
 * itself every 16 ms while both flags are set. Touching the list pauses the loop, and releasing it
 * restarts the loop only if polling was started before.
 */
package com.obsavel.inshow.settings.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Static, so one setting steers every instance at once.
     */
    public static Boolean reverseDirection;
    public boolean polling;
    public boolean pollEnabled;
    public AutoPollRecyclerView.PollTask pollTask = new AutoPollRecyclerView.PollTask(this);

    public void startPolling() {
        // Removes any pending task first so that only one chain of posts runs; two chains would
        // double the scroll speed.
        if (this.polling) {
            this.polling = false;
            this.removeCallbacks(this.pollTask);
        }

        this.pollEnabled = true;
        this.polling = true;
        this.postDelayed(this.pollTask, 16L);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                // A press stops the loop but leaves pollEnabled set, so that release can resume
                // it.
                if (this.polling) {
                    this.polling = false;
                    this.removeCallbacks(this.pollTask);
                }
                break;
            case 1:
            case 3:
            case 4:
                // pollEnabled becomes true only in startPolling, so a list that was never started
                // stays still after a touch.
                if (this.pollEnabled) {
                    this.startPolling();
                }
                break;
            default:
                return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    // Scrolls the list a little and re-posts itself while polling is on.
    public static class PollTask implements Runnable {
        /**
         * The posted runnable holds the view only weakly, so a queued task does not keep a
         * detached view reachable.
         */
        public final WeakReference<AutoPollRecyclerView> viewRef;

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = this.viewRef.get();
            // If the view is gone or either flag is cleared, the task does not re-post itself,
            // which ends the loop.
            if (recyclerView != null && recyclerView.polling && recyclerView.pollEnabled) {
                if (AutoPollRecyclerView.reverseDirection) {
                    recyclerView.scrollBy(-2, 0);
                } else {
                    // The list moves 2 px per tick, about 62 ticks a second at 16 ms each, so
                    // roughly 125 px per second on each axis.
                    recyclerView.scrollBy(2, 2);
                }

                recyclerView.postDelayed(recyclerView.pollTask, 16L);
            }

        }

        public PollTask(AutoPollRecyclerView view) {
            this.viewRef = new WeakReference<>(view);
        }
    }
}
