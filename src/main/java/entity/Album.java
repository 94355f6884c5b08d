package entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/**
 * One album of the picker: a folder (bucket) of the media store, or the "all" album of every
 * item. Read from a row of the picker's album cursor (COLUMNS).
 */
public final class Album implements Parcelable {
    /** The id of the album of all items. */
    public static final String ALL_ID = "-1";
    /** The columns of the album cursor: bucket id, folder name, cover uri, item count. */
    public static final String[] COLUMNS = {"bucket_id", "bucket_display_name", "uri", "count"};

    public final String id;
    public final String displayName;
    public final Uri coverUri;
    public long count;

    public Album(String id, String displayName, Uri coverUri, long count) {
        this.id = id;
        this.displayName = displayName;
        this.coverUri = coverUri;
        this.count = count;
    }

    /** The album of the cursor's current row. */
    public static Album fromCursor(Cursor cursor) {
        String cover = cursor.getString(cursor.getColumnIndexOrThrow("uri"));
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")),
                cover == null ? null : Uri.parse(cover), cursor.getLong(cursor.getColumnIndexOrThrow("count")));
    }

    public boolean isAll() {
        return ALL_ID.equals(id);
    }

    /** The capture cell is one more entry of the album that shows it. */
    public void addCaptureCount() {
        count++;
    }

    /** The folder's name; the "all" album's is a string of the app. */
    public String getDisplayName(Context context) {
        return isAll() ? context.getString(R.string.album_name_all) : displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeParcelable(coverUri, 0);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString(), source.readString(), source.readParcelable(Uri.class.getClassLoader()), source.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
