/*
 * Starts a named HandlerThread at urgent-audio priority and keeps a HeartbeatTask reposting itself
 * on it every 5 seconds. The name defaults to "SyncThread" when empty, and the shared counter is
 * appended to it.
 */
package app.anr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

public class AvSyncThread {
    // reposts itself on the handler every interval
    public static class HeartbeatTask implements Runnable {
        /**
         * The handler the task reposts to; when it is null the task never schedules itself.
         */
        public Handler handler;
        public int intervalMs;

        public HeartbeatTask(Handler handler, int interval) {
            this.handler = handler;
            this.intervalMs = interval;
            if (handler != null) {
                // Construction alone schedules the first run, so callers need not post the task
                // themselves.
                handler.postDelayed(this, intervalMs);
            }
        }

        @Override
        public void run() {
            // Each run schedules the next, so the cycle continues until the looper quits.
            if (handler != null)
                handler.postDelayed(this, intervalMs);
        }
    }

    /**
     * One counter serves all names; for example "Audio" followed by an empty name gives Audio1 and
     * then SyncThread2.
     */
    public static int instanceCount = 1;
    public HandlerThread thread;
    public Handler handler;

    public AvSyncThread(String name) {
        name = TextUtils.isEmpty(name) ? "SyncThread" : name;
        synchronized (AvSyncThread.class) {
            // The counter read, the thread start and the increment all stay under the class lock.
            thread = new HandlerThread(name + instanceCount, Process.THREAD_PRIORITY_URGENT_AUDIO);
            thread.start();
            handler = new Handler(thread.getLooper());
            new Handler(Looper.getMainLooper());
            instanceCount++;
            // The heartbeat is tied to this thread's handler, so it runs on the new thread every
            // 5000 ms.
            new HeartbeatTask(handler, 5000);
        }
    }

    @Override
    public void finalize() {
        Log.d("AVSync", this+"finalize");
        // Quits the looper only while the thread is still alive, then drops the reference.
        if (thread != null && thread.isAlive()) {
            thread.quit();
            thread = null;
        }
    }
}
