/*
 * Process-wide singleton holding the shared proxy cache server from ProxyCacheFactory. It also
 * keeps an insertion-ordered map of CacheEntry values keyed by string, a single-thread executor
 * and an enabled flag.
 */
package app.videocache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCacheManager {

    public static volatile VideoCacheManager instance;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public HttpProxyCacheServer proxyCache;
    public LinkedHashMap<String, CacheEntry> entries;
    public boolean enabled = true;

    public VideoCacheManager(Context context) {
        proxyCache = ProxyCacheFactory.createProxyCache(context);
        entries = new LinkedHashMap<String, CacheEntry>();
    }

    public static VideoCacheManager getInstance(Context context) {
        // Double-checked locking on the class; the volatile instance field makes the fully built
        // manager visible to other threads.
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton does not hold on to the
                    // caller's activity.
                    instance = new VideoCacheManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
