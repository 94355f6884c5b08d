/*
 * Opens content URIs as AssetFileDescriptors without blocking the caller for long. While hook is
 * set, openDescriptor picks the least-loaded AnrAvoidThread from the AnrWatchdog pool, or adds
 * one, and posts an AnrMonitoredTask there. It then waits at most timeoutMs on a latch. The task
 * runs openDirect, which tries the resolver with one form of the URI and retries with the other.
 * FdCache keeps per-path descriptor lists stamped with last use, and clean closes them
 * progressively as they age; cleanupTask runs it under the cache lock. closeDescriptor and
 * releaseDescriptor close single descriptors.
 */
package app.anr;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import hl.productor.aveditor.ffmpeg.ScopedStorageURI;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class ContentFileOpener {
    public static Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            // clean replaces the entries map, so it runs under the cache lock.
            synchronized (fdCache.lock) {
                fdCache.clean(false);
            }
        }
    };

    /**
     * One cached path and its open descriptors; clean closes descriptors from index 0 first.
     * lastUsed is a wall-clock time in milliseconds.
     */
    public static class CacheEntry {
        public String path;
        public ArrayList<AssetFileDescriptor> descriptors;
        public long lastUsed;
    }

    public static class FdCache {
        /**
         * clean does not lock on its own; callers such as cleanupTask hold this lock around it.
         */
        public Object lock = new Object();
        public ArrayMap<String, CacheEntry> entries;

        public FdCache() {
            entries = new ArrayMap<>();

        }

        /**
         * Age is counted in units of CLEAN_FREQUENCIES (5000 ms). An entry idle for at least two
         * units keeps size / units descriptors. For example, 6 descriptors idle 15000 ms give
         * times 3 and keep 2; idle 30000 ms gives times 6 and keeps 1. force keeps none. Entries
         * left empty are dropped from the map.
         */
        public final void clean(boolean force) {
            if (entries.size() > 0) {
                ArrayMap<String, CacheEntry> newEntries = new ArrayMap<>();
                long cleanFreq = CLEAN_FREQUENCIES;

                for (String key : entries.keySet()) {
                    CacheEntry entry = entries.get(key);
                    // abs keeps the age positive if the clock has moved backwards.
                    long diff = Math.abs(System.currentTimeMillis() - entry.lastUsed);
                    long times = diff / cleanFreq;
                    // times is 0 or 1 for entries idle less than 10000 ms, so those are left
                    // untouched unless forced.
                    if (times > 1 || force) {
                        int removeNum = 0;
                        if (force) {
                            //remove all desc
                            removeNum = 0;
                        } else //avg remove,the more long time, the less remain
                            removeNum = entry.descriptors.size() / (int) times;

                        // Removing from the front closes the oldest-inserted descriptors first.
                        while (entry.descriptors.size() > removeNum) {
                            AssetFileDescriptor fd = entry.descriptors.remove(0);
                            closeDescriptor(entry.path, fd);
                        }
                    }
                    // Survivors go into a fresh map, which replaces entries after the loop, so the
                    // keySet being iterated is never modified.
                    if (!entry.descriptors.isEmpty()) newEntries.put(key, entry);
                }
                entries = newEntries;
            }
            Log.d("content_opener",
                    (entries.size() > 0 ? "checkClean left " : "checkClean all ") +
                            (entries.size() > 0 ? entries.size() : ""));
        }
    }

    public static FdCache fdCache = new FdCache();
    /**
     * The longest a caller waits for a worker thread to finish an open, 5000 ms.
     */
    public static long timeoutMs = 5 * 1000l;

    public interface OpenHook {
    }

    public static OpenHook hook = new OpenHook() {
    };

    public static AssetFileDescriptor openDescriptor(String path, String mode) {
        AssetFileDescriptor fd = null;
        // hook is set by default, so opens normally go through a worker thread; when it is null
        // the open runs directly on the caller's thread.
        if (hook != null) {
            OpenHook openHook = hook;
            if (!TextUtils.isEmpty(mode)) {
                mode.equals("r");
            }

            // Double-checked lazy creation of the shared watchdog, which also starts its 10-second
            // check.
            if (AnrWatchdog.instance == null) {
                synchronized (AnrWatchdog.class) {
                    if (AnrWatchdog.instance == null)
                        AnrWatchdog.instance = new AnrWatchdog();
                }
            }

            Object result = null;
            //use i/o thread to open fd
            OpenFdCallable callable = new OpenFdCallable(
                    openHook,
                    path,
                    mode
            );

            long timeout = timeoutMs;
            //pick the least loaded thread to open fd
            AnrWatchdog watchdog = AnrWatchdog.instance;
            AnrAvoidThread bestChoice = null;
            // Picking under watchdog.lock keeps the watchdog from removing threads mid-scan. Dead
            // threads are skipped. The first idle thread with nothing queued wins at once.
            // Otherwise the lowest score of pending × 10 + busy ms wins; for example A (2 pending,
            // 300 ms) scores 320 and B (0 pending, 1200 ms) scores 1200, so A is chosen.
            synchronized (watchdog.lock) {
                long pendingCount = 0;
                long busyDuration = 0;
                for (AnrAvoidThread thread : watchdog.threads) {
                    if (thread.isDead()) continue;
                    //no task or not busy
                    if (!thread.busy && thread.getPendingCount() == 0) {
                        bestChoice = thread;
                        break;
                    } else {
                        if (bestChoice == null) {
                            bestChoice = thread;
                            pendingCount = thread.getPendingCount();
                            busyDuration = thread.getBusyDuration();
                        } else {
                            long pending = thread.getPendingCount();
                            long busy = thread.getBusyDuration();
                            if (pending * 10l + busy < pendingCount * 10 + busyDuration) {
                                bestChoice = thread;
                                pendingCount = pending;
                                busyDuration = busy;
                            }
                        }
                    }
                }
                //busy for enough time, make new thread
                if (bestChoice == null || busyDuration > 1000 * 5l || (pendingCount > 5 && watchdog.threads.size() < 3)) {
                    bestChoice = new AnrAvoidThread();
                    watchdog.threads.add(bestChoice);
                    Log.d("anr_avoid", "create anr avoid thread, total " + watchdog.threads.size() + " threads");
                }
            }

            //already on the chosen thread: run directly
            if (bestChoice.handler.getLooper().getThread() == Thread.currentThread()) {
                try {
                    result = callable.call();
                } catch (Exception e) {
                }
            } else if (!bestChoice.isDead()) {
                ResultHolder resultHolder = new ResultHolder(bestChoice);
                ExceptionHolder errorHolder = new ExceptionHolder(bestChoice);

                CountDownLatch latch = new CountDownLatch(1);
                // Incremented before posting so concurrent selections already count this task;
                // AnrMonitoredTask decrements it when it starts.
                bestChoice.pendingCount.incrementAndGet();
                bestChoice.handler.post(new AnrMonitoredTask(
                        bestChoice,
                        resultHolder,
                        callable,
                        errorHolder,
                        latch
                ));
                //wait with timeout
                LatchAwaiter.awaitLatch(latch, timeout);

                // The worker's frames are followed by the caller's frames in the logged trace, so
                // the log shows where the open failed and who asked for it.
                if (errorHolder.error != null) {
                    // 若存在异常，则丢弃结果
                    RuntimeException ex = new RuntimeException(errorHolder.error);
                    StackTraceElement[] srcStack = errorHolder.error.getStackTrace();
                    StackTraceElement[] rtStack = ex.getStackTrace();
                    StackTraceElement[] retStack = new StackTraceElement[srcStack.length + rtStack.length];
                    System.arraycopy(srcStack, 0, retStack, 0, srcStack.length);
                    System.arraycopy(rtStack, 0, retStack, srcStack.length, rtStack.length);
                    ex.setStackTrace(retStack);
                    Log.e("content_opener", "open " + path + " failed", ex);
                    resultHolder.value = null;
                }
                result = resultHolder.value;
            }

            fd = (AssetFileDescriptor) result;
        } else {
            fd = openDirect(path, mode);
        }
        return fd;
    }


    /**
     * Length of one aging step in clean, 5000 ms.
     */
    private static long CLEAN_FREQUENCIES = 1 * 5 * 1000l;

    /**
     * Runs on whichever thread calls it, usually an AnrAvoidThread. Returns null when there is no
     * resolver or both open attempts fail.
     */
    public static AssetFileDescriptor openDirect(String path, String readMode) {
        ContentResolver resolver = AppContext2.getResolver();
        AssetFileDescriptor assetFd = null;

        long timeBegin = System.currentTimeMillis();
        Uri uri = Uri.parse(path);
        // Throws the same NullPointerException as AppContext2.getResolver when no context is set.
        if (AppContext2.context == null)
            Objects.requireNonNull(AppContext2.context,
                    "s_context can not null");
        // Decides which URI form is tried first; the other form is used as the retry.
        boolean isDocumentUri = DocumentsContract.isDocumentUri(AppContext2.context, uri);
        if (resolver != null) {
            try {
                if (isDocumentUri) {
                    //DocumentFile's uri, contains fileName
                    //content://com.android.providers.media.documents/document/image%3A41755
                    //content://com.android.providers.media.documents/document/audio%3A41741
                    assetFd = resolver.openAssetFileDescriptor(uri, readMode);
                } else {
                    //content://media/external/images/media/41755
                    assetFd = resolver.openAssetFileDescriptor(Uri.parse(
                            ScopedStorageURI.b(path)), readMode);
                }
            } catch (Exception e) {
                // retry with the other form of the uri
                try {
                    // A document URI retries with the string ScopedStorageURI.b returns for path;
                    // any other URI retries as parsed. If this also fails, the first exception's
                    // message is logged.
                    assetFd = resolver.openAssetFileDescriptor(isDocumentUri ?
                            Uri.parse(ScopedStorageURI.b(path)) : uri
                            , readMode);
                } catch (Exception ex) {
                    Log.e("content_opener", "open " + path + ":" + e.getMessage());
                }
            }
        }

        // Elapsed wall-clock time covers both attempts.
        long timeCost = System.currentTimeMillis() - timeBegin;
        Log.d("content_opener", "open " + path + " cost " + timeCost);

        if (assetFd != null) {
            Log.d("content_opener", "open fd = " + assetFd.getParcelFileDescriptor().getFd());
        }
        return assetFd;
    }


    public static void closeDescriptor(String path, AssetFileDescriptor desc) {
        Log.d("content_opener", "close fd from " + path);
        // The log line is written even for null, which is then ignored.
        if (desc == null) return;

        try {
            Log.d("content_opener", "close fd = " + desc.getParcelFileDescriptor().getFd());
            // Failures while closing are printed and not rethrown, so callers never see them.
            desc.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseDescriptor(String path, String mode, AssetFileDescriptor desc) {
        // Both branches below end in closeDescriptor, so the descriptor is closed whatever hook
        // is.
        if (desc == null) return;

        if (hook != null) {
            if (!TextUtils.isEmpty(mode)) {
                mode.equals("r");
            }
            closeDescriptor(path, desc);
        } else {
            closeDescriptor(path, desc);
        }
    }

}
