/*
 * Keeps a studio item's selected flag and the adapter's shared studios list in step with a
 * checkbox.
 */
package app.studio;

import android.widget.CompoundButton;

import com.obsavel.framework.common.data.entity.StudioEntity;
import com.obsavel.inshow.edit.ui.adapter.StudioAdapter;

import java.util.List;

public final class StudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final StudioAdapter adapter;
    public final StudioEntity item;

    public StudioCheckListener(StudioEntity studioEntity, StudioAdapter studioAdapter) {
        this.item = studioEntity;
        this.adapter = studioAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        List list;
        // The entity's flag is updated first, whichever way the box moved.
        this.item.setSelect(z);
        if (z) {
            list = this.adapter.studios;
            // add appends to the end of the list.
            list.add(this.item);
        } else {
            list = this.adapter.studios;
            // remove(Object) drops the first equal element; unchecking an item that isn't in the
            // list leaves it unchanged.
            list.remove(this.item);
        }
    }
}
