package hl.productor.aveditor.ffmpeg;

import android.net.Uri;

/**
 * Turns media paths into the form the engine opens. With scoped storage on (d), document URIs of
 * the media provider are passed on as MediaStore content URIs; plain file paths are kept as they
 * are. With it off every path is kept.
 */
public final class ScopedStorageURI {
    private static final String DOCUMENT_PREFIX = "content://com.android.providers.media.documents/document/";

    /** Whether the app reads media through scoped storage. */
    public static boolean d = false;

    private ScopedStorageURI() {
    }

    /**
     * The MediaStore form of a media-provider document URI, for example
     * content://com.android.providers.media.documents/document/image%3A41755 gives
     * content://media/external/images/media/41755. Any other path is returned unchanged.
     */
    public static String b(String path) {
        if (path == null || !path.startsWith(DOCUMENT_PREFIX)) {
            return path;
        }
        String documentId = Uri.decode(path.substring(DOCUMENT_PREFIX.length()));
        int colon = documentId.indexOf(':');
        if (colon <= 0) {
            return path;
        }
        String type = documentId.substring(0, colon);
        String id = documentId.substring(colon + 1);
        String collection;
        if ("image".equals(type)) {
            collection = "images";
        } else if ("video".equals(type)) {
            collection = "video";
        } else if ("audio".equals(type)) {
            collection = "audio";
        } else {
            return path;
        }
        return "content://media/external/" + collection + "/media/" + id;
    }

    /** The path to hand to the engine; forWrite marks output files, which stay plain paths. */
    public static String toUriString(String path, boolean forWrite) {
        if (!d || forWrite || path == null) {
            return path;
        }
        return path.startsWith("content://") ? b(path) : path;
    }

    public static String resolve(String path, boolean forWrite) {
        return toUriString(path, forWrite);
    }
}
