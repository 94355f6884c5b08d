/*
 * Holds the editable settings of one text item as public mutable fields and gives it value
 * equality. equals checks the fields one at a time in declaration order and returns false at the
 * first mismatch. hashCode folds the same fields, in the same order, into one int, and toString
 * lists them for logs. Nothing here locks or copies, so while an instance sits in a hash set or
 * serves as a map key, none of its compared fields may change, or the lookup can no longer find
 * it.
 */
package app.editor.clip;

import app.ui.HashUtil;
import app.util.StringHashUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Mutable holder for one text item's timing, style, layout and subtitle settings. Every field
 * above the timeline fields at the end takes part in equals, hashCode and toString, so a new
 * field there has to go into all three, in the same place in equals and hashCode. Nothing
 * inherited from BaseEntity is compared or hashed here.
 */
public final class TextEntity2 extends BaseEntity {

    /**
     * Defaults to 1 in every new instance, and all the other compared defaults match as well. So
     * two freshly constructed objects are equal and hash alike until a field is set.
     */
    public int uuid = 1;// 唯一Id

    public int entityId = 0;

    public int sort = 0;

    public int textRefId = 0;

    public boolean isCoverText = false;// 是否是封面文字

    public boolean isMarkText = false;

    /**
     * May be null: equals treats two null titles as equal, hashCode counts null as 0 and toString
     * prints the word null.
     */
    public String title = null;

    public float startTime = 0f;

    public float endTime = 0f;

    public float spacing = 0f;// 文本间距

    public float size = 0f;// 文本大小

    /**
     * 0xFFFFFFFF is the int -1, so a default instance logs color=-1. The value is compared and
     * hashed as a plain int.
     */
    public int color = 0xFFFFFFFF;// 文本颜色

    public int colorProcess = 0;

    public int outlineWidth = 9;// 轮廓宽度

    /**
     * 0xFF000000 is the int -16777216, which is what toString prints for the default.
     */
    public int outlineColor = 0xFF000000;// 轮廓颜色

    public int textWidth = 0;// 宽度

    public int textHeight = 0;// 高度

    /**
     * Held as a String, not a number; the default is the one-character text "0". It is compared
     * with Objects.equals and hashed through StringHashUtil.combine.
     */
    public String fontType = "0";// 字体索引

    public float scaleSx = 1f;// 宽度缩放

    public float scaleSy = 1f;// 高度缩放

    public float offsetX = 0f;// x位移

    public float offsetY = 0f;// y位移

    public float changeX = 0f;// x位移（移动）

    public float changeY = 0f;// y位移（移动）

    public float rotate = 0f;

    public float rotateRest = 0f;

    public float rotateInit = 0f;// 文本初始旋转角度

    public float rotateDegrees = 0f;// 文本旋转角度

    public float configOffsetX = 0f;

    public float configOffsetY = 0f;

    public float configSize = 0f;

    /**
     * Allocated with nine zeros. equals compares the length and then every element, so swapping in
     * an array of another length makes two objects unequal even when their shared elements match.
     */
    public float[] matrixValue = new float[9];

    public float cellWidth = 0f;

    public float cellHeight = 0f;

    public int highLines = 0;

    /**
     * Four zeros by default. It is compared, hashed and printed by content through Arrays, never
     * by reference.
     */
    public int[] border = new int[4];

    public float textModifyViewPosX = 0;

    public float textModifyViewPosY = 0;

    public float textModifyViewWidth = 0;

    public float textModifyViewHeight = 0;

    /**
     * Compared element by element in list order, using the elements' own equals, so the same
     * entries in another order make two objects unequal. hashCode calls this list directly, so it
     * must stay non-null.
     */
    public ArrayList<FxMoveDragEntity> moveDragList = new ArrayList<>();

    public int effectMode = 0;

    /**
     * A boxed Integer, so it may be null. equals uses Objects.equals to compare values rather than
     * references, and hashCode maps null to 0, the same hash as the value 0, though the two are
     * not equal.
     */
    public Integer subtitleU3dId = 0;

    public String subtitleU3dPath = null;

    public float subtitleDuration = 0f;// 文本持续时间

    public float subtitleEditorTime = 0f;

    public float subtitleWidth = 0f;

    public float subtitleHeight = 0f;

    public String subtitleTextPath = null;

    public float subtitleTextWidth = 0f;

    public float subtitleTextHeight = 0f;

    public int subtitleTextAlign = 0;// 对齐方式

    public int subtitleTextAlignInit = 0;// 对齐方式初始状态

    public int subtitleIsFadeShow = 0;// 是否渐隐渐现

    public float subtitleScale = 0f;

    public float subtitleInitScale = 0f;

    public int subtitleInitGravity = 0;

    public int subtitleInitIsGravity = 0;

    public float subtitleScaleInitNew = 0f;

    public float subtitleScaleSizeNew = 0f;

    public boolean isBold = false;// 是否加粗

    public boolean isShadow = false;// 是否阴影

    public boolean isSkew = false;// 是否倾斜

    /**
     * 0xFF is 255 as an int, the value logged for a default instance.
     */
    public int textAlpha = 0xFF;// 文字透明度

    public int mirrorType = 0;// 镜像类型

    /**
     * The equality and hash of this part come from the FxDynalTextEntity object's own methods;
     * null is allowed and hashes as 0.
     */
    public FxDynalTextEntity fxDynalTextEntity = null;// 动态字

    public int startColor = 0;// 渐变色开始颜色

    public int endColor = 0;// 渐变色结束颜色

    public int direction = 0;// 渐变色方向

    public int outlineStartColor = 0;// 描边渐变色开始颜色

    public int outlineEndColor = 0;// 描边渐变色结束颜色

    public int outlineDirection = 0;// 描边渐变色方向

    public boolean isStt = false;

    /**
     * The selection flags are compared and hashed like the content fields, so selecting or
     * deselecting an item changes its equality and its hash.
     */
    public boolean isSelect = false;

    public boolean isSelectEd = false;

    /**
     * Unlike most float fields here, these four defaults are not zero. A default instance logs
     * normalizedWidth=0.6, normalizedHeight=0.2 and 0.5 for both offsets.
     */
    public float normalizedWidth = 0.6f;

    public float normalizedHeight = 0.2f;

    public float normalizedOffsetX = 0.5f;

    public float normalizedOffsetY = 0.5f;

    public float matrixWidth = 0f;// 矩阵宽度

    public float matrixHeight = 0f;// 矩阵高度

    /*
     * Timeline fields: the editor timeline reads them when it lays the texts out (type 0 text,
     * type 1 subtitle) and writes the centre and position ratios back. They take no part in
     * equals, hashCode or toString.
     */
    public int textType = 0;
    public boolean isFullTime = false;// 字幕铺满全程
    public int subtitleEditorType = 0;
    public int subtitleStyleId = 0;
    public int shadowColor = 0;// 阴影颜色
    public int bgColor = 0;// 背景颜色
    public int bgAlpha = 0;// 背景透明度
    public boolean isGradient = false;// 是否渐变色
    public String fontPath = null;// 字体文件路径
    public float centerX = 0f;
    public float centerY = 0f;
    public float renderCenterX = 0f;
    public float renderCenterY = 0f;
    public float centerXRatio = 0f;
    public float centerYRatio = 0f;
    public float posXRatio = 0f;
    public float posYRatio = 0f;

    /**
     * Leaves every field at its initializer value. This is the only constructor, so callers set
     * fields one by one after creating the object.
     */
    public TextEntity2() {
    }

    /**
     * Because the class is final, the instanceof check accepts only TextEntity2 itself, which
     * keeps equality symmetric. A null argument fails that check and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        // Same reference, so all the field checks are skipped.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TextEntity2)) {
            return false;
        }

        TextEntity2 that = (TextEntity2) obj;
        if (uuid != that.uuid) {
            return false;
        }

        if (entityId != that.entityId) {
            return false;
        }

        if (sort != that.sort) {
            return false;
        }

        if (textRefId != that.textRefId) {
            return false;
        }

        if (isCoverText != that.isCoverText) {
            return false;
        }

        if (isMarkText != that.isMarkText) {
            return false;
        }

        if (!Objects.equals(title, that.title)) {
            return false;
        }

        // Float fields are boxed here, so they follow Float.equals rather than ==. NaN matches
        // NaN, while 0.0f and -0.0f differ. For example, startTime 0.0f against -0.0f returns
        // false here, though == would say true.
        if (!Objects.equals(startTime, that.startTime)) {
            return false;
        }

        if (!Objects.equals(endTime, that.endTime)) {
            return false;
        }

        if (!Objects.equals(spacing, that.spacing)) {
            return false;
        }

        if (!Objects.equals(size, that.size)) {
            return false;
        }

        if (color != that.color) {
            return false;
        }

        if (colorProcess != that.colorProcess) {
            return false;
        }

        if (outlineWidth != that.outlineWidth) {
            return false;
        }

        if (outlineColor != that.outlineColor) {
            return false;
        }

        if (textWidth != that.textWidth) {
            return false;
        }

        if (textHeight != that.textHeight) {
            return false;
        }

        if (!Objects.equals(fontType, that.fontType)) {
            return false;
        }

        if (!Objects.equals(scaleSx, that.scaleSx)) {
            return false;
        }

        if (!Objects.equals(scaleSy, that.scaleSy)) {
            return false;
        }

        if (!Objects.equals(offsetX, that.offsetX)) {
            return false;
        }

        if (!Objects.equals(offsetY, that.offsetY)) {
            return false;
        }

        if (!Objects.equals(changeX, that.changeX)) {
            return false;
        }

        if (!Objects.equals(changeY, that.changeY)) {
            return false;
        }

        if (!Objects.equals(rotate, that.rotate)) {
            return false;
        }

        if (!Objects.equals(rotateRest, that.rotateRest)) {
            return false;
        }

        if (!Objects.equals(rotateInit, that.rotateInit)) {
            return false;
        }

        if (!Objects.equals(rotateDegrees, that.rotateDegrees)) {
            return false;
        }

        if (!Objects.equals(configOffsetX, that.configOffsetX)) {
            return false;
        }

        if (!Objects.equals(configOffsetY, that.configOffsetY)) {
            return false;
        }

        if (!Objects.equals(configSize, that.configSize)) {
            return false;
        }

        // Arrays.equals on float arrays uses the same bit rule as Float.equals, checks the lengths
        // first and counts two null arrays as equal.
        if (!Arrays.equals(matrixValue, that.matrixValue)) {
            return false;
        }

        if (!Objects.equals(cellWidth, that.cellWidth)) {
            return false;
        }

        if (!Objects.equals(cellHeight, that.cellHeight)) {
            return false;
        }

        if (highLines != that.highLines) {
            return false;
        }

        if (!Arrays.equals(border, that.border)) {
            return false;
        }

        if (!Objects.equals(textModifyViewPosX, that.textModifyViewPosX)) {
            return false;
        }

        if (!Objects.equals(textModifyViewPosY, that.textModifyViewPosY)) {
            return false;
        }

        if (!Objects.equals(textModifyViewWidth, that.textModifyViewWidth)) {
            return false;
        }

        if (!Objects.equals(textModifyViewHeight, that.textModifyViewHeight)) {
            return false;
        }

        if (!Objects.equals(moveDragList, that.moveDragList)) {
            return false;
        }

        if (effectMode != that.effectMode) {
            return false;
        }

        if (!Objects.equals(subtitleU3dId, that.subtitleU3dId)) {
            return false;
        }

        if (!Objects.equals(subtitleU3dPath, that.subtitleU3dPath)) {
            return false;
        }

        if (!Objects.equals(subtitleDuration, that.subtitleDuration)) {
            return false;
        }

        if (!Objects.equals(subtitleEditorTime, that.subtitleEditorTime)) {
            return false;
        }

        if (!Objects.equals(subtitleWidth, that.subtitleWidth)) {
            return false;
        }

        if (!Objects.equals(subtitleHeight, that.subtitleHeight)) {
            return false;
        }

        if (!Objects.equals(subtitleTextPath, that.subtitleTextPath)) {
            return false;
        }

        if (!Objects.equals(subtitleTextWidth, that.subtitleTextWidth)) {
            return false;
        }

        if (!Objects.equals(subtitleTextHeight, that.subtitleTextHeight)) {
            return false;
        }

        if (subtitleTextAlign != that.subtitleTextAlign) {
            return false;
        }

        if (subtitleTextAlignInit != that.subtitleTextAlignInit) {
            return false;
        }

        if (subtitleIsFadeShow != that.subtitleIsFadeShow) {
            return false;
        }

        if (!Objects.equals(subtitleScale, that.subtitleScale)) {
            return false;
        }

        if (!Objects.equals(subtitleInitScale, that.subtitleInitScale)) {
            return false;
        }

        if (subtitleInitGravity != that.subtitleInitGravity) {
            return false;
        }

        if (subtitleInitIsGravity != that.subtitleInitIsGravity) {
            return false;
        }

        if (!Objects.equals(subtitleScaleInitNew, that.subtitleScaleInitNew)) {
            return false;
        }

        if (!Objects.equals(subtitleScaleSizeNew, that.subtitleScaleSizeNew)) {
            return false;
        }

        if (isBold != that.isBold) {
            return false;
        }

        if (isShadow != that.isShadow) {
            return false;
        }

        if (isSkew != that.isSkew) {
            return false;
        }

        if (textAlpha != that.textAlpha) {
            return false;
        }

        if (mirrorType != that.mirrorType) {
            return false;
        }

        if (!Objects.equals(fxDynalTextEntity, that.fxDynalTextEntity)) {
            return false;
        }

        if (startColor != that.startColor) {
            return false;
        }

        if (endColor != that.endColor) {
            return false;
        }

        if (direction != that.direction) {
            return false;
        }

        if (outlineStartColor != that.outlineStartColor) {
            return false;
        }

        if (outlineEndColor != that.outlineEndColor) {
            return false;
        }

        if (outlineDirection != that.outlineDirection) {
            return false;
        }

        if (isStt != that.isStt) {
            return false;
        }

        if (isSelect != that.isSelect) {
            return false;
        }

        if (isSelectEd != that.isSelectEd) {
            return false;
        }

        if (!Objects.equals(normalizedWidth, that.normalizedWidth)) {
            return false;
        }

        if (!Objects.equals(normalizedHeight, that.normalizedHeight)) {
            return false;
        }

        if (!Objects.equals(normalizedOffsetX, that.normalizedOffsetX)) {
            return false;
        }

        if (!Objects.equals(normalizedOffsetY, that.normalizedOffsetY)) {
            return false;
        }

        if (!Objects.equals(matrixWidth, that.matrixWidth)) {
            return false;
        }

        // The last field is returned directly instead of tested, which closes the chain, so a new
        // compared field goes before this line.
        return Objects.equals(matrixHeight, that.matrixHeight);
    }

    /**
     * For a fresh instance, the first line gives ((1*31+0)*31+0)*31+0 = 29791, and times 31 that
     * is 923521. The false isCoverText then adds 0 and multiplies, giving 28629151. Later steps
     * overflow int and wrap silently, the same way for any two equal objects, so equal objects
     * still hash alike.
     */
    @Override
    public int hashCode() {
        // result always holds the running hash already multiplied by 31
        int result = (((uuid * 31 + entityId) * 31 + sort) * 31 + textRefId) * 31;
        // Booleans add 1 for true and 0 for false before the multiply.
        result = (result + (isCoverText ? 1 : 0)) * 31;
        result = (result + (isMarkText ? 1 : 0)) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        // Each float goes through HashUtil.combine with the running hash and the multiplier 31,
        // and its return value becomes the new running hash.
        result = HashUtil.combine(startTime, result, 31);
        result = HashUtil.combine(endTime, result, 31);
        result = HashUtil.combine(spacing, result, 31);
        result = HashUtil.combine(size, result, 31);
        // Int fields are added as they are, so the default color of -1 lowers the running sum
        // before the multiply.
        result = (result + color) * 31;
        result = (result + colorProcess) * 31;
        result = (result + outlineWidth) * 31;
        result = (result + outlineColor) * 31;
        result = (result + textWidth) * 31;
        result = (result + textHeight) * 31;
        // fontType goes through StringHashUtil.combine instead of the inline null check used for
        // title and the subtitle paths.
        result = StringHashUtil.combine(fontType, result, 31);
        result = HashUtil.combine(scaleSx, result, 31);
        result = HashUtil.combine(scaleSy, result, 31);
        result = HashUtil.combine(offsetX, result, 31);
        result = HashUtil.combine(offsetY, result, 31);
        result = HashUtil.combine(changeX, result, 31);
        result = HashUtil.combine(changeY, result, 31);
        result = HashUtil.combine(rotate, result, 31);
        result = HashUtil.combine(rotateRest, result, 31);
        result = HashUtil.combine(rotateInit, result, 31);
        result = HashUtil.combine(rotateDegrees, result, 31);
        result = HashUtil.combine(configOffsetX, result, 31);
        result = HashUtil.combine(configOffsetY, result, 31);
        result = HashUtil.combine(configSize, result, 31);
        // Arrays.hashCode works on the contents, so arrays equal under Arrays.equals give equal
        // hashes, and a null array yields 0.
        result = (Arrays.hashCode(matrixValue) + result) * 31;
        result = HashUtil.combine(cellWidth, result, 31);
        result = HashUtil.combine(cellHeight, result, 31);
        result = (result + highLines) * 31;
        result = (Arrays.hashCode(border) + result) * 31;
        result = HashUtil.combine(textModifyViewPosX, result, 31);
        result = HashUtil.combine(textModifyViewPosY, result, 31);
        result = HashUtil.combine(textModifyViewWidth, result, 31);
        result = HashUtil.combine(textModifyViewHeight, result, 31);
        // List.hashCode is defined over the elements in order, so lists that equals accepts give
        // the same value here.
        result = (moveDragList.hashCode() + result) * 31;
        result = (result + effectMode) * 31;
        result = (result + (subtitleU3dId == null ? 0 : subtitleU3dId.hashCode())) * 31;
        result = (result + (subtitleU3dPath == null ? 0 : subtitleU3dPath.hashCode())) * 31;
        result = HashUtil.combine(subtitleDuration, result, 31);
        result = HashUtil.combine(subtitleEditorTime, result, 31);
        result = HashUtil.combine(subtitleWidth, result, 31);
        result = HashUtil.combine(subtitleHeight, result, 31);
        result = (result + (subtitleTextPath == null ? 0 : subtitleTextPath.hashCode())) * 31;
        result = HashUtil.combine(subtitleTextWidth, result, 31);
        result = HashUtil.combine(subtitleTextHeight, result, 31);
        result = (result + subtitleTextAlign) * 31;
        result = (result + subtitleTextAlignInit) * 31;
        result = (result + subtitleIsFadeShow) * 31;
        result = HashUtil.combine(subtitleScale, result, 31);
        result = HashUtil.combine(subtitleInitScale, result, 31);
        result = (result + subtitleInitGravity) * 31;
        result = (result + subtitleInitIsGravity) * 31;
        result = HashUtil.combine(subtitleScaleInitNew, result, 31);
        result = HashUtil.combine(subtitleScaleSizeNew, result, 31);
        result = (result + (isBold ? 1 : 0)) * 31;
        result = (result + (isShadow ? 1 : 0)) * 31;
        result = (result + (isSkew ? 1 : 0)) * 31;
        result = (result + textAlpha) * 31;
        result = (result + mirrorType) * 31;
        result = (result + (fxDynalTextEntity == null ? 0 : fxDynalTextEntity.hashCode())) * 31;
        result = (result + startColor) * 31;
        result = (result + endColor) * 31;
        result = (result + direction) * 31;
        result = (result + outlineStartColor) * 31;
        result = (result + outlineEndColor) * 31;
        result = (result + outlineDirection) * 31;
        result = (result + (isStt ? 1 : 0)) * 31;
        result = (result + (isSelect ? 1 : 0)) * 31;
        result = (result + (isSelectEd ? 1 : 0)) * 31;
        result = HashUtil.combine(normalizedWidth, result, 31);
        result = HashUtil.combine(normalizedHeight, result, 31);
        result = HashUtil.combine(normalizedOffsetX, result, 31);
        result = HashUtil.combine(normalizedOffsetY, result, 31);
        result = HashUtil.combine(matrixWidth, result, 31);
        // The last field is added with no final multiply by 31. Float.floatToIntBits follows the
        // same rule as Float.equals in equals: 0f adds 0, while -0.0f adds -2147483648. So those
        // two values hash apart, just as they compare unequal.
        return Float.floatToIntBits(matrixHeight) + result;
    }

    /**
     * Labels differ from field names: entityId prints as id, textRefId as TextId and highLines as
     * hightLines, and the prefix is TextEntity. Logs must be searched by these labels. Both
     * arrays print their contents through Arrays.toString.
     */
    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as null. moveDragList prints in the
        // list's bracketed form using each element's toString, and fxDynalTextEntity uses its own
        // toString. Many labels are snake_case, such as color_process, font_type and
        // outline_startcolor. subtitleScaleInitNew and subtitleScaleSizeNew print as
        // subtitleScale_init_new and subtitleScale_size_new.
        return "TextEntity(" +
                "uuid=" + uuid +
                ", id=" + entityId +
                ", sort=" + sort +
                ", TextId=" + textRefId + ", isCoverText=" + isCoverText +
                ", isMarkText=" + isMarkText +
                ", title=" + title +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", spacing=" + spacing +
                ", size=" + size +
                ", color=" + color +
                ", color_process=" + colorProcess +
                ", outline_width=" + outlineWidth +
                ", outline_color=" + outlineColor +
                ", text_width=" + textWidth +
                ", text_height=" + textHeight +
                ", font_type=" + fontType +
                ", scale_sx=" + scaleSx +
                ", scale_sy=" + scaleSy +
                ", offset_x=" + offsetX +
                ", offset_y=" + offsetY +
                ", change_x=" + changeX +
                ", change_y=" + changeY +
                ", rotate=" + rotate +
                ", rotate_rest=" + rotateRest +
                ", rotate_init=" + rotateInit +
                ", rotate_degrees=" + rotateDegrees +
                ", config_offset_x=" + configOffsetX +
                ", config_offset_y=" + configOffsetY +
                ", config_size=" + configSize +
                ", matrix_value=" + java.util.Arrays.toString(matrixValue) +
                ", cellWidth=" + cellWidth +
                ", cellHeight=" + cellHeight +
                ", hightLines=" + highLines +
                ", border=" + java.util.Arrays.toString(border) +
                ", textModifyViewPosX=" + textModifyViewPosX +
                ", textModifyViewPosY=" + textModifyViewPosY +
                ", textModifyViewWidth=" + textModifyViewWidth +
                ", textModifyViewHeight=" + textModifyViewHeight +
                ", moveDragList=" + moveDragList +
                ", effectMode=" + effectMode +
                ", subtitleU3dId=" + subtitleU3dId +
                ", subtitleU3dPath=" + subtitleU3dPath +
                ", subtitleDuration=" + subtitleDuration +
                ", subtitleEditorTime=" + subtitleEditorTime +
                ", subtitleWidth=" + subtitleWidth +
                ", subtitleHeight=" + subtitleHeight +
                ", subtitleTextPath=" + subtitleTextPath +
                ", subtitleTextWidth=" + subtitleTextWidth +
                ", subtitleTextHeight=" + subtitleTextHeight +
                ", subtitleTextAlign=" + subtitleTextAlign +
                ", subtitleTextAlignInit=" + subtitleTextAlignInit +
                ", subtitleIsFadeShow=" + subtitleIsFadeShow +
                ", subtitleScale=" + subtitleScale +
                ", subtitleInitScale=" + subtitleInitScale +
                ", subtitleInitGravity=" + subtitleInitGravity +
                ", subtitleInitIsGravity=" + subtitleInitIsGravity +
                ", subtitleScale_init_new=" + subtitleScaleInitNew +
                ", subtitleScale_size_new=" + subtitleScaleSizeNew +
                ", isBold=" + isBold +
                ", isShadow=" + isShadow +
                ", isSkew=" + isSkew +
                ", textAlpha=" + textAlpha +
                ", mirrorType=" + mirrorType +
                ", fxDynalTextEntity=" + fxDynalTextEntity +
                ", startColor=" + startColor +
                ", endColor=" + endColor +
                ", direction=" + direction +
                ", outline_startcolor=" + outlineStartColor +
                ", outline_endcolor=" + outlineEndColor +
                ", outline_direction=" + outlineDirection + ", isStt=" + isStt + ", isSelect=" + isSelect + ", isSelectEd=" + isSelectEd +
                ", normalizedWidth=" + normalizedWidth +
                ", normalizedHeight=" + normalizedHeight +
                ", normalizedOffsetX=" + normalizedOffsetX +
                ", normalizedOffsetY=" + normalizedOffsetY +
                ", matrixWidth=" + matrixWidth +
                ", matrixHeight=" + matrixHeight +
                ')';
    }
}
