/*
 * Restores the album chosen earlier. It moves the album cursor to the activity's saved position,
 * selects that album in the spinner and its popup, then builds an Album from the cursor row and
 * shows it.
 */
package app.matisse;

import android.database.Cursor;

import com.zhihu.matisse.ui.MatisseActivity;

import entity.Album;
import selection.MediaConfig;
import app.album.widget.AlbumSpinner;

public class SelectItemTask implements Runnable {
    public final MatisseActivity activity;
    public final Cursor cursor;

    public SelectItemTask(MatisseActivity matisseActivity, Cursor cursor) {
        this.activity = matisseActivity;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        // The cursor must be positioned first, because Album.fromCursor reads whatever row is
        // current.
        this.cursor.moveToPosition(this.activity.albumPosition);
        MatisseActivity matisseActivity = this.activity;
        AlbumSpinner albumSpinner = matisseActivity.albumSpinner;
        int position = matisseActivity.albumPosition;
        albumSpinner.listPopup.setSelection(position);
        albumSpinner.selectAlbum(matisseActivity, position);
        Album album = Album.fromCursor(this.cursor);
        // The all-media album gets an extra capture count only when the file provider default is
        // on.
        if (album.isAll() && MediaConfig.MediaConfigDefaults.INSTANCE.useFileProvider) {
            album.addCaptureCount();
        }
        this.activity.showAlbum(album, 0);
    }
}
