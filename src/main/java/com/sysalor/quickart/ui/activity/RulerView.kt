/*
 * Maps a horizontal pixel offset onto a value from 0 to 100. moveTo clamps the offset, rounds it
 * to the nearest unit and reports each change through onProgress. onDraw places the ticks relative
 * to that offset, so the value under the centre line always matches progress. Touch drags call
 * moveTo directly; lifting the finger starts an OverScroller fling, which computeScroll steps
 * frame by frame through the same moveTo.
 */
package com.sysalor.quickart.ui.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller

/**
 * A horizontal ruler of 0 to 100 that the user drags; the mark under its centre line is [progress].
 * [scrollOffset] is how far it is dragged, [computeOffsetPerUnit] pixels a unit; a fling moves it on
 * through [scroller]. [onProgress] hears each new whole value.
 */
class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Holds whole numbers only, because moveTo rounds before storing; setting it directly does not
     * move the ruler.
     */
    var progress = 0f
    var scrollOffset = 0f
    val scroller = OverScroller(context)
    var onProgress: ((Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val tick = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = density }
    private val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 204, 0); strokeWidth = 3 * density }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 12 * density; textAlign = Paint.Align.CENTER }
    private var lastX = 0f
    private val velocity = VelocityTracker.obtain()

    /** Pixels between two units of the ruler. */
    fun computeOffsetPerUnit(): Float = 8 * density

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clearing at each new touch keeps an earlier gesture's movement out of this fling's
        // speed.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) velocity.clear()
        velocity.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.forceFinished(true)
                lastX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left raises the value: with density 2 (16 px a unit), a 40 px drag left
                // from 0 gives offset 40 and progress 3, since 2.5 rounds up.
                moveTo(scrollOffset + lastX - event.x)
                lastX = event.x
            }
            MotionEvent.ACTION_UP -> {
                velocity.computeCurrentVelocity(1000)
                // The velocity is negated for the same reason as the drag; the fling stays within
                // 0 to 100 units and has no vertical travel.
                scroller.fling(scrollOffset.toInt(), 0, -velocity.xVelocity.toInt(), 0, 0, (100 * computeOffsetPerUnit()).toInt(), 0, 0)
                postInvalidateOnAnimation()
            }
        }
        return true
    }

    override fun computeScroll() {
        // computeScroll is called during drawing, so each step of the fling asks for the next
        // frame until the scroller reports that it has finished.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.currX.toFloat())
            postInvalidateOnAnimation()
        }
    }

    private fun moveTo(offset: Float) {
        scrollOffset = offset.coerceIn(0f, 100 * computeOffsetPerUnit())
        val value = Math.round(scrollOffset / computeOffsetPerUnit()).toFloat()
        if (value != progress) {
            progress = value
            onProgress?.invoke(value.toInt())
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val centre = width / 2f
        val unit = computeOffsetPerUnit()
        for (i in 0..100) {
            // Tick i sits i units right of centre, minus the offset; at offset 16 px with a 16 px
            // unit, tick 1 falls on the centre line.
            val x = centre + i * unit - scrollOffset
            if (x < 0 || x > width) continue
            // Every tenth tick is drawn longer and labelled, so 0, 10, …, 100 carry numbers.
            val long = i % 10 == 0
            canvas.drawLine(x, 0f, x, if (long) height * 0.5f else height * 0.3f, tick)
            if (long) canvas.drawText(i.toString(), x, height * 0.85f, label)
        }
        canvas.drawLine(centre, 0f, centre, height * 0.6f, mark)
    }
}
