package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Stand-in for DslTabLayout (com.github.angcyo:DslTabLayout, a JitPack library that cannot be
 * fetched here): a horizontal row of tab views with one selected; a tap selects the tab and tells
 * the config's click listener.
 */
open class DslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var tabLayoutConfig: DslTabLayoutConfig? = DslTabLayoutConfig()

    /** Index of the selected tab, -1 when none is. */
    var currentItemIndex: Int = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(it), true, true) }
    }

    /** Selects the tab at [index] (-1 clears the selection). */
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index >= childCount) return
        val select = index != currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
        if (notify && index >= 0) {
            tabLayoutConfig?.onTabClickListener?.invoke(getChildAt(index), index, select, fromUser)
        }
    }
}

/** Stand-in for DslTabLayout's config: holds the tab click listener. */
open class DslTabLayoutConfig {
    var onTabClickListener: ((itemView: View, index: Int, select: Boolean, fromUser: Boolean) -> Unit)? = null
}
