package app.matisse;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.ui.adapter.SelectPicAdapter;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.album.media.KeyPosition;
import kotlin.collections.CollectionsKt;

/**
 * Drag-to-reorder for the selected list; swipe flags are zero, so only moves happen.
 */
public class ReorderItemTouchCallback extends ItemTouchHelper.Callback {
    public final MatisseActivity activity;

    public ReorderItemTouchCallback(MatisseActivity matisseActivity) {
        this.activity = matisseActivity;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.d("", "");
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        SelectPicAdapter selectPicAdapter;
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        MatisseActivity matisseActivity = this.activity;
        selectPicAdapter = matisseActivity.slotAdapter;
        // move the item step by step so the others keep their order
        if (fromPosition < toPosition) {
            for (int index = fromPosition; index < toPosition; index++) {
                Collections.swap(selectPicAdapter.getData(), index, index + 1);
            }
        } else if (toPosition + 1 <= fromPosition) {
            // Moving from 4 to 1 swaps (4,3), (3,2), then (2,1) and stops once index is 2.
            int index = fromPosition;
            while (true) {
                Collections.swap(selectPicAdapter.getData(), index, index - 1);
                if (index == toPosition + 1) {
                    break;
                }
                index--;
            }
        }
        KeyPosition listener = selectPicAdapter.keyPosition;
        if (listener != null) {
            // Any other KeyPosition implementation would make this cast throw.
            MatisseCallbackBridge bridge = (MatisseCallbackBridge) listener;
            // Rebuilds the picked list from the first maxCount adapter entries in their new order; getOrNull adds
            // null for any index past the data.
            bridge.activity.selected.clear();
            SelectPicAdapter adapter = bridge.activity.slotAdapter;
            ArrayList items = new ArrayList<>();
            int count = adapter.maxCount;
            for (int index = 0; index < count; index++) {
                items.add(CollectionsKt.getOrNull(adapter.getData(), index));
            }
            bridge.activity.selected.addAll(items);
        }
        // Notified only after the data is swapped, so the view matches the list.
        selectPicAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /** The drag is over: the strip is drawn again, so each Delete empties the slot it now shows, and the grid's numbers follow the new order. */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        activity.slotAdapter.notifyDataSetChanged();
        activity.selectionFragment.notifyAdapters();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // 12 is LEFT | RIGHT, so items drag only horizontally.
            return makeMovementFlags(12, 0);
        }
        // Other layout managers get no drag or swipe.
        return 0;
    }
}
