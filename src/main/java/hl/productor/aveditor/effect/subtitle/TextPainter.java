/*
 * Lays out and rasterizes subtitle text into an ARGB bitmap, and also renders single glyphs as
 * standalone textures with normalized metrics. setText splits the text into lines and clears the
 * cached layout, and getLinelayout rebuilds it into one LineInfo per line, with width, ascent,
 * descent and baseline origin. drawText needs a bitmap from setCanvasSize, draws an optional
 * stroke pass and then a fill pass using that layout, and positions the block by the offsets from
 * getLayoutOffset. The paint, font metrics, bitmap, glyph path and glyph bounds are lazily created
 * and shared across calls until resetEnv drops them.
 */
package hl.productor.aveditor.effect.subtitle;

import textrender.EmojiSpanState;
import textrender.GlyphBounds;
import textrender.LineInfo;
import textrender.TextLineDrawer;

import textmeasure.TextMeasurer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import androidx.annotation.Keep;
import androidx.emoji2.text.x;

import hl.productor.aveditor.Vec2;

import java.text.BreakIterator;
import java.util.Arrays;
import java.util.Locale;

public class TextPainter {
    public final TextPainterAttribute attribute;
    /**
     * Lines from the last setText; lineInfos, once built, has exactly one entry per element here.
     */
    public String[] lines;
    public Bitmap bitmap = null;
    public TextPaint paint;
    /**
     * Cached layout, rebuilt by getLinelayout only when null; setText sets it back to null.
     */
    public LineInfo[] lineInfos = null;
    public Paint.FontMetricsInt fontMetrics = null;
    public GlyphBounds glyphBounds = null;
    public Path glyphPath = null;

    @Keep
    public TextPainter(Object attr) {
        this.attribute = (TextPainterAttribute) attr;
    }

    @Keep
    public static void breakWord(long wordBreakProcessor, String text) {
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.getDefault());
        iterator.setText(text);

        int start = iterator.first();
        int end = iterator.next();
        while (end != BreakIterator.DONE) {
            nOnBreakWord(wordBreakProcessor, start, end);
            start = end;
            end = iterator.next();
        }
    }

    /**
     * For x this is the smallest line origin.x, i.e. the left edge of the block. For y it is the
     * first line's ascent plus its origin.y; with getLinelayout's layout the first origin.y is 0,
     * so this is the first line's (negative) ascent, the block's top relative to its first
     * baseline.
     */
    public final float getLayoutOffset(boolean x) {
        float result = 0;
        if (lineInfos == null) return result;

        if (x) {
            double minX = Double.MAX_VALUE;
            for (int i = 0; i < lineInfos.length; i += 1) {
                minX = Math.min(minX, lineInfos[i].origin.x);
            }
            result = (float) minX;
        } else {
            result = lineInfos[0].ascent + lineInfos[0].origin.y;
        }
        return result;
    }

    @Keep
    public void drawText(double x, double y) {
        // Ensures the layout exists; drawing is skipped entirely unless setCanvasSize has supplied
        // a bitmap.
        getLinelayout();
        if (bitmap == null) return;

        if (paint == null) paint = attribute.createTextPainter(true);
        Bitmap deviceBitmap = bitmap;
        Canvas canvas = new Canvas(deviceBitmap);
        // Clears the whole bitmap to transparent so text from an earlier call does not remain.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

        EmojiSpanState spanState = new EmojiSpanState(0, (byte) 0);
        TextLineDrawer textDrawer = new TextLineDrawer();
        textDrawer.canvas = null;
        textDrawer.left = 0;
        textDrawer.baseline = 0;
        textDrawer.top = 0;
        textDrawer.bottom = 0;

        float maxWidth = 0;
        // Block width is the widest line plus any positive x origin, so right- or center-aligned
        // lines are covered.
        if (lineInfos != null) {
            for (int j = 0; j < lineInfos.length; j += 1) {
                maxWidth = Math.max(maxWidth, lineInfos[j].width + Math.max(0, lineInfos[j].origin.x));
            }
        }

        float maxHeight = 0;
        // Block height runs from the first line's top to the last line's bottom: the distance
        // between the outer baselines plus the first ascent and last descent. With three lines of
        // ascent -40, descent 10 and leading 0, the baselines are 0, 50 and 100, so the height is
        // 100 + 40 + 10 = 150.
        if (lineInfos != null) {
            float tatalHeight = Math.abs(lineInfos[0].origin.y - lineInfos[lineInfos.length - 1].origin.y);
            tatalHeight += Math.abs(lineInfos[0].ascent);
            tatalHeight += Math.abs(lineInfos[lineInfos.length - 1].descent);
            maxHeight = tatalHeight;
        }

        RectF bounds = new RectF(0, 0, maxWidth, maxHeight);
        // Moves the block rectangle into layout coordinates. In the example above its top becomes
        // -40 and its left becomes the smallest origin.x.
        bounds.offsetTo(getLayoutOffset(true), getLayoutOffset(false));

        // The translation maps the block's top-left corner onto (x, y); with top -40, the canvas
        // shifts down by y + 40, so the first line's ascent lands exactly at y.
        float xoffset = (float) x - bounds.left;
        float yoffset = (float) y - bounds.top;
        canvas.translate(xoffset, yoffset);

        // The stroke pass runs before the fill pass so the fill is painted over the inner half of
        // the outline. The gradient receives the untranslated layout bounds, which matches the
        // translated canvas coordinates.
        if (attribute.strokeWidth > 0) {
            attribute.applyStrokeAttr(paint, true);

            attribute.applyGradients(paint, true, bounds, (float) x, (float) y);
            for (int j = 0; j < lines.length; j += 1) {
                String lineText = lines[j];
                int startX = (int) lineInfos[j].origin.x;
                int startY = (int) lineInfos[j].origin.y;
                // Top and bottom come from the shared font metrics, not from the per-line ascent
                // and descent, so empty lines still get the full font extent here.
                int textTop = (int) (lineInfos[j].origin.y - Math.abs(fontMetrics.ascent));
                int textBottom = (int) (lineInfos[j].origin.y + Math.abs(fontMetrics.descent));
                textDrawer.canvas = canvas;
                textDrawer.left = startX;
                textDrawer.baseline = startY;
                textDrawer.top = textTop;
                textDrawer.bottom = textBottom;
                textDrawer.draw(spanState, paint, lineText);
            }
        }

        // Fill pass: it always runs and resets stroke width, style, color, shadow and shader from
        // whatever the stroke pass left on the shared paint.
        attribute.applyStrokeAttr(paint, false);
        attribute.applyGradients(paint, false, bounds, (float) x, (float) y);
        for (int j = 0; j < lines.length; j += 1) {
            String lineText = lines[j];
            int startX = (int) lineInfos[j].origin.x;
            int startY = (int) lineInfos[j].origin.y;
            int textTop = (int) (lineInfos[j].origin.y - Math.abs(fontMetrics.ascent));
            int textBottom = (int) (lineInfos[j].origin.y + Math.abs(fontMetrics.descent));
            textDrawer.canvas = canvas;
            textDrawer.left = startX;
            textDrawer.baseline = startY;
            textDrawer.top = textTop;
            textDrawer.bottom = textBottom;
            textDrawer.draw(spanState, paint, lineText);
        }

        // Nulls the span entries the drawer recorded, up to the stored count, so the span state
        // holds no references after drawing.
        x[] spans = (x[]) spanState.spans;
        if (spans != null) {
            Arrays.fill(spans, 0, spanState.count, null);
        }
    }

    @Keep
    public Object drawUnicode(int unicode, double x, double y) {
        try {
            if (paint == null) paint = attribute.createTextPainter(true);
            if (glyphPath == null) glyphPath = new Path();
            String chs = new String(new int[]{unicode}, 0, 1);

            float[] widths = new float[2];
            paint.getTextWidths(chs, 0, chs.length(), widths);
            paint.getTextPath(chs, 0, chs.length(), 0, 0, glyphPath);
            // The initial rectangle is overwritten by computeBounds; the padding then adds 20
            // pixels on every side so the stroke and antialiasing are not clipped.
            RectF bounds = new RectF(100, 100, 100, 100);
            glyphPath.computeBounds(bounds, true);
            float padding = 20;
            bounds.left -= padding;
            bounds.top -= padding;
            bounds.bottom += padding;
            bounds.right += padding;

            // texture sides are rounded down to even and at least 2
            int textureWidth = (int) Math.floor(bounds.width());
            textureWidth = Math.max(textureWidth - (textureWidth % 2), 2);
            int textureHeight = (int) Math.floor(bounds.height());
            textureHeight = Math.max(textureHeight - (textureHeight % 2), 2);
            bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            // The matrix maps a point p to (p.x - left, bottom - p.y). The path is flipped
            // vertically and shifted so the padded bounds fill the bitmap from 0 to width and from
            // 0 to height.
            Matrix matrix = new Matrix();
            matrix.setScale(1, -1);
            matrix.preTranslate(-bounds.left, -bounds.bottom);
            glyphPath.transform(matrix);
            // The background is opaque black and the glyph is drawn in white, so the texture
            // carries the glyph's coverage rather than its color.
            bitmap.eraseColor(0xff000000);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((float) x, (float) y);

            if (attribute.strokeWidth > 0) {
                attribute.applyStrokeAttr(paint, true);
                canvas.drawPath(glyphPath, paint);
            }

            attribute.applyStrokeAttr(paint, false);
            // Only the alpha of the text color is kept and clamped to 0..255. For example w = 0.5
            // gives 127, so the fill color is 0x7fffffff.
            int alpha = (int) (attribute.textColor.w * 255.0f);
            alpha = Math.min(255, Math.max(0, alpha));
            paint.setColor(0x00ffffff + (alpha << 24));
            canvas.drawPath(glyphPath, paint);
            // fill glyph bounds
            if (glyphBounds == null) {
                glyphBounds = new GlyphBounds();
                glyphBounds.offset = new Vec2(0, 0);
                glyphBounds.size = new Vec2(0, 0);
                glyphBounds.advance = new Vec2(0, 0);
            }
            // All metrics are divided by the font size. With fontSize 50 and a padded left edge of
            // -20, offset.x is 0.4; advance.y is fixed at one font unit.
            float rate = 1.0f / attribute.fontSize;
            glyphBounds.offset.x = -bounds.left * rate;
            glyphBounds.offset.y = -bounds.bottom * rate;
            glyphBounds.size.x = bounds.width() * rate;
            glyphBounds.size.y = bounds.height() * rate;
            glyphBounds.advance.x = widths[0] * rate;
            glyphBounds.advance.y = 1.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return glyphBounds;
    }

    @Keep
    public Object getBitmap() {
        return bitmap;
    }

    @Keep
    public double getFontHeight() {
        if (paint == null) {
            paint = attribute.createTextPainter(true);
            fontMetrics = paint.getFontMetricsInt();
        }
        if (fontMetrics == null) fontMetrics = paint.getFontMetricsInt();

        float totalHeight = 0;
        totalHeight += Math.abs(fontMetrics.ascent);
        totalHeight += Math.abs(fontMetrics.descent);
        totalHeight += Math.abs(fontMetrics.leading);

        return totalHeight;
    }

    @Keep
    public Object[] getLinelayout() {
        if (lineInfos != null || lines.length < 1) {
            return lineInfos;
        }

        if (paint == null) {
            paint = attribute.createTextPainter(true);
            fontMetrics = paint.getFontMetricsInt();
        }
        if (fontMetrics == null) fontMetrics = paint.getFontMetricsInt();

        lineInfos = new LineInfo[lines.length];
        EmojiSpanState spanState = new EmojiSpanState(0, (byte) 0);
        TextMeasurer measurer = new TextMeasurer(0);
        float maxWidth = 0;
        float totalExtraHeight = 0;
        int hasExtraLineCount = 0;
        for (int i = 0; i < lines.length; i += 1) {
            String lineText = lines[i];

            Rect bounds = new Rect();
            // Line width is the largest of three measures: the right edge of the glyph bounds, the
            // paint's advance width, and the emoji-aware measurer. This keeps trailing spaces and
            // emoji spans from being cut off.
            paint.getTextBounds(lineText, 0, lineText.length(), bounds);

            int measureWidth = (int) paint.measureText(lineText);
            if (measureWidth > bounds.right) {
                bounds.right = measureWidth;
            }

            int measureWidthWithEmoji = measurer.measure(spanState, paint, lineText);
            if (measureWidthWithEmoji > bounds.right) {
                bounds.right = measureWidthWithEmoji;
            }

            lineInfos[i] = new LineInfo();
            lineInfos[i].ascent = 0.0f;
            lineInfos[i].descent = 0.0f;
            lineInfos[i].leading = 0.0f;
            lineInfos[i].width = 0.0f;
            lineInfos[i].origin = new Vec2(0, 0);
            lineInfos[i].empty = false;
            // A line whose glyph bounds are at most 1 pixel tall, such as an empty string, is
            // marked empty; it takes the average height instead of font metrics.
            lineInfos[i].empty = bounds.height() <= 1 ? true : false;
            lineInfos[i].origin.x = 0.0f;
            // When glyphs overhang to the left of the origin, the full bounds width is used, so
            // the overhang is included in the width.
            if (bounds.left < 0)
                lineInfos[i].width = bounds.width();
            else
                lineInfos[i].width = bounds.right;
            maxWidth = Math.max(maxWidth, lineInfos[i].width + Math.max(0, lineInfos[i].origin.x));

            lineInfos[i].leading = fontMetrics.leading;
            if (!lineInfos[i].empty) {
                lineInfos[i].ascent = fontMetrics.ascent;
                lineInfos[i].descent = fontMetrics.descent;
                totalExtraHeight += Math.abs(lineInfos[i].ascent);
                totalExtraHeight += Math.abs(lineInfos[i].descent);
                totalExtraHeight += Math.abs(lineInfos[i].leading);
                hasExtraLineCount++;
            }
        }

        x[] spans = (x[]) spanState.spans;
        if (spans != null) Arrays.fill(spans, 0, spanState.count, null);

        // Empty lines take the average height of the non-empty lines; if every line is empty, they
        // take the font's full line height instead.
        float miniHeight = Math.abs(fontMetrics.ascent)
                + Math.abs(fontMetrics.descent)
                + Math.abs(fontMetrics.leading);
        float averageHeight = hasExtraLineCount > 0 ? (totalExtraHeight / hasExtraLineCount) : miniHeight;
        float offsetY = 0;
        // Each baseline sits below the previous one by the previous line's full height, starting
        // at 0. An empty line gets a symmetric ascent and descent of half its height minus the
        // leading. With a 52 average and leading 2, that gives descent 25 and ascent -25.
        for (int i = 0; i < lines.length; i += 1) {
            lineInfos[i].origin.y = offsetY;
            if (lineInfos[i].empty) {
                offsetY += averageHeight;
                lineInfos[i].descent = Math.abs(averageHeight - Math.abs(fontMetrics.leading)) / 2.0f;
                lineInfos[i].ascent = -lineInfos[i].descent;
            } else {
                offsetY += (Math.abs(lineInfos[i].ascent)
                        + Math.abs(lineInfos[i].descent)
                        + Math.abs(lineInfos[i].leading));
            }
        }

        // Any align value other than normal or left right-aligns each line against the widest
        // line, and center halves that shift. With maxWidth 200 and a line width of 120, the
        // origin.x is 80 for right alignment and 40 for center.
        int align = attribute.align;
        if (align != TextPainterAttribute.kTextAlignNormal
                && align != TextPainterAttribute.kTextAlignLeft) {
            for (int i = 0; i < lineInfos.length; i += 1) {
                lineInfos[i].origin.x = maxWidth - (lineInfos[i].width + Math.max(0, lineInfos[i].origin.x));
                if (attribute.align == TextPainterAttribute.kTextAlignCenter) {
                    lineInfos[i].origin.x /= 2.0f;
                }
            }
        }

        return lineInfos;
    }

    @Keep
    public void resetEnv() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        paint = null;
        glyphPath = null;
        glyphBounds = null;
    }

    @Keep
    public void setCanvasSize(int width, int height) {
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = null;
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        }
    }

    @Keep
    public void setText(String text) {
        // String.split drops trailing empty strings, so "a\n\n" yields one line while "" yields
        // one empty line; clearing lineInfos forces the next layout to be rebuilt.
        lines = text.split("\n");
        lineInfos = null;
    }

    private static native void nOnBreakWord(long wordBreakProcessor, int startOffset, int endOffset);
}
