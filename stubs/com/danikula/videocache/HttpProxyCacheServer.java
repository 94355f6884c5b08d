// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not on Maven
// Central). It runs no local proxy: a video that is fully cached plays from its file, any other
// url is returned unchanged and streams from its origin.
package com.danikula.videocache;

import android.net.Uri;

import java.io.File;

public class HttpProxyCacheServer {
    public final Config config;

    public HttpProxyCacheServer(Config config) {
        this.config = config;
    }

    /** The cached file's uri when the whole video is cached, otherwise the url itself. */
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    /** Where the complete cached copy of url is kept. */
    public File getCacheFile(String url) {
        return new File(config.cacheRoot, config.fileNameGenerator.generate(url));
    }
}
