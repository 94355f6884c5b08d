/*
 * Holds one text item's content, timing, font, colours, layout and subtitle settings as public
 * fields, each with a starting value. No equals or hashCode is declared, so instances compare by
 * identity unless a subclass adds them, since the class is not final.
 */
package app.editor.clip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TextEntity implements Serializable {
    public int id;
    public int index;
    public int sort;
    public String content = null;
    public float startTime = 0.0f;
    public float endTime = 0.0f;
    public float textSize = 0.0f;
    public int textColor = 0;
    public float textPosX = 0.0f;
    public float textPosY = 0.0f;
    public int textRotation = 0;
    public String textFontType = null;
    public float textAlpha = 0.0f;
    public float trimStartTime = 0.0f;
    public float trimEndTime = 0.0f;
    public int textGravity = 0;
    public int textAlign = 0;
    public int textStyleId = 0;
    public int textFontId = 0;
    /**
     * Null until a style object is assigned; toString never prints it.
     */
    public FxDynalTextEntity textStyle = null;
    public int backgroundEnable = 0;
    // opaque black
    public int backgroundColor = -16777216;
    public int textCornerRadius = 0;
    public int letterSpacingState = 0;
    public float textSpacing = 0.0f;
    public float textShadowRadius = 0.0f;
    public boolean isBold = false;
    public boolean isItalic = false;
    public boolean isUnderline = false;
    public int maxLines = 0;
    public String label = null;
    /**
     * Both pivots start at 0.5, unlike the other floats, which start at 0.
     */
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public float width = 0.0f;
    /**
     * Starts as an empty list, so callers can append without a null check.
     */
    public List<FxMoveDragEntity> dragEntities = new ArrayList<>();
    public String tag = null;
    public int layer = 0;
    // Outline, shadow, gradient and background of the text, as the timeline copies them from the project text
    public int outlineColor = 0;
    public int outlineWidth = 0;
    public int shadowColor = 0;
    public boolean isShadow = false;
    public boolean isGradient = false;
    public int startColor = 0;
    public int endColor = 0;
    public int gradientDirection = 0;
    public int bgAlpha = 0;
    public String fontPath = null;
    // Subtitle style and placement, with the centre and position as ratios of the view size
    public int subtitleEditorType = 0;
    public int subtitleStyleId = 0;
    public String subtitleU3dPath = null;
    public int subtitleIsFadeShow = 0;
    public float centerXRatio = 0.0f;
    public float centerYRatio = 0.0f;
    public float posXRatio = 0.0f;
    public float posYRatio = 0.0f;

    @Override
    public String toString() {
        // Prints only content, timing, size, colour, position, rotation and font type, one per
        // line; the style, drag, outline and subtitle fields are left out.
        return "TextEntity Object Info:\ncontent:" + this.content + "\nstartTime:" + this.startTime + "\nendTime:" + this.endTime + "\ntextSize:" + this.textSize + "\ntextColor:" + this.textColor + "\ntextPosX:" + this.textPosX + "\ntextPosY:" + this.textPosY + "\ntextRotation:" + this.textRotation + "\ntextFontType:" + this.textFontType + "\n";
    }
}
