/*
 * Owns the pool of AnrAvoidThreads that ContentFileOpener picks from. Every 10 seconds on the main
 * looper it drops threads that have died or have been busy for more than 10 seconds, and quits
 * their loopers. Membership changes happen under lock, which openDescriptor also holds while it
 * picks or adds a thread.
 */
package app.anr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AnrWatchdog {
    /**
     * Created lazily by ContentFileOpener.openDescriptor with double-checked locking on the class.
     */
    public static AnrWatchdog instance = null;
    public ArrayList<AnrAvoidThread> threads = new ArrayList<>();

    /**
     * Guards threads; both checkTask and openDescriptor synchronize on this object.
     */
    public Object lock = new Object();
    public Handler handler = null;
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            ArrayList<AnrAvoidThread> needRemove = null;
            synchronized (lock) {
                // Pools of three threads or fewer are never pruned. For example, with four threads
                // where one has been busy for 12000 ms, that one is removed and three remain.
                if (threads.size() > 3) {
                    for (AnrAvoidThread anr : threads) {
                        long busyTime = anr.getBusyDuration();
                        if (anr.isDead() || busyTime > 10000l) {
                            // The list is created only when something needs removing, so a pass
                            // that finds nothing allocates nothing.
                            if (needRemove == null)
                                needRemove = new ArrayList<>();
                            needRemove.add(anr);
                        }
                    }
                    //remove unnormal thread
                    if (needRemove != null) {
                        // Removal happens after the scan because removing inside the for-each over
                        // threads would throw ConcurrentModificationException.
                        for (AnrAvoidThread thread : needRemove) {
                            threads.remove(thread);
                        }
                    }
                }
            }
            // Loopers are quit after the lock is released, so openDescriptor callers are not held
            // while this runs.
            if (needRemove != null) {
                Log.d("anr_avoid", "quit " + needRemove.size() + " anr threads");
                for (AnrAvoidThread thread : needRemove) {
                    AnrAvoidThread anr = thread;
                    if (anr.thread != null && anr.thread.isAlive()) {
                        // quit stops the looper without running queued messages. A task that is
                        // still executing keeps running until it returns, and callers of discarded
                        // tasks wait out their latch timeout.
                        anr.thread.quit();
                    }
                }
                needRemove.clear();
            }
            // Reposting itself keeps the check repeating every 10 seconds.
            if (handler != null) handler.postDelayed(checkTask, 10000l);
        }
    };

    public AnrWatchdog() {
        // The check runs on the main thread, and the first pass comes 10 seconds after
        // construction.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(checkTask, 10000l);
    }
}
