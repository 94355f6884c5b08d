/*
 * Measures the pixel width of a string in which EmojiCompat may render emoji. When EmojiCompat has
 * loaded and finds emoji spans, the text is cut at every span boundary. Each piece is measured
 * either by its EmojiSpan or by TextPaint.measureText, and the rounded widths are summed.
 * Otherwise the whole string is measured as plain text. A caller-owned SpanBuffer is reused across
 * calls so its arrays are reallocated only when more spans are needed.
 */
package app.render;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;

import java.util.Arrays;

public class EmojiSubtitleHelper {
    /**
     * These are parallel arrays; only indices below count are meaningful. The arrays may be longer
     * than count, or null before any spans have been seen.
     */
    public static class SpanBuffer
    {
        public EmojiSpan spans[] = null;
        public int     starts[] = null;
        public int     ends[] = null;
        public int     flags[] = null;
        public int     count = 0;
    }

    public int measureEmojiText(
            SpanBuffer buffer,
            final TextPaint paint,
            final String text
    ) {
        int state = EmojiCompat.get().getLoadState();

        if (state == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Integer.MAX_VALUE lifts the cap on how many emoji are replaced.
            CharSequence cs = EmojiCompat.get().process(text,0, text.length(),
                    Integer.MAX_VALUE, 0);
            boolean isSpanned = cs instanceof Spanned;
            if (isSpanned)
            {
                final Spanned spanned = (Spanned)cs;
                final EmojiSpan spans[] = spanned.getSpans(0,
                        cs.length(), EmojiSpan.class);

                if (spans.length > 0) {
                    // When no spans are found the arrays may stay null, which is harmless because
                    // the loop below then never indexes them.
                    if (buffer.spans == null || buffer.spans.length < spans.length) {
                        buffer.spans = new EmojiSpan[spans.length];
                        buffer.starts = new int[spans.length];
                        buffer.ends = new int[spans.length];
                        buffer.flags = new int[spans.length];
                    }
                }

                int lastCount = buffer.count;
                buffer.count = 0;
                for (int i = 0; i < spans.length; ++i) {
                    final EmojiSpan span = spans[i];
                    final int start = spanned.getSpanStart(span);
                    final int end = spanned.getSpanEnd(span);

                    // Zero-length spans cover no characters and would produce an empty segment, so
                    // they are not stored.
                    if (start == end) {
                        continue;
                    }
                    final int flags = spanned.getSpanFlags(span);
                    buffer.spans[buffer.count] = span;
                    buffer.starts[buffer.count] = start;
                    buffer.ends[buffer.count] = end;
                    buffer.flags[buffer.count++] = flags;
                }

                // Clearing the leftover slots from a longer earlier result drops stale span
                // references; the int arrays need no clearing because count bounds every read.
                if (buffer.count < lastCount) {
                    Arrays.fill(buffer.spans, buffer.count, lastCount, null);
                }

                if (buffer.count != 0) {
                    int width = 0;

                    int sublen = 0;
                    final int textlen = text.length();
                    // Each pass ends the segment at the nearest span start or end after texti. For
                    // "ab" + one two-char emoji + "c" with a span [2,4), the segments are [0,2)
                    // plain, [2,4) emoji and [4,5) plain.
                    for (int texti = 0; texti < textlen; texti = sublen) {
                        sublen = textlen;
                        for (int spanj = 0; spanj < buffer.count; ++spanj) {
                            final int spanstart = buffer.starts[spanj];
                            final int spanend = buffer.ends[spanj];
                            if (spanstart > texti && spanstart < sublen) {
                                sublen = spanstart;
                            }
                            if (spanend > texti && spanend < sublen) {
                                sublen = spanend;
                            }
                        }
                        sublen = Math.min(sublen, textlen);
                        EmojiSpan span = null;
                        // If several spans overlap the segment, the last one in buffer order wins.
                        for (int spanj = 0; spanj < buffer.count; ++spanj) {
                            if (buffer.starts[spanj] < sublen && buffer.ends[spanj] > texti) {
                                span = buffer.spans[spanj];
                            }
                        }
                        if (span != null) {
                            width += measureEmojiSpan(width,
                                    paint,
                                    span,
                                    cs,
                                    texti,
                                    sublen);

                        } else {
                            width += measurePlainText(width,
                                    paint,
                                    cs,
                                    texti,
                                    sublen);
                        }

                    }

                    return width;

                }

            }

        } else {
            String msg = "EmojiCompat is not initialization";
            if (state == EmojiCompat.LOAD_STATE_LOADING) {
                msg = "EmojiCompat is loadding";
            } else if (state == EmojiCompat.LOAD_STATE_FAILED ) {
                msg = "EmojiCompat load failed";
            }

            Log.i("EmojiSubtitleHelper", msg);
        }

        // This is reached when EmojiCompat isn't loaded, when processing returns no Spanned, or
        // when no non-empty span exists.
        return measurePlainText(0, paint, text, 0, text.length());
    }

    public int measureEmojiSpan(
            int width,
            final TextPaint paint,
            final EmojiSpan span,
            final CharSequence cs,
            final int start,
            final int end
    ) {
        Paint.FontMetricsInt fmi = null;
        // The incoming width argument is not used; the result is the span's own size. Passing null
        // font metrics asks only for the width.
        width = span.getSize(paint, cs, start, end, fmi);

        return width;
    }

    public int measurePlainText(
            int width,
            final TextPaint paint,
            final CharSequence cs,
            final int start,
            final int end
    ) {
        final float extra = paint.measureText(cs, start, end);

        // Adding 0.5 and truncating rounds non-negative widths to the nearest pixel, so 12.6
        // becomes 13. Because each segment is rounded separately, the sum can differ from
        // measuring the whole string at once.
        return (int)(extra + 0.5);
    }

}
