package com.obsavel.framework.common.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager for auto-scrolling rows that never run out: once a scroll reaches the
 * last item, the list starts again from the first.
 */
class LooperLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val consumed = super.scrollHorizontallyBy(dx, recycler, state)
        loopIfEnded(dx, consumed)
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val consumed = super.scrollVerticallyBy(dy, recycler, state)
        loopIfEnded(dy, consumed)
        return consumed
    }

    private fun loopIfEnded(requested: Int, consumed: Int) {
        // Less scrolled than asked means an end was reached: jump back to the other end.
        if (requested != 0 && consumed != requested && itemCount > 0) {
            scrollToPosition(if (requested > 0) 0 else itemCount - 1)
        }
    }
}
