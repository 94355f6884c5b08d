/*
 * Builds one shared HttpProxyCacheServer on the first call and returns that same instance
 * afterwards. The cache directory is the external cache when storage is mounted, otherwise the
 * internal cache, and as a last resort a path built from the package name. A video-cache folder
 * under it gets MD5 file names, a 512 MiB total-size LRU limit, database-backed source info and no
 * extra request headers.
 */
package app.videocache;

import com.danikula.videocache.file.Md5FileNameGenerator;

import android.content.Context;
import android.os.Environment;

import com.danikula.videocache.Config;
import com.danikula.videocache.HttpProxyCacheServer;

import com.danikula.videocache.file.TotalSizeLruDiskUsage;

import com.danikula.videocache.headers.EmptyHeadersInjector;

import com.danikula.videocache.sourcestorage.DatabaseSourceInfoStorage;

import java.io.File;
import java.util.concurrent.Executors;

public class ProxyCacheFactory {

    /**
     * Once this is non-null, later calls return it without building another server.
     */
    public static HttpProxyCacheServer proxyCache;

    public static HttpProxyCacheServer createProxyCache(Context context) {
        if (proxyCache == null) {
            DatabaseSourceInfoStorage builder = new DatabaseSourceInfoStorage(context);

            File cacheDir;
            // Even when storage is mounted, getExternalCacheDir can return null, which falls
            // through to the internal cache.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = null;
            }
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            if (cacheDir == null) {
                // Used only when both cache directory calls returned null.
                cacheDir = new File("/data/data/" + context.getPackageName() + "/cache/");
            }
            File file = new File(cacheDir, "video-cache");
            Executors.newSingleThreadExecutor();

            // 512 * 1024 * 1024 = 536,870,912 bytes, which still fits in int range before widening
            // to long.
            long cacheMaxSize = 512 * 1024 * 1024;

            if (cacheMaxSize <= 0) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }

            Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
            EmptyHeadersInjector headerInjector = new EmptyHeadersInjector();
            // Removes least recently used files once the cached files together exceed
            // cacheMaxSize.
            TotalSizeLruDiskUsage diskUsage = new TotalSizeLruDiskUsage(cacheMaxSize);

            Config config =
                    new Config(file, fileNameGenerator,
                            diskUsage,
                            builder,
                            headerInjector);
            proxyCache = new HttpProxyCacheServer(config);
        }
        return proxyCache;
    }


}
