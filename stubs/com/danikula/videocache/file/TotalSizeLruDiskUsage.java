// Stand-in for AndroidVideoCache's TotalSizeLruDiskUsage (com.danikula:videocache, not on Maven
// Central): holds the cache's size limit in bytes.
package com.danikula.videocache.file;

public class TotalSizeLruDiskUsage {
    public final long maxSize;

    public TotalSizeLruDiskUsage(long maxSize) {
        this.maxSize = maxSize;
    }
}
