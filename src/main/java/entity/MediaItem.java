package entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;

/**
 * One image or video of the device's media store, as the picker's grid shows it; the row with id
 * -1 is the grid's capture cell.
 */
public final class MediaItem implements Parcelable {
    /** The id of the capture cell's row. */
    public static final long CAPTURE_ID = -1;

    public final long id;
    public final String mimeType;
    public final Uri uri;
    /** How many times a pick of this item was added again to another slot. */
    public int selectedCount;

    public MediaItem(long id, String mimeType, Uri uri) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    /** The item of the cursor's current row (its _id and mime_type). */
    public static MediaItem valueOf(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        String mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        Uri base = MimeType.isVideo(mime) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return new MediaItem(id, mime, ContentUris.withAppendedId(base, id));
    }

    public boolean isCapture() {
        return id == CAPTURE_ID;
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    public boolean isGif() {
        return MimeType.GIF.getMimeTypeName().equals(mimeType);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MediaItem)) {
            return false;
        }
        MediaItem item = (MediaItem) other;
        return id == item.id && uri.equals(item.uri);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeInt(selectedCount);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            MediaItem item = new MediaItem(source.readLong(), source.readString(), source.readParcelable(Uri.class.getClassLoader()));
            item.selectedCount = source.readInt();
            return item;
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
