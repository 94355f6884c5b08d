/*
 * Runs work on its own HandlerThread, started at urgent-audio priority, and exposes load figures
 * that callers and the watchdog read. ContentFileOpener increments pendingCount before it posts a
 * task. AnrMonitoredTask then decrements it and sets busy and lastStartTime while the task runs.
 * AnrWatchdog uses isDead and getBusyDuration to drop threads that have stalled.
 */
package app.anr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

public class AnrAvoidThread {
    /**
     * Shared by every instance and incremented under the class lock, so threads are named
     * ANRAvoidThread1, ANRAvoidThread2 and so on.
     */
    public static int instanceCount = 1;
    public HandlerThread thread;
    public Handler handler;
    /**
     * Volatile because the worker thread writes busy and lastStartTime while caller and main
     * threads read them.
     */
    public volatile boolean busy = false;
    public volatile long lastStartTime = 0;
    /**
     * Counts tasks posted to the handler that have not started yet; a task leaves this count when
     * it begins running.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);

    public AnrAvoidThread() {
        // The lock keeps the name read and the counter increment together when two threads
        // construct instances at once.
        synchronized (AnrAvoidThread.class) {
            thread = new HandlerThread("ANRAvoidThread" + instanceCount, Process.THREAD_PRIORITY_URGENT_AUDIO);
            thread.start();
            // HandlerThread.getLooper waits for the started thread to prepare its looper, so start
            // must come first.
            handler = new Handler(thread.getLooper());
            instanceCount++;
        }
    }

    public int getPendingCount() {
        return pendingCount.get();
    }

    public long getBusyDuration() {
        // Measured in wall-clock milliseconds, for example a task started at 1000 and read at 4500
        // gives 3500; the result is 0 while idle.
        if (busy) return System.currentTimeMillis() - lastStartTime;
        return 0l;
    }

    public boolean isDead() {
        return !thread.isAlive();
    }

    @Override
    public void finalize() {
        if (thread != null && thread.isAlive()) {
            thread.quit();
            thread = null;
        }
    }
}
