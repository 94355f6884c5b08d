/*
 * Wraps a drawable as a tab indicator and decides per tab whether an edge may be drawn from bits
 * of edgeFlags. When d() and e() both return true, the first-tab and last-tab checks swap bits 1
 * and 4.
 */
package app.ui

import android.graphics.Canvas
import com.angcyo.tablayout.DslTabLayout
import units.Dimens

open class TabIndicatorDrawable : IndicatorDrawable() {

    var left: Int = 0
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0

    //左右间隙
    var padX: Int = Dimens.dpi() * 2
    //上下间隙
    var padY: Int = Dimens.dpi() * 2

    //边缘的位标志
    var edgeFlags: Int = 2

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawable?.apply {
            // Copies this drawable's bounds onto the wrapped one so it fills the same area.
            bounds = this@TabIndicatorDrawable.bounds
            draw(canvas)
        }
    }

    /**
     * Null when callback is absent or not a DslTabLayout, which sends both edge checks to their
     * else branch.
     */
    fun tabLayout(): DslTabLayout? = callback as? DslTabLayout

    //是否是被允许绘制边缘的最后一个item
    open fun isLastTabEdge(
        tab: Int,
        tabCount: Int,
    ): Boolean {
        val tabLayout = tabLayout()
        // With the default edgeFlags of 2, neither bit 1 nor bit 4 is set, so no tab counts as the
        // last edge in either branch.
        return if (tabLayout?.d() == true && tabLayout.e()) {
            tab == tabCount - 1 && (edgeFlags and 1) != 0
        } else {
            tab == tabCount - 1 && (edgeFlags and 4) != 0
        }
    }

    //是否是被允许绘制边缘的第一item
    open fun isFirstTabEdge(tab: Int): Boolean {
        val tabLayout = tabLayout()
        return if (tabLayout?.d() == true && tabLayout.e()) {
            if (tab == 0) {
                (edgeFlags and 4) != 0
            } else {
                (edgeFlags and 2) != 0
            }
        } else {
            // With the default 2, tab 0 gives false because 2 and 1 is 0, while any other tab
            // gives true through bit 2.
            if (tab == 0) {
                (edgeFlags and 1) != 0
            } else {
                (edgeFlags and 2) != 0
            }
        }
    }
}
