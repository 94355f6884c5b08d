/*
 * Staggered grid layout manager that adds no layout logic of its own: only two overrides, each
 * wrapping the StaggeredGridLayoutManager call in try/catch. All other behavior is inherited
 * unchanged.
 */
package com.obsavel.framework.common.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid layout manager whose layout pass and scroll-state handling print any Throwable's stack
 * trace instead of letting it propagate.
 */
public final class FixedStaggeredLayoutManager extends StaggeredGridLayoutManager {
    /**
     * Creates the manager in code with a span count and an orientation such as VERTICAL or
     * HORIZONTAL.
     */
    public FixedStaggeredLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * Used when the manager is named in layout XML; span count and orientation come from the
     * attributes.
     */
    public FixedStaggeredLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable th) {
            // Nothing is rethrown, so a failed layout pass leaves whatever children super had
            // placed, and the RecyclerView keeps running.
            th.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Throwable th) {
            // Same handling as the layout pass: a failure while reacting to the new scroll state
            // is printed and swallowed.
            th.printStackTrace();
        }
    }
}
