package videocache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.videocache.CacheEntry;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Preloads the start of one material video through the local proxy cache, so the detail page can
 * start playing it at once: it reads up to 1 MiB of the proxied url, which the proxy writes to its
 * cache, and stops early when cancelled.
 */
public final class PreloadTask extends CacheEntry implements Runnable {
    private static final int PRELOAD_BYTES = 1024 * 1024;

    public HttpProxyCacheServer cacheServer;

    @Override
    public void run() {
        if (cancelled || cacheServer == null || url == null) {
            return;
        }
        loading = true;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(cacheServer.getProxyUrl(url)).openConnection();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while (!cancelled && total < PRELOAD_BYTES && (read = in.read(buffer)) != -1) {
                total += read;
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            loading = false;
        }
    }
}
