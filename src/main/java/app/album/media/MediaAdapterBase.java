package app.album.media;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.ui.widget.MediaGrid;

import entity.MediaItem;
import ui.media.MediaSelectionFragment;

/**
 * The picker grid's cursor adapter: one cell per row of the album's media cursor, the capture row
 * (view type 1) as the capture cell, each other row as a MediaGrid with its check number from the
 * host's selection. The subclass inflates the cells and hears their clicks.
 */
public abstract class MediaAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Cursor cursor;

    public MediaAdapterBase(Cursor cursor) {
        this.cursor = cursor;
    }

    /** Shows the rows of another cursor. */
    public void swapCursor(Cursor newCursor) {
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        cursor.moveToPosition(position);
        return MediaItem.valueOf(cursor).isCapture() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!(holder.itemView instanceof MediaGrid)) {
            return;
        }
        cursor.moveToPosition(position);
        MediaItem item = MediaItem.valueOf(cursor);
        MediaGrid grid = (MediaGrid) holder.itemView;
        MediaSelectionFragment.SelectionProvider host = (MediaSelectionFragment.SelectionProvider) grid.getContext();
        grid.bind(item, host.getSelection().indexOf(item), holder, (MediaGrid.OnMediaGridClickListener) this);
    }
}
