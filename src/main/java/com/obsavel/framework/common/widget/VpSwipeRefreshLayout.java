/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns mostly horizontal, so a
 * horizontally scrolling child keeps it. The DOWN position and a per-gesture flag carry state
 * between calls of onInterceptTouchEvent.
 */
package com.obsavel.framework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX;
    private float startY;
    private final int mTouchSlop;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch slop is the minimum movement in pixels before a drag counts, scaled for screen
        // density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            startX = ev.getX();
            mIsVpDragger = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A mostly horizontal drag is left to the child (e.g. a ViewPager) instead of starting a refresh.
            if (!mIsVpDragger) {
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example with a slop of 8: a move of 20 px across and 5 px down sets the flag,
                // and the rest of the gesture goes to the child; a move of 6 px across stays below
                // slop, so refresh handling continues.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
            } else {
                return false;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsVpDragger = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
