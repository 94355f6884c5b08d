package app.album.media;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a tap on a row of the album list.
 */
public interface OnAlbumClickListener {
    void onAlbumClick(RecyclerView.Adapter<AlbumViewHolder> adapter, View view, int position);
}
