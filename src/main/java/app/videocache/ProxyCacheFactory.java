package app.videocache;

import naming.FileNameGenerator;

import android.content.Context;
import android.os.Environment;

import proxycache.ProxyCacheConfig;
import proxycache.ProxyCacheServer;

import diskusage.LruDiskUsage;

import headers.EmptyHeaderInjector;

import sourceinfo.SourceInfoStore;

import java.io.File;
import java.util.concurrent.Executors;

public class ProxyCacheFactory {

    public static ProxyCacheServer proxyCache;

    public static ProxyCacheServer createProxyCache(Context context) {
        // Built once; later calls reuse the same server and ignore the context they pass.
        if (proxyCache == null) {
            SourceInfoStore builder = new SourceInfoStore(context);

            File cacheDir;
            // Prefers external cache when storage is mounted, then internal cache, then a path
            // from the package name, so cacheDir is never null.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = null;
            }
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            if (cacheDir == null) {
                cacheDir = new File("/data/data/" + context.getPackageName() + "/cache/");
            }
            File file = new File(cacheDir, "video-cache");
            Executors.newSingleThreadExecutor();

            // 512 * 1024 * 1024 = 536870912 bytes; this fits in an int, so the int multiplication
            // does not overflow.
            long cacheMaxSize = 512 * 1024 * 1024;

            if (cacheMaxSize <= 0) {
                throw new IllegalArgumentException("Max size must be positive number!");
            }

            FileNameGenerator fileNameGenerator = new FileNameGenerator(2);
            EmptyHeaderInjector headerInjector = new EmptyHeaderInjector();
            LruDiskUsage diskUsage = new LruDiskUsage(cacheMaxSize);

            ProxyCacheConfig config =
                    new ProxyCacheConfig(file, fileNameGenerator,
                            diskUsage,
                            builder,
                            headerInjector);
            proxyCache = new ProxyCacheServer(config, null);
        }
        return proxyCache;
    }


}
