package app.album.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import entity.Album;

/**
 * The picker toolbar's album title: shows the name of the chosen album of the album cursor.
 */
public class AlbumSpinner {
    /** The album list's position, kept on the chosen album. */
    public final ListPopupWindow listPopup;
    public final TextView title;
    /** The albums (Album.COLUMNS). */
    public Cursor cursor;

    public AlbumSpinner(Context context, TextView title) {
        this.listPopup = new ListPopupWindow(context);
        this.title = title;
    }

    /** Shows the name of the album at position. */
    public void selectAlbum(Context context, int position) {
        listPopup.dismiss();
        if (cursor != null && cursor.moveToPosition(position)) {
            title.setText(Album.fromCursor(cursor).getDisplayName(context));
        }
    }
}
