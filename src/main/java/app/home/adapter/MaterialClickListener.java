package app.home.adapter;

import com.obsavel.framework.common.data.entity.MaterialEntity;

/**
 * Taps on a material card of a material list (home, search).
 */
public interface MaterialClickListener {
    void onMaterialClick(int index, MaterialEntity item);

    /** Taps on a list item that is not a material card; ignored unless a screen handles them. */
    default void onItemClick(Object item) {
    }
}
