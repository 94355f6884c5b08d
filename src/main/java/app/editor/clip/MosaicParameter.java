/*
 * Holds one mosaic effect's geometry, view size, transform matrix, move path, timing and border as
 * plain public fields. Its equals, hashCode and toString are value-based, so instances can be
 * compared, used as hash keys and logged. All three methods walk the same fields in the same
 * order, so any field added or removed must be handled in each of them to keep equals and hashCode
 * consistent. Every field is mutable, so an instance changed after it goes into a hash set or map
 * will be looked up under a stale hash.
 */
package app.editor.clip;

import java.util.ArrayList;
import java.util.Arrays;
import app.ui.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class MosaicParameter extends BaseEntity {
    /**
     * uuid starts at 1 and id at 0. Both take part in equals and hashCode, as every other field
     * here does.
     */
    public int uuid = 1;
    public int id = 0;
    public float mosaicWidth = 500.0F;
    public float mosaicHeight = 250.0F;
    public float mosaicOriginWidth = 500.0F;
    public float mosaicOriginHeight = 250.0F;
    public float mosaicTopleftX = 500.0F;
    public float mosaicTopleftY = 12.0F;
    public float mosaicCenterX = 500.0F;
    public float mosaicCenterY = 500.0F;
    public float viewWidth = 607.0F;
    public float viewHeight = 1080.0F;
    /**
     * Holds nine entries, all zero until set. It is compared and hashed element by element through
     * Arrays, so two distinct arrays with equal contents count as equal.
     */
    public float[] matrixValue = new float[9];
    public String mosaicMoveStr;
    /**
     * equals compares this with Objects.equals, which for an array means the same instance, so two
     * separately built arrays with equal contents make the objects unequal. hashCode uses the
     * inner arrays' identity hashes, which matches that rule.
     */
    public float[][] mosaicMoveArr;
    /**
     * Starts as an empty list rather than null, which lets hashCode call moveDragList.hashCode()
     * with no null check. If it is set to null, hashCode throws.
     */
    public ArrayList<FxMoveDragEntity> moveDragList = new ArrayList();
    public float mosaicModifyViewWidth;
    public float mosaicModifyViewHeight;
    public float startTime;
    public float endTime;
    public int effectMode;
    public float offsetX;
    public float offsetY;
    public int[] border;

    /**
     * Assigns the Java defaults explicitly. The fields initialised above already hold their values
     * before this body runs.
     */
    public MosaicParameter() {
        this.mosaicMoveStr = null;
        this.mosaicMoveArr = null;
        this.mosaicModifyViewWidth = 0.0F;
        this.mosaicModifyViewHeight = 0.0F;
        this.startTime = 0.0F;
        this.endTime = 0.0F;
        this.effectMode = 0;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.border = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MosaicParameter)) {
            return false;
        } else {
            MosaicParameter o = (MosaicParameter)other;
            if (!(this.uuid == o.uuid)) {
                return false;
            } else if (!(this.id == o.id)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicWidth, o.mosaicWidth)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicHeight, o.mosaicHeight)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicOriginWidth, o.mosaicOriginWidth)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicOriginHeight, o.mosaicOriginHeight)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicTopleftX, o.mosaicTopleftX)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicTopleftY, o.mosaicTopleftY)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicCenterX, o.mosaicCenterX)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicCenterY, o.mosaicCenterY)) {
                return false;
            } else if (!java.util.Objects.equals(this.viewWidth, o.viewWidth)) {
                return false;
            } else if (!java.util.Objects.equals(this.viewHeight, o.viewHeight)) {
                return false;
            } else if (!Arrays.equals(this.matrixValue, o.matrixValue)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicMoveStr, o.mosaicMoveStr)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicMoveArr, o.mosaicMoveArr)) {
                return false;
            } else if (!java.util.Objects.equals(this.moveDragList, o.moveDragList)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicModifyViewWidth, o.mosaicModifyViewWidth)) {
                return false;
            } else if (!java.util.Objects.equals(this.mosaicModifyViewHeight, o.mosaicModifyViewHeight)) {
                return false;
            } else if (!java.util.Objects.equals(this.startTime, o.startTime)) {
                return false;
            } else if (!java.util.Objects.equals(this.endTime, o.endTime)) {
                return false;
            } else if (!(this.effectMode == o.effectMode)) {
                return false;
            } else if (!java.util.Objects.equals(this.offsetX, o.offsetX)) {
                return false;
            } else if (!java.util.Objects.equals(this.offsetY, o.offsetY)) {
                return false;
            } else {
                // border is checked last. Null equals only null; otherwise the contents are
                // compared element by element.
                return Arrays.equals(this.border, o.border);
            }
        }
    }

    @Override
    public int hashCode() {
        // Worked start with uuid 1 and id 0: result is 1, then 31*1+0 = 31, and mosaicWidth is
        // folded in by HashUtil.hashFloat with 31*31 = 961 as the running value.
        int result = this.uuid;
        result = 31 * result + this.id;
        result = HashUtil.hashFloat(this.mosaicWidth, 31 * result, 31);
        result = HashUtil.hashFloat(this.mosaicHeight, result, 31);
        result = HashUtil.hashFloat(this.mosaicOriginWidth, result, 31);
        result = HashUtil.hashFloat(this.mosaicOriginHeight, result, 31);
        result = HashUtil.hashFloat(this.mosaicTopleftX, result, 31);
        result = HashUtil.hashFloat(this.mosaicTopleftY, result, 31);
        result = HashUtil.hashFloat(this.mosaicCenterX, result, 31);
        result = HashUtil.hashFloat(this.mosaicCenterY, result, 31);
        result = HashUtil.hashFloat(this.viewWidth, result, 31);
        result = HashUtil.hashFloat(this.viewHeight, result, 31);
        // From here the arrays, string and list use 31*(result+x), which adds before it
        // multiplies. A null contributes 0 but is still multiplied.
        result = 31 * (result + Arrays.hashCode(this.matrixValue));
        result = 31 * (result + (this.mosaicMoveStr == null ? 0 : this.mosaicMoveStr.hashCode()));
        result = 31 * (result + (this.mosaicMoveArr == null ? 0 : Arrays.hashCode(this.mosaicMoveArr)));
        result = 31 * (result + this.moveDragList.hashCode());
        result = HashUtil.hashFloat(this.mosaicModifyViewWidth, result, 31);
        result = HashUtil.hashFloat(this.mosaicModifyViewHeight, result, 31);
        result = HashUtil.hashFloat(this.startTime, result, 31);
        result = HashUtil.hashFloat(this.endTime, result, 31);
        result = 31 * (result + this.effectMode);
        result = HashUtil.hashFloat(this.offsetX, result, 31);
        result = HashUtil.hashFloat(this.offsetY, result, 31);
        // The border hash is added with no final multiply, so it goes straight into the returned
        // value.
        result = result + (this.border == null ? 0 : Arrays.hashCode(this.border));
        return result;
    }

    @Override
    public String toString() {
        // Labels are literal strings, and some do not match the field names (mosaicCneterX,
        // matrix_value, offset_x), so any code that parses this text must use the labels as
        // written.
        StringBuilder sb = (new StringBuilder()).append("MosaicParameter(uuid=").append(this.uuid).append(", id=").append(this.id).append(", mosaicWidth=").append(this.mosaicWidth).append(", mosaicHeight=").append(this.mosaicHeight).append(", mosaicOriginWidth=").append(this.mosaicOriginWidth).append(", mosaicOriginHeight=").append(this.mosaicOriginHeight).append(", mosaicTopleftX=").append(this.mosaicTopleftX).append(", mosaicTopleftY=").append(this.mosaicTopleftY).append(", mosaicCneterX=").append(this.mosaicCenterX).append(", mosaicCneterY=");
        return sb.append(this.mosaicCenterY).append(", viewWidth=").append(this.viewWidth).append(", viewHeight=").append(this.viewHeight).append(", matrix_value=").append(Arrays.toString(this.matrixValue)).append(", mosaicMoveStr=").append(this.mosaicMoveStr).append(", mosaicMoveArr=").append(Arrays.toString(this.mosaicMoveArr)).append(", moveDragList=").append(this.moveDragList).append(", mosaicModifyViewWidth=").append(this.mosaicModifyViewWidth).append(", mosaicModifyViewHeight=").append(this.mosaicModifyViewHeight).append(", startTime=").append(this.startTime).append(", endTime=").append(this.endTime).append(", effectMode=").append(this.effectMode).append(", offset_x=").append(this.offsetX).append(", offset_y=").append(this.offsetY).append(", border=").append(Arrays.toString(this.border)).append(')').toString();
    }
}
