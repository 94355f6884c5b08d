/*
 * Defines a button that fills with a rounded progress bar and then turns back into a normal button
 * when the progress reaches its maximum. initialize reads the XML attributes into three
 * GradientDrawables: one for the button, one for the progress background and one for the fill.
 * setProgress moves the value, either animated or at once, through updateProgress. updateProgress
 * swaps in the progress background and invalidates the view. onDraw sizes and draws the fill. On
 * reaching the maximum, onDraw sets mFinish, and setProgress is then ignored until reset is
 * called.
 */
package com.obsavel.framework.common.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.obsavel.framework.common.R

class ProgressButton : AppCompatButton {

    /**
     * This is an instance field, so each new button loads the font asset again.
     */
    private var fontFace: Typeface? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    /**
     * The fill is drawn only while mMinProgress < mProgress <= mMaxProgress.
     */
    private var mProgress: Int = 0
    private var mMinProgress: Int = 0
    private var mMaxProgress: Int = 100
    private var isAnimEnable: Boolean = true
    private var mDrawableButton: GradientDrawable? = null
    private var mDrawableProgress: GradientDrawable? = null
    private var mDrawableProgressBackground: GradientDrawable? = null
    private var mCornerRadius: Float = 0.toFloat()
    private var mProgressMargin: Float = 0.toFloat()
    private var mProgressRadius: Float = 0.toFloat()
    /**
     * Once set by onDraw at the maximum, this blocks further setProgress calls and fill drawing
     * until reset.
     */
    private var mFinish: Boolean = false

    private fun initialize(context: Context, attrs: AttributeSet) {
        // If loading the font throws a RuntimeException, the trace is printed and the default
        // typeface stays in place.
        try {
            if (fontFace == null) {
                fontFace = Typeface.createFromAsset(context.assets, "font/Roboto-Bold.ttf")
            }
            typeface = fontFace
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        mDrawableProgressBackground = GradientDrawable()
        mDrawableProgress = GradientDrawable()
        mDrawableButton = GradientDrawable()
        // Fallback colors: the button uses darker_gray, the fill uses holo_green_light and the
        // progress background uses holo_blue_light.
        val blue = ContextCompat.getColor(context, android.R.color.darker_gray)
        val blank = ContextCompat.getColor(context, android.R.color.holo_green_light)
        val blank2 = ContextCompat.getColor(context, android.R.color.holo_blue_light)
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
        try {
            mProgressMargin =
                    styledAttributes.getDimension(
                        R.styleable.ProgressButton_progressMargin,
                        mProgressMargin
                    )
            mCornerRadius = styledAttributes.getDimension(R.styleable.ProgressButton_cornerRadius, mCornerRadius)
            // Defaults to the corner radius read just above, so it must come after that read.
            mProgressRadius =
                    styledAttributes.getDimension(
                        R.styleable.ProgressButton_progressRadius,
                        mCornerRadius
                    )
            val progressBackColor = styledAttributes.getColor(R.styleable.ProgressButton_progressBackColor, blank2)
            val buttonColor = styledAttributes.getColor(R.styleable.ProgressButton_buttonColor, blue)
            val startColor = styledAttributes.getColor(R.styleable.ProgressButton_startColor, Color.WHITE)
            val endColor = styledAttributes.getColor(R.styleable.ProgressButton_endColor, Color.WHITE)
            val gradientColors = intArrayOf(startColor, endColor)
            // The gradient applies only when both colors differ from white. If either is white,
            // which includes the default, the solid buttonColor and progressBackColor are used
            // instead.
            if (startColor != Color.WHITE && endColor != Color.WHITE) {
                //使用渐变
                mDrawableProgressBackground = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors)
                        .apply { gradientType = GradientDrawable.LINEAR_GRADIENT }
                mDrawableButton = GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors)
                        .apply { gradientType = GradientDrawable.LINEAR_GRADIENT }
            } else {
                mDrawableProgressBackground?.setColor(progressBackColor)
                mDrawableButton?.setColor(buttonColor)
            }
            val progressColor = styledAttributes.getColor(R.styleable.ProgressButton_progressColor, blank)
            mDrawableProgress?.setColor(progressColor)
            mProgress = styledAttributes.getInteger(R.styleable.ProgressButton_progress, mProgress)
            mMinProgress = styledAttributes.getInteger(R.styleable.ProgressButton_minProgress, mMinProgress)
            mMaxProgress = styledAttributes.getInteger(R.styleable.ProgressButton_maxProgress, mMaxProgress)
        } finally {
            // The finally block returns the TypedArray even if reading an attribute throws.
            styledAttributes.recycle()
        }
        // Radii are set after the try because the gradient branch replaces the drawables created
        // earlier.
        mDrawableButton?.cornerRadius = mCornerRadius
        mDrawableProgressBackground?.cornerRadius = mCornerRadius
        mDrawableProgress?.cornerRadius = mProgressRadius
        setBackgroundDrawable(mDrawableButton)
        mFinish = false
    }

    fun setAnimEnable(enable: Boolean) {
        this.isAnimEnable = enable
    }

    fun setMinProgress(mMinProgress: Int) {
        this.mMinProgress = mMinProgress
    }

    fun setMaxProgress(mMaxProgress: Int) {
        this.mMaxProgress = mMaxProgress
    }

    /**
     * Does not invalidate the view or change the background, so the next visible change comes from
     * setProgress.
     */
    fun reset() {
        mFinish = false
        mProgress = mMinProgress
    }

    private fun updateProgress(progress: Int) {
        mProgress = progress
        // Every update switches to the progress background; onDraw switches back to the button
        // drawable at the maximum.
        setBackgroundDrawable(mDrawableProgressBackground)
        invalidate()
    }

    fun setProgress(progress: Int) {
        if (!mFinish)
            if (isAnimEnable) {
                // Animates from the current value to the target over 200 ms and pushes each
                // frame's value through updateProgress.
                val progressAnim = ValueAnimator.ofInt(mProgress, progress)
                progressAnim.duration = 200
                progressAnim.addUpdateListener {
                    val pos = progressAnim.animatedValue as Int
                    updateProgress(pos)
                }
                progressAnim.start()
            } else {
                updateProgress(progress)
            }
    }

    override fun onDraw(canvas: Canvas) {
        if (mProgress > mMinProgress && mProgress <= mMaxProgress && !mFinish) {
            val width = measuredWidth.toFloat()
            // The range check above guarantees max > min, so the division is never by zero.
            // Example: width 400, range 0..100, progress 25 gives a 100 px fill.
            var progressWidth = width * ((mProgress - mMinProgress).toFloat() / (mMaxProgress - mMinProgress))
            val radius = 2 * mCornerRadius
            // Keeps the fill at least two corner radii wide so the rounded ends fit. With a radius
            // of 12, anything under 24 px becomes 24.
            progressWidth = if (progressWidth < radius) radius else progressWidth
            mDrawableProgress?.let {
                // The fill is inset by the margin on every side, and its right edge sits at
                // progressWidth minus the margin.
                it.setBounds(
                    mProgressMargin.toInt(),
                    mProgressMargin.toInt(),
                    (progressWidth - mProgressMargin).toInt(),
                    measuredHeight - mProgressMargin.toInt()
                )
            }
            mDrawableProgress?.draw(canvas)
            // The full fill is still drawn on this frame before the button background comes back.
            if (mProgress == mMaxProgress) {
                setBackgroundDrawable(mDrawableButton)
                mFinish = true
            }
        }
        // Called last so the label text paints over the fill.
        super.onDraw(canvas)
    }
}
