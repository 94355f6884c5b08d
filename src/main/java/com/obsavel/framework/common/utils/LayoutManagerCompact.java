/*
 * Static factories that create the project's own layout manager subclasses. Most hand them back
 * typed as the standard RecyclerView layout managers, while the center variants keep their own
 * type.
 */
package com.obsavel.framework.common.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class LayoutManagerCompact {

    /**
     * Each overload passes its arguments unchanged to the matching subclass constructor.
     */
    public static LinearLayoutManager newLinear(Context context) {
        return new SafeLinearLayoutManager(context);
    }

    public static LinearLayoutManager newLinear(Context context, int orientation, boolean isReverseLayout) {
        return new SafeLinearLayoutManager(context, orientation, isReverseLayout);
    }

    public static CenterLayoutManager newCenterLinear(Context context) {
        return new CenterLayoutManager(context);
    }

    public static CenterLayoutManager newCenterLinear(Context context, int orientation, boolean isReverse) {
        return new CenterLayoutManager(context, orientation, isReverse);
    }

    /**
     * Takes the four-argument form that RecyclerView uses to build a layout manager declared in
     * XML attributes.
     */
    public static CenterLayoutManager newCenterLinear(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new CenterLayoutManager(context, attrs, defStyleAttr, defStyleRes);
    }

    public static GridLayoutManager newGrid(Context context, int spanCount) {
        return new SafeGridLayoutManager(context, spanCount);
    }

    public static GridLayoutManager newGrid(Context context, int spanCount, int orientation, boolean reverseLayout) {
        return new SafeGridLayoutManager(context, spanCount, orientation, reverseLayout);
    }

    public static GridLayoutManager newGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SafeGridLayoutManager(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs no Context, matching StaggeredGridLayoutManager's span-count and orientation
     * constructor.
     */
    public static StaggeredGridLayoutManager newStagger(
            int spanCount, int orientation) {
        return new SafeStaggeredGridLayoutManager(spanCount, orientation);
    }

    public static StaggeredGridLayoutManager newStagger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new SafeStaggeredGridLayoutManager(context, attrs, defStyleAttr, defStyleRes);
    }
}
