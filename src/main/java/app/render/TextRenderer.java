/*
 * Measures and draws multi-line text from a shared TextStyle, passing each line through the
 * EmojiSubtitleHelper machinery so emoji spans are handled. measure builds a TextLayout with
 * per-line widths, line spacing and, when asked, per-line alignment offsets. drawText uses that
 * layout to place each line, first in an optional stroke pass and then in a fill pass. Drawing
 * works by handing each line to SpanDrawer, whose measuring hooks also paint onto the canvas.
 * copyStyle replaces the style's values but keeps the same TextStyle instance.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.emoji2.text.EmojiSpan;

import java.util.Arrays;
import java.util.Objects;

import logging.Logger2;
import app.export.ToolScreenLog;

public class TextRenderer
{
    /**
     * Mutated in place by copyStyle. measure and drawText each build a fresh TextPaint from it.
     */
    public TextStyle style = new TextStyle();

    public void drawText(String[] lines, TextLayout layout, Canvas canvas, float xOffset)
    {
        EmojiSubtitleHelper.SpanBuffer spanBuffer = new EmojiSubtitleHelper.SpanBuffer();
        SpanDrawer spanDrawer = new SpanDrawer();
        TextStyle style = this.style;
        // The paint is built with calcXOffsets false, so it is left-aligned. Alignment comes from
        // layout.lineSizes instead.
        TextPaint textPaint = style.createPaint(false);
        int padding = layout.padding;
        float xe = layout.maxLineWidth() - padding;
        float ye = layout.totalHeight() - padding;
        // The inner text area is the layout's full box minus padding on every side.
        RectF rect = new RectF(padding, padding, xe, ye);
        // This shift is not undone before returning, so it stays on the caller's canvas.
        canvas.translate(-xOffset, 0);
        // Stroke pass, drawn beneath the fill pass
        if (style.strokeWidth > 0) {
            float strokeWidth = style.strokeWidth;
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(style.strokeColor);
            textPaint.setAlpha(style.alpha);
            Shader shader;
            // A zero colour counts as unset. The two-colour gradient is used only when both stroke
            // gradient colours are set and strokeColor is not; any other mix gives a flat gradient
            // of strokeColor. The end point right+left, bottom+top equals the full layout box,
            // since left and top are the padding.
            if (style.strokeGradientStart != 0 && style.strokeGradientEnd != 0 && style.strokeColor == 0) {
                shader = new LinearGradient(0, 0, rect.right + rect.left, rect.bottom + rect.top, new int[] {style.strokeGradientStart, style.strokeGradientEnd}, null, Shader.TileMode.CLAMP);
            }
            else if (style.strokeGradientStart == 0 && style.strokeGradientEnd == 0 && style.strokeColor != 0) {
                shader = new LinearGradient(0, 0, rect.right + rect.left, rect.bottom + rect.top, new int[] {style.strokeColor, style.strokeColor}, null, Shader.TileMode.CLAMP);
            }
            else {
                shader = new LinearGradient(0, 0, rect.right + rect.left, rect.bottom + rect.top, new int[] {style.strokeColor, style.strokeColor}, null, Shader.TileMode.CLAMP);
            }
            textPaint.setShader(shader);

            for(int i = 0; i < lines.length; ++i) {
                String line = lines[i];
                // The alignment offset from measure is added only when lineSizes exists, which
                // happens for alignment 2 or 3. Otherwise lines start at the padding.
                int xPos = padding;
                if (layout.lineSizes != null) {
                    xPos += layout.lineSizes[i];
                }

                int baseLinePos = layout.baselineAt(i);
                int top = layout.lineOffset(i);
                int bottom = layout.lineOffset(i) + layout.lineHeight();
                spanDrawer.canvas = canvas;
                spanDrawer.left = xPos;
                spanDrawer.baseline = baseLinePos;
                spanDrawer.top = top;
                spanDrawer.bottom = bottom;
                // Through SpanDrawer this call draws the line while measuring it. The returned
                // width is not used.
                spanDrawer.measureEmojiText(spanBuffer, textPaint, line);
            }

            // Fill settings are restored so the fill pass below is not stroked.
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(style.textColor);
            textPaint.setAlpha(style.alpha);
        }

        Shader shader;
        // Follows the same unset-colour rule as the stroke pass. Here the gradient spans only the
        // padded inner rect, and each branch logs which case was taken.
        if (style.fillGradientStart != 0 && style.fillGradientEnd != 0 && style.textColor == 0) {
            Logger2.logger.log(ToolScreenLog.instance.getLogCategory(), "dev", "setTextGradients:1");
            shader = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[] {style.fillGradientStart, style.fillGradientEnd}, null, Shader.TileMode.CLAMP);
        }
        else if (style.fillGradientStart == 0 && style.fillGradientEnd == 0 && style.textColor != 0) {
            Logger2.logger.log(ToolScreenLog.instance.getLogCategory(), "dev", "setTextGradients:2");
            shader = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom, new int[] {style.textColor, style.textColor}, null, Shader.TileMode.CLAMP);
        }
        else {
            Logger2.logger.log(ToolScreenLog.instance.getLogCategory(), "dev", "setTextGradients:3");
            shader = new LinearGradient(rect.left + 0, rect.top + 0, rect.right, rect.bottom, new int[] {style.textColor, style.textColor}, null, Shader.TileMode.CLAMP);
        }

        textPaint.setShader(shader);

        for(int i = 0; i < lines.length; ++i) {
            String line = lines[i];
            int xPos = padding;
            if (layout.lineSizes != null) {
                xPos += layout.lineSizes[i];
            }

            int baseLinePos = layout.baselineAt(i);
            int top = layout.lineOffset(i);
            int bottom = layout.lineOffset(i) + layout.lineHeight();
            spanDrawer.canvas = canvas;
            spanDrawer.left = xPos;
            spanDrawer.baseline = baseLinePos;
            spanDrawer.top = top;
            spanDrawer.bottom = bottom;
            spanDrawer.measureEmojiText(spanBuffer, textPaint, line);
        }

        // Release the span references held by the buffer
        EmojiSpan[] spans = spanBuffer.spans;
        if (spans != null) {
            // Only the first count slots are cleared, which are the ones the helper filled.
            Arrays.fill(spans, 0, spanBuffer.count, null);
        }
    }

    /**
     * Each line's width is taken as the largest of its glyph bounds, its advance and its
     * emoji-aware width, and line spacing comes from the tallest line. With calcXOffsets true and
     * alignment 2 or 3, per-line x offsets for centre or right alignment are also stored.
     */
    public TextLayout measure(String[] lines, boolean calcXOffsets)
    {
        EmojiSubtitleHelper.SpanBuffer spanBuffer = new EmojiSubtitleHelper.SpanBuffer();
        EmojiSubtitleHelper helper = new EmojiSubtitleHelper();
        TextStyle style = this.style;
        TextPaint textPaint = style.createPaint(false);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        TextLayout layout = new TextLayout(lines.length, fontMetricsInt, 0, this.style.textSize);
        Rect[] bounds = new Rect[lines.length + 1];
        float maxLineHeight = 0;

        int i;
        for(i = 0; i < lines.length; ++i) {
            String text = lines[i];
            Rect bound = new Rect();
            int plainTextWidth;
            textPaint.getTextBounds(text, 0, text.length(), bound);
            plainTextWidth = (int)textPaint.measureText(text);
            // Glyph bounds can be narrower than the advance width. right is widened to the
            // measureText width, and then to the emoji-aware width if that is larger, while
            // bound.left is kept.
            if (plainTextWidth > bound.width()) {
                bound.right = bound.left + plainTextWidth;
            }

            int emojiWidth = helper.measureEmojiText(spanBuffer, textPaint, text);
            if (emojiWidth > bound.width()) {
                bound.right = bound.left + emojiWidth;
            }

            // bound.top is negative above the baseline, so subtracting it adds the glyph's ascent.
            // Example: baselineAt 40, descent 10 and top -38 give 88, and lineSpacing becomes 89.
            maxLineHeight = Math.max(maxLineHeight, layout.baselineAt(i) + fontMetricsInt.descent - bound.top);
            bounds[i] = bound;
        }

        layout.lineSpacing = (int)(maxLineHeight + 1);

        int maxWidth;
        for(i = 0; i < lines.length; ++i) {
            // Widths are taken from bounds[i].right, floored at 32, then passed through
            // TextLayout.roundUpToEven.
            maxWidth = (int)Math.max(bounds[i].right, 32);
            layout.lineWidths[i] = TextLayout.roundUpToEven(maxWidth);
        }

        EmojiSpan[] spans = spanBuffer.spans;
        if (spans != null) {
            Arrays.fill(spans, 0, spanBuffer.count, null);
        }

        if (calcXOffsets) {
            int align = style.alignment;
            maxWidth = Math.max(1, layout.maxLineWidth());
            if (align == 2) {
                layout.lineSizes = new int[layout.count + 1];

                for(i = 0; i < layout.count; ++i) {
                    layout.lineSizes[i] = (maxWidth - layout.lineWidth(i)) / 2;
                }
            } else if (align == 3) {
                layout.lineSizes = new int[layout.count + 1];

                for(i = 0; i < layout.count; ++i) {
                    layout.lineSizes[i] = maxWidth - layout.lineWidth(i);
                }
            }
        }

        return layout;
    }

    /**
     * Copies every TextStyle field into the existing style object, so holders of this.style see
     * the new values. Passing the same instance does nothing, and a null argument throws on the
     * first field read.
     */
    public void copyStyle(TextRenderer.TextStyle style) {
        if (Objects.requireNonNull(this.style) != style) {
            this.style.textSize = style.textSize;
            this.style.text = style.text;
            this.style.typeface = style.typeface;
            this.style.strokeWidth = style.strokeWidth;
            this.style.strokeColor = style.strokeColor;
            this.style.flags = style.flags;
            this.style.textColor = style.textColor;
            this.style.bold = style.bold;
            this.style.shadow = style.shadow;
            this.style.italic = style.italic;
            this.style.alpha = style.alpha;
            this.style.alignment = style.alignment;
            this.style.fillGradientStart = style.fillGradientStart;
            this.style.fillGradientEnd = style.fillGradientEnd;
            this.style.baselineOffset = style.baselineOffset;
            this.style.strokeGradientStart = style.strokeGradientStart;
            this.style.strokeGradientEnd = style.strokeGradientEnd;
            this.style.padding = style.padding;
            this.style.letterSpacing = style.letterSpacing;
        }
    }

    /**
     * A plain style holder. drawText treats zero in textColor and in the gradient colours as
     * unset, and alignment 2 and 3 select centre and right.
     */
    public static class TextStyle
    {
        public float textSize = 50.0F;
        public String text = "0";
        public Typeface typeface;
        public int strokeWidth;
        public int strokeColor;
        public int flags;
        public int textColor;
        public boolean bold;
        public boolean shadow;
        public boolean italic;
        public int alpha;
        public int alignment;
        public int fillGradientStart;
        public int fillGradientEnd;
        public int baselineOffset;
        public int strokeGradientStart;
        public int strokeGradientEnd;
        public int padding;
        public float letterSpacing;

        public TextStyle() {
            this.typeface = Typeface.SANS_SERIF;
            this.strokeWidth = 0;
            this.strokeColor = -16777216;
            this.flags = 0;
            this.textColor = 0;
            this.bold = false;
            this.shadow = false;
            this.italic = false;
            this.alpha = 255;
            this.alignment = 0;
            this.fillGradientStart = 0;
            this.fillGradientEnd = 0;
            this.baselineOffset = 0;
            this.strokeGradientStart = 0;
            this.strokeGradientEnd = 0;
            this.padding = 0;
            this.letterSpacing = 0.0F;
        }

        /**
         * calcXOffsets only decides the Paint.Align: alignment 2 gives centre, 3 gives right and
         * anything else gives left. TextRenderer itself always passes false.
         */
        public TextPaint createPaint(boolean calcXOffsets) {
            TextPaint textPaint = new TextPaint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTypeface(this.typeface);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(this.textSize);
            textPaint.setColor(this.textColor);
            Paint.Align align = Paint.Align.LEFT;
            if (calcXOffsets) {
                int a = this.alignment;
                if (a != 0 && a != 1) {
                    if (a == 2) {
                        align = Paint.Align.CENTER;
                    }
                    else if (a == 3) {
                        align = Paint.Align.RIGHT;
                    }
                }
                else {
                    align = Paint.Align.LEFT;
                }
            }

            textPaint.setTextAlign(align);
            textPaint.setFakeBoldText(this.bold);
            if (this.italic) {
                textPaint.setTextSkewX(-0.25F);
            }

            if (this.shadow) {
                // The shadow radius scales with text size: 3 at the default 50, 6 at 100. Both
                // offsets are zero, so the shadow surrounds the glyphs evenly.
                textPaint.setShadowLayer(this.textSize / 50.0F * 3.0F, 0.0F, 0.0F, Color.parseColor("#7f000000"));
            }

            // Alpha is applied after the colour, so it replaces the colour's own alpha.
            textPaint.setAlpha(this.alpha);
            textPaint.setLetterSpacing(this.letterSpacing);
            return textPaint;
        }
    }



    /**
     * Turns measurement into drawing. drawText sets canvas, left, baseline, top and bottom before
     * each line, and each hook draws its run at left + xOffset and returns the run's width.
     */
    public static class SpanDrawer extends EmojiSubtitleHelper {
        public Canvas canvas = null;
        public int left = 0;
        public int baseline = 0;
        public int top = 0;
        public int bottom = 0;

        public SpanDrawer() {
        }

        @Override
        public int measureEmojiSpan(int xOffset, TextPaint activePaint, EmojiSpan span, CharSequence csq, int start, int end) {
            int width = span.getSize(activePaint, csq, start, end, null);
            // The span draws itself within the line's top-to-bottom box, using the pass's current
            // paint.
            span.draw(this.canvas, csq, start, end, this.left + xOffset, this.top, this.baseline, this.bottom, activePaint);
            return width;
        }

        @Override
        public int measurePlainText(int xOffset, TextPaint activePaint, CharSequence csq, int start, int end) {
            // Width is rounded to the nearest integer, so 12.4 becomes 12 and 12.6 becomes 13. The
            // run is then drawn on the baseline.
            int width = (int)(activePaint.measureText(csq, start, end) + 0.5);
            this.canvas.drawText(csq, start, end, this.left + xOffset, this.baseline, activePaint);
            return width;
        }
    }


}
