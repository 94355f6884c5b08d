/*
 * Holds the style of subtitle text and applies it to an Android TextPaint. Native code sets fields
 * through typed callbacks keyed by small attribute ids and fetches gradient objects to configure.
 * createTextPainter builds a paint with typeface, size, bold, skew and letter spacing, and
 * TextPainter then calls applyStrokeAttr and applyGradients before each stroke or fill pass to
 * switch style, color, shadow and shader on that same paint. Typefaces come from a static
 * name-to-Typeface map shared by all instances.
 */
package hl.productor.aveditor.effect.subtitle;

import textrender.GradientPainter;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.Keep;

import hl.productor.aveditor.Vec2;
import hl.productor.aveditor.Vec4;

import java.util.LinkedHashMap;

@Keep
public class TextPainterAttribute extends NdkAttributeSetter {
    /**
     * Alignment codes read by TextPainter's layout; right and center shift lines, while normal and
     * left leave them at x = 0.
     */
    public static final int kTextAlignNormal = 0;
    public static final int kTextAlignLeft = 1;
    public static final int kTextAlignCenter = 2;
    public static final int kTextAlignRight = 3;
    /**
     * Attribute ids matched in the onSet and onReset callbacks; an id that a callback does not
     * handle is ignored there.
     */
    private static final byte kAttrFontName = 0;
    private static final byte kAttrFontSize = 1;
    private static final byte kAttrBold = 2;
    private static final byte kAttrItalic = 3;
    private static final byte kAttrTextColor = 4;
    private static final byte kAttrTextGradientColor = 5;
    private static final byte kAttrKern = 6;
    private static final byte kAttrStrokeWidth = 7;
    private static final byte kAttrStrokeColor = 8;
    private static final byte kAttrStrokeGradientColor = 9;
    private static final byte kAttrShadowBlurRadius = 10;
    private static final byte kAttrShadowOffset = 11;
    private static final byte kAttrShadowColor = 12;
    private static final byte kAttrAlign = 13;

    /**
     * Key into fontTypeFaceMap; a name with no entry falls back to sans serif.
     */
    public String fontName = "0";
    /**
     * Raised to at least 16 by createTextPainter; TextPainter.drawUnicode also divides glyph
     * metrics by it.
     */
    public float fontSize = 50;
    public boolean bold = false;
    public boolean italic = false;
    public Vec4 textColor = new Vec4(0, 0, 0, 1);
    public GradientPainter textGradientColor = null;
    public float kern = 0.0f;
    public float strokeWidth = 0;
    public Vec4 strokeColor = new Vec4(0, 0, 0, 0);
    public GradientPainter strokeGradientColor = null;
    public float shadowBlurRadius = 0;
    public Vec2 shadowOffset = new Vec2(0, 0);
    public Vec4 shadowColor = new Vec4(0, 0, 0, 0);
    public int align = kTextAlignNormal;

    /**
     * Static and shared by every instance, so replacing it affects all paints created afterwards;
     * getTypeFace tolerates a null map.
     */
    public static LinkedHashMap<String, Typeface> fontTypeFaceMap = new LinkedHashMap<>();

    @Keep
    public TextPainterAttribute() {
    }

    /**
     * A shadow is set only when requested and the blur radius is positive; otherwise it is
     * cleared, so a shadow from a previous pass never carries over on a reused paint.
     */
    private void applyShadow(TextPaint paint, boolean stroke) {
        if (stroke && shadowBlurRadius > 0) {
            paint.setShadowLayer(shadowBlurRadius, shadowOffset.x, shadowOffset.y, shadowColor.argb());
        } else {
            paint.clearShadowLayer();
        }
    }

    private Paint.Align getPaintAlign() {
        Paint.Align alignStyle = Paint.Align.LEFT;

        switch (align) {
            case kTextAlignCenter:
                alignStyle = Paint.Align.CENTER;
                break;
            case kTextAlignRight:
                alignStyle = Paint.Align.RIGHT;
                break;
        }

        return alignStyle;
    }

    public static Typeface getTypeFace(String fontName) {
        Typeface typeFace = fontTypeFaceMap != null ? fontTypeFaceMap.get(fontName) : null;
        typeFace = typeFace == null ? Typeface.SANS_SERIF : typeFace;
        return typeFace;
    }

    public static void setFontTypeFaceMap(LinkedHashMap<String, Typeface> fontTypeFaceMap){
        TextPainterAttribute.fontTypeFaceMap = fontTypeFaceMap;
    }

    /**
     * Stroke passes with a positive width use the stroke gradient when one exists. Passes without
     * a border use the text gradient. In every other case, including a border with no stroke
     * gradient, the shader is removed so a previous pass's gradient does not leak.
     */
    public void applyGradients(TextPaint paint, boolean stroke, RectF rect, float offsetX, float offsetY) {
        boolean hasBorder = stroke && strokeWidth > 0;

        if (hasBorder) {
            if (strokeGradientColor != null) {
                strokeGradientColor.apply(paint, rect);
                return;
            }
        }

        if (!hasBorder) {
            if (textGradientColor != null) {
                textGradientColor.apply(paint, rect);
                return;
            }
        }

        paint.setShader(null);
    }

    /**
     * A stroke request counts only when strokeWidth is positive; otherwise the paint is set up for
     * plain fill. For example, with width 3 the paint uses FILL_AND_STROKE in the stroke color,
     * and the fill pass then uses width 0, FILL and the text color.
     */
    public void applyStrokeAttr(TextPaint paint, boolean stroke) {
        boolean hasBorder = stroke && strokeWidth > 0;

        paint.setStrokeWidth(hasBorder ? strokeWidth : 0);
        paint.setStyle(hasBorder ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setColor(hasBorder ? strokeColor.argb() : textColor.argb());

        if (hasBorder) {
            applyShadow(paint, true);
        } else {
            // The fill pass gets the shadow only when there is no visible border. When a border is
            // drawn, the shadow is applied once, on the stroke pass, rather than twice.
            boolean noborder = strokeWidth <= 0 || strokeColor.transparent();
            applyShadow(paint, noborder);
        }
    }

    public TextPaint createTextPainter(boolean stroke) {
        // This clamps and stores the field itself, so a size of 12 becomes 16 for this paint and
        // for every later use of fontSize.
        fontSize = Math.max(fontSize, 16.0f);

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTypeface(getTypeFace(fontName));
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(bold);
        // Italic is synthesized with a horizontal skew of -0.25 rather than an italic typeface.
        paint.setTextSkewX(italic ? -0.25f : 0.0f);
        paint.setLetterSpacing(kern);

        applyStrokeAttr(paint, stroke);

        return paint;
    }

    @Keep
    public Object getGradientColor(boolean stroke) {
        if (stroke) {
            if (strokeGradientColor == null) {
                strokeGradientColor = new GradientPainter();
            }
            return strokeGradientColor;
        }

        if (textGradientColor == null) {
            textGradientColor = new GradientPainter();
        }
        return textGradientColor;
    }

    @Override
    public void onResetAttr(int attr) {
        switch (attr) {
            case kAttrTextGradientColor:
                textGradientColor = null;
                break;
            case kAttrStrokeGradientColor:
                strokeGradientColor = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetFloatAttr(int attr, double value) {
        switch (attr) {
            case kAttrFontSize:
                fontSize = (float) value;
                break;
            case kAttrKern:
                kern = (float) value;
                break;
            case kAttrStrokeWidth:
                strokeWidth = (float) value;
                break;
            case kAttrShadowBlurRadius:
                shadowBlurRadius = (float) value;
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetIntAttr(int attr, long value) {
        switch (attr) {
            case kAttrBold:
                bold = value != 0;
                break;
            case kAttrItalic:
                italic = value != 0;
                break;
            case kAttrAlign:
                align = (int) value;
                break;
        }
    }

    @Override
    public void onSetStringAttr(int attr, String value) {
        switch (attr) {
            case kAttrFontName:
                fontName = value;
                break;
        }
    }

    @Override
    public void onSetVec2Attr(int attr, double x, double y) {
        switch (attr) {
            case kAttrShadowOffset:
                shadowOffset.set((float) x, (float) y);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetVec4Attr(int attr, double x, double y, double z, double w) {
        switch (attr) {
            case kAttrTextColor:
                textColor.set((float) x, (float) y, (float) z, (float) w);
                break;
            case kAttrStrokeColor:
                strokeColor.set((float) x, (float) y, (float) z, (float) w);
                break;
            case kAttrShadowColor:
                shadowColor.set((float) x, (float) y, (float) z, (float) w);
                break;
            default:
                break;
        }
    }
}
