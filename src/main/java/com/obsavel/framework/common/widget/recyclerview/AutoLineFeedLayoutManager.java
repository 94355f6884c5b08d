/*
 * Lays out RecyclerView items in wrapped rows, like text. Each child goes to the right of the
 * previous one until the parent width would be exceeded, and then a new row starts at the left
 * edge. Each new row's top is the previous row's top plus that row's tallest child.
 */
package com.obsavel.framework.common.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {
    private final boolean autoMeasureEnabled;

    @Override
    public boolean isAutoMeasureEnabled() {
        return this.autoMeasureEnabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // -2 is WRAP_CONTENT for both width and height.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    public AutoLineFeedLayoutManager() {
        // Mask bit 1 selects the true default, so this constructor enables auto-measure.
        this(false, 1, null);
    }

    public AutoLineFeedLayoutManager(boolean autoMeasureEnabled) {
        this.autoMeasureEnabled = autoMeasureEnabled;
    }

    public AutoLineFeedLayoutManager(boolean autoMeasureEnabled, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? true : autoMeasureEnabled);
    }

    // Places children left to right and wraps to a new line when the current one is full.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int w = getWidth();
        // y holds the tallest child height in the current row, x the current row's top, and right
        // the running right edge.
        int y = 0;
        int x = 0;
        int n = getItemCount();
        int right = 0;
        int index = 0;
        while (index < n) {
            int next = index + 1;
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int cw = getDecoratedMeasuredWidth(view);
            int ch = getDecoratedMeasuredHeight(view);
            right += cw;
            if (right <= w) {
                layoutDecorated(view, right - cw, x, right, x + ch);
                if (y < ch) {
                    y = ch;
                }
            } else {
                if (y == 0) {
                    y = ch;
                }
                // The row advances only when it already holds items, so a first child wider than
                // the parent stays on the current row. Example: with width 100 and child widths
                // 40, 50, 30 (heights 20, 30, 25), the third child goes to left 0, top 30.
                if (right > cw) {
                    x += y;
                }
                layoutDecorated(view, 0, x, cw, x + ch);
                right = cw;
                y = ch;
            }
            index = next;
        }
    }
}
