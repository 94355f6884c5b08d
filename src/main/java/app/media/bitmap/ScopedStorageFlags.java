/*
 * Shared switch read by SafeBitmapFactory and SafeFileDelete; defaults to plain file access.
 */
package app.media.bitmap;

/**
 * 是否为scoped Storage，即为是否使用了分区存储
 */
public final class ScopedStorageFlags {

    public static boolean scopedStorage = false;

}
