package com.obsavel.framework.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background threads for small fire-and-forget jobs.
 */
public final class ThreadUtil {
    private static ExecutorService pool;

    private ThreadUtil() {
    }

    /**
     * Returns the shared pool, creating it with the given number of threads on the first call.
     */
    public static synchronized ExecutorService getThreadPool(int threads) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Math.max(1, threads));
        }
        return pool;
    }
}
