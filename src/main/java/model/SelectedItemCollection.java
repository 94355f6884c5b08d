package model;

import android.content.Context;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import java.util.ArrayList;
import java.util.List;

import entity.Curve;
import entity.MediaItem;

/**
 * The picker's picks by slot: one slot per clip of the template. A slot emptied by its delete
 * button holds null, so the other picks keep their slots.
 */
public final class SelectedItemCollection {
    public final Context context;
    /** How many slots there are. */
    public final int maxCount;
    /** The picks in slot order; null stands for an emptied slot. */
    public final List<MediaItem> itemList = new ArrayList<>();

    public SelectedItemCollection(Context context, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
    }

    /** The picked items in slot order, without the emptied slots. */
    public List<MediaItem> getItems() {
        List<MediaItem> items = new ArrayList<>();
        for (MediaItem item : itemList) {
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** The slots, a slot's check number less one giving its index. */
    public List<MediaItem> asList() {
        return itemList;
    }

    /** Puts the item in the slot at index when it is empty, else in the first empty slot, else after the last. */
    public void add(MediaItem item, int index) {
        if (index >= itemList.size() || index < 0 || itemList.get(index) != null) {
            index = itemList.indexOf(null);
        }
        if (index >= 0) {
            itemList.set(index, item);
        } else {
            itemList.add(item);
        }
    }

    /** Empties the first slot that holds the item. */
    public void remove(MediaItem item) {
        int slot = itemList.indexOf(item);
        if (slot >= 0) {
            itemList.set(slot, null);
        }
    }

    /** Makes every slot that holds the item hold this instance, so they share its count. */
    public void update(MediaItem item) {
        for (int i = 0; i < itemList.size(); i++) {
            if (item.equals(itemList.get(i))) {
                itemList.set(i, item);
            }
        }
    }

    /** The 1-based number of the first slot that holds the item; Integer.MIN_VALUE when none does. */
    public int indexOf(MediaItem item) {
        int slot = itemList.indexOf(item);
        return slot < 0 ? Integer.MIN_VALUE : slot + 1;
    }

    /** Null when the item can be picked; the cause when every slot is filled. */
    public Curve isAcceptable(MediaItem item) {
        if (getItems().size() >= maxCount) {
            return new Curve(context.getString(R.string.error_over_count, maxCount));
        }
        return null;
    }
}
