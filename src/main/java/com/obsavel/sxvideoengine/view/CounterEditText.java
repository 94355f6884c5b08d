/*
 * Draws a "current/max" character counter in the bottom-right of the field once setMaxLength is
 * given a positive limit. setMaxLength installs a length filter, creates the paint and bounds,
 * measures the widest counter and widens the right padding. After that, onTextChanged refreshes
 * the counter string and onDraw paints it.
 */
package com.obsavel.sxvideoengine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class CounterEditText extends AppCompatEditText {

    public String counterText = "50/50";
    public Rect textBounds;
    public Paint paint;
    public int maxLength;
    /**
     * Right padding captured at construction; setMaxLength always computes from this value, so
     * repeated calls do not stack padding.
     */
    public int paddingRight;

    public CounterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paddingRight = getPaddingRight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maxLength > 0) {
            // x right-aligns using the width measured in setMaxLength; y adds scrollY so the
            // baseline stays at the visible bottom edge while scrolled.
            canvas.drawText(
                    counterText,
                    getWidth() - paddingRight - textBounds.width(),
                    getHeight() + getScrollY() - getPaddingBottom(),
                    paint
            );
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // For example, 12 characters with a limit of 50 gives "12/50".
        counterText = text.length() + "/" + maxLength;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Using max/max, such as "50/50", sizes the bounds for the longest counter the filter
            // allows.
            counterText = maxLength + "/" + maxLength;
            if (paint == null) {
                paint = new Paint();
                paint.setColor(Color.GRAY);
                // 10sp is converted to pixels for the current display density.
                float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
                paint.setTextSize(textSize);
            }
            if (textBounds == null) {
                textBounds = new Rect();
            }
            // Measure the widest counter text to reserve room for it on the right.
            paint.getTextBounds(counterText, 0, counterText.length(), textBounds);
            // The new right padding is twice the original plus the counter width; 16px padding and
            // a 40px counter give 72px, so typed text stays clear of the counter.
            setPadding(getPaddingLeft(), getPaddingTop(), paddingRight * 2 + textBounds.width(), getPaddingBottom());
            // Replaces the measuring string with the real count before redrawing.
            counterText = length() + "/" + maxLength;
            invalidate();
        }
    }
}
