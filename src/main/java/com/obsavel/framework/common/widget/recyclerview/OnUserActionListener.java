package com.obsavel.framework.common.widget.recyclerview;

/**
 * Receives the item that the user tapped in a bound list row.
 */
public interface OnUserActionListener<T> {
    void onItemClick(T item);
}
