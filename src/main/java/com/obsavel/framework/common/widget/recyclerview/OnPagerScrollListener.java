/*
 * Reports the page that a snapping RecyclerView settles on. Each time scrolling goes idle, it asks
 * the SnapHelper for the snapped view and calls the listener if that view's position differs from
 * the last one reported.
 */
package com.obsavel.framework.common.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class OnPagerScrollListener extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final OnPagerChangedListener listener;
    /**
     * Starts at -1 so that the first settle on any page, including page 0, is reported.
     */
    private int oldPosition;

    public interface OnPagerChangedListener {
        void onPagerSelected(final int currentPosition);
    }

    public OnPagerScrollListener(SnapHelper snapHelper, OnPagerChangedListener listener) {
        super();
        this.snapHelper = snapHelper;
        this.listener = listener;
        this.oldPosition = -1;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final View snapView = this.snapHelper.findSnapView(layoutManager);

        if (snapView == null) {
            return;
        }
        final int currentPosition = layoutManager.getPosition(snapView);
        // Only the idle state reports, and settling again on the same page is not reported twice.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != currentPosition) {
            oldPosition = currentPosition;
            listener.onPagerSelected(currentPosition);
        }
    }
}
