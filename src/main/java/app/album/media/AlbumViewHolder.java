/*
 * Holds one album-list row's cover, name and count views, looked up once by id when the row is
 * made, so binding fills them without searching the row again.
 */
package app.album.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

/**
 * A row of the album list: the album's cover, name and item count.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView name;
    public final TextView count;

    /**
     * itemView must hold album_cover, album_name and album_media_count, or the matching field is
     * null.
     */
    public AlbumViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.album_cover);
        name = itemView.findViewById(R.id.album_name);
        count = itemView.findViewById(R.id.album_media_count);
    }
}
