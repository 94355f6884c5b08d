package app.album;

import android.net.Uri;

/**
 * One image or video of the device's media store, as shown in the media picker.
 */
public final class MediaItem {
    public final long id;
    public final String mimeType;
    public final Uri uri;

    public MediaItem(long id, String mimeType, Uri uri) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
    }
}
