/*
 * Turns each row of the album cursor into a list row. Binding fills the name, count and cover, and
 * marks the row at selectedPosition. Taps go to clickListener. The cursor is read on every bind,
 * so it must be set before rows are bound; with no cursor the list is empty.
 */
package app.album.media;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import entity.Album;
import selection.MediaConfig;

/**
 * The album list of the picker's album switch: one row per row of the album cursor, the chosen
 * album's row marked.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
    public final Context context;
    /** The albums (Album.COLUMNS); null until they are loaded. */
    public Cursor cursor;
    public OnAlbumClickListener clickListener;
    /** The row of the chosen album. */
    public int selectedPosition;

    public AlbumsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.matisse_album_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        // Album.fromCursor reads the cursor's current row, so the cursor must be moved first.
        cursor.moveToPosition(position);
        Album album = Album.fromCursor(cursor);
        holder.name.setText(album.getDisplayName(context));
        holder.count.setText(String.valueOf(album.count));
        holder.itemView.setSelected(position == selectedPosition);
        MediaConfig config = MediaConfig.MediaConfigDefaults.INSTANCE;
        // The cover loads only when the default config has an image engine and the album has a
        // cover URI; otherwise the reused view's image is left unchanged.
        if (config.imageEngine != null && album.coverUri != null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.album_cover_size);
            config.imageEngine.loadWithPlaceholder(context, size, null, holder.cover, album.coverUri);
        }
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read when the row is tapped, so the listener gets the row's
                // current place.
                clickListener.onAlbumClick(this, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }
}
