/*
 * Holds one effect's placement, size, scale, rotation, timing and attached sounds as public
 * fields; most get their starting values from initializers and the constructor sets the rest.
 * equals and hashCode cover the same fields, in the same order and with the same float semantics,
 * so equal instances hash alike. Lists are compared and hashed element by element in order.
 * Because every field is public and mutable, an instance used as a hash key must not change while
 * it is stored.
 */
package app.editor.clip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Equality and hash rest only on fields declared here, not on anything from BaseEntity.
 */
public final class FxU3DEntity extends BaseEntity {
    /**
     * The fields from here to fxId have no initializer, so they start at Java's zero values unless
     * the constructor sets them.
     */
    public float cellHeight;
    public float cellWidth;
    public float endTime;
    public int fx_height;
    public int fx_width;
    public float fxEditorTime;
    public int fxId;
    public float fxModifyViewHeight;
    public float fxModifyViewWidth;
    /**
     * The constructor sets this to a new ArrayList; hashCode dereferences it without a null check,
     * so it must stay non-null.
     */
    public List<FxMoveDragEntity> moveDragList;
    /**
     * Nine zeros by default; compared and hashed by content, not identity.
     */
    public float[] matrixValue = new float[9];
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float rotate = 0.0f;
    public float rotate_rest = 0.0f;
    public float rotate_init = 0.0f;
    public int id = 0;
    public int sort = 0;
    /**
     * Starts as an empty string, not null. hashCode calls name.hashCode() without a guard, so a
     * null name makes hashing throw, while equals accepts it.
     */
    public String name = "";
    public String u3dFxPath = null;
    public float startTime = 0.0f;
    /**
     * An int here, unlike the long duration of the sticker entity; equals compares it with != and
     * hashCode adds it directly.
     */
    public int duration = 0;
    /**
     * Equality and hash come from ArrayList over FxU3DSoundEntity, which declares neither method
     * itself, so they rest on what that class inherits.
     */
    public ArrayList<FxU3DSoundEntity> u3dFxSoundArr = new ArrayList<>();
    public int fxType = 1;
    public float fxWidth = 0.0f;
    public float fxHeight = 0.0f;
    public int fxIsFadeShow = 0;
    public float fxScale = 0.0f;
    public float fxInitScale = 0.0f;
    public int fxInitGravity = 0;
    public int fxInitIsGravity = 0;
    /**
     * Each normalized position and size field starts at 0.5, unlike the other floats, which start
     * at 0.
     */
    public float normalizedOffsetX = 0.5f;
    public float normalizedOffsetY = 0.5f;
    public int engineType = 0;
    /**
     * uuid starts at 1 and index at -1.
     */
    public int uuid = 1;
    public int index = -1;
    public float normalizedWidth = 0.5f;
    public float normalizedHeightAssociate = 0.5f;
    public float normalizedHeight = 0.5f;

    @Override
    public int hashCode() {
        // A 31-multiplier chain in the same field order as equals, with wrapping overflow.
        // u3dFxPath is null-guarded, but name, u3dFxSoundArr and moveDragList are dereferenced
        // directly.
        int result = (this.uuid * 31) + this.index;
        result = (result * 31) + this.id;
        result = (result * 31) + this.sort;
        result = (result * 31) + this.fxId;
        result = (result * 31) + this.name.hashCode();
        result = (result * 31) + (this.u3dFxPath != null ? this.u3dFxPath.hashCode() : 0);
        // floatToIntBits agrees with the Float.equals reached through Objects.equals, so in both
        // methods 0.0f and -0.0f differ and NaN equals NaN.
        result = (result * 31) + Float.floatToIntBits(this.startTime);
        result = (result * 31) + Float.floatToIntBits(this.endTime);
        result = (result * 31) + this.duration;
        result = (result * 31) + this.u3dFxSoundArr.hashCode();
        result = (result * 31) + this.fxType;
        result = (result * 31) + Float.floatToIntBits(this.fxEditorTime);
        result = (result * 31) + Float.floatToIntBits(this.fxWidth);
        result = (result * 31) + Float.floatToIntBits(this.fxHeight);
        result = (result * 31) + this.fxIsFadeShow;
        result = (result * 31) + Float.floatToIntBits(this.fxScale);
        result = (result * 31) + Float.floatToIntBits(this.fxInitScale);
        result = (result * 31) + this.fxInitGravity;
        result = (result * 31) + this.fxInitIsGravity;
        result = (result * 31) + Float.floatToIntBits(this.offsetX);
        result = (result * 31) + Float.floatToIntBits(this.offsetY);
        result = (result * 31) + Float.floatToIntBits(this.rotate);
        result = (result * 31) + Float.floatToIntBits(this.rotate_rest);
        result = (result * 31) + Float.floatToIntBits(this.rotate_init);
        result = (result * 31) + this.fx_width;
        result = (result * 31) + this.fx_height;
        result = (result * 31) + Arrays.hashCode(this.matrixValue);
        result = (result * 31) + Float.floatToIntBits(this.cellWidth);
        result = (result * 31) + Float.floatToIntBits(this.cellHeight);
        result = (result * 31) + Float.floatToIntBits(this.fxModifyViewWidth);
        result = (result * 31) + Float.floatToIntBits(this.fxModifyViewHeight);
        result = (result * 31) + this.moveDragList.hashCode();
        result = (result * 31) + Float.floatToIntBits(this.normalizedOffsetX);
        result = (result * 31) + Float.floatToIntBits(this.normalizedOffsetY);
        result = (result * 31) + this.engineType;
        result = (result * 31) + Float.floatToIntBits(this.normalizedWidth);
        result = (result * 31) + Float.floatToIntBits(this.normalizedHeightAssociate);
        result = (result * 31) + Float.floatToIntBits(this.normalizedHeight);
        return result;
    }

    @Override
    public String toString() {
        // offsetX and offsetY print as offset_x and offset_y, and matrixValue as matrix_value.
        return "FxU3DEntity(uuid=" + this.uuid + ", index=" + this.index + ", id=" + this.id + ", sort=" + this.sort + ", fxId=" + this.fxId + ", name=" + this.name + ", u3dFxPath=" + this.u3dFxPath + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", duration=" + this.duration + ", u3dFxSoundArr=" + this.u3dFxSoundArr + ", fxType=" + this.fxType + ", fxEditorTime=" + this.fxEditorTime + ", fxWidth=" + this.fxWidth + ", fxHeight=" + this.fxHeight + ", fxIsFadeShow=" + this.fxIsFadeShow + ", fxScale=" + this.fxScale + ", fxInitScale=" + this.fxInitScale + ", fxInitGravity=" + this.fxInitGravity + ", fxInitIsGravity=" + this.fxInitIsGravity + ", offset_x=" + this.offsetX + ", offset_y=" + this.offsetY + ", rotate=" + this.rotate + ", rotate_rest=" + this.rotate_rest + ", rotate_init=" + this.rotate_init + ", fx_width=" + this.fx_width + ", fx_height=" + this.fx_height + ", matrix_value=" + Arrays.toString(this.matrixValue) + ", cellWidth=" + this.cellWidth + ", cellHeight=" + this.cellHeight + ", fxModifyViewWidth=" + this.fxModifyViewWidth + ", fxModifyViewHeight=" + this.fxModifyViewHeight + ", moveDragList=" + this.moveDragList + ", normalizedOffsetX=" + this.normalizedOffsetX + ", normalizedOffsetY=" + this.normalizedOffsetY + ", engineType=" + this.engineType + ", normalizedWidth=" + this.normalizedWidth + ", normalizedHeightAssociate=" + this.normalizedHeightAssociate + ", normalizedHeight=" + this.normalizedHeight + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this rejects null and every other type.
        if (!(other instanceof FxU3DEntity)) {
            return false;
        }
        FxU3DEntity it = (FxU3DEntity) other;
        // Objects.equals tolerates a null name, path or list, and List.equals compares elements
        // pairwise in order.
        if (this.uuid != it.uuid || this.index != it.index || this.id != it.id || this.sort != it.sort || this.fxId != it.fxId || !java.util.Objects.equals(this.name, it.name) || !java.util.Objects.equals(this.u3dFxPath, it.u3dFxPath) || !java.util.Objects.equals(this.startTime, it.startTime) || !java.util.Objects.equals(this.endTime, it.endTime) || this.duration != it.duration || !java.util.Objects.equals(this.u3dFxSoundArr, it.u3dFxSoundArr) || this.fxType != it.fxType || !java.util.Objects.equals(this.fxEditorTime, it.fxEditorTime) || !java.util.Objects.equals(this.fxWidth, it.fxWidth) || !java.util.Objects.equals(this.fxHeight, it.fxHeight) || this.fxIsFadeShow != it.fxIsFadeShow || !java.util.Objects.equals(this.fxScale, it.fxScale) || !java.util.Objects.equals(this.fxInitScale, it.fxInitScale) || this.fxInitGravity != it.fxInitGravity || this.fxInitIsGravity != it.fxInitIsGravity || !java.util.Objects.equals(this.offsetX, it.offsetX) || !java.util.Objects.equals(this.offsetY, it.offsetY) || !java.util.Objects.equals(this.rotate, it.rotate) || !java.util.Objects.equals(this.rotate_rest, it.rotate_rest) || !java.util.Objects.equals(this.rotate_init, it.rotate_init) || this.fx_width != it.fx_width || this.fx_height != it.fx_height || !Arrays.equals(this.matrixValue, it.matrixValue) || !java.util.Objects.equals(this.cellWidth, it.cellWidth) || !java.util.Objects.equals(this.cellHeight, it.cellHeight) || !java.util.Objects.equals(this.fxModifyViewWidth, it.fxModifyViewWidth) || !java.util.Objects.equals(this.fxModifyViewHeight, it.fxModifyViewHeight) || !java.util.Objects.equals(this.moveDragList, it.moveDragList) || !java.util.Objects.equals(this.normalizedOffsetX, it.normalizedOffsetX) || !java.util.Objects.equals(this.normalizedOffsetY, it.normalizedOffsetY) || this.engineType != it.engineType || !java.util.Objects.equals(this.normalizedWidth, it.normalizedWidth) || !java.util.Objects.equals(this.normalizedHeightAssociate, it.normalizedHeightAssociate) || !java.util.Objects.equals(this.normalizedHeight, it.normalizedHeight)) {
            return false;
        }
        return true;
    }

    public FxU3DEntity() {
        // The field initializers have already run by this point; only the two view sizes get a
        // non-zero start of 1080, and moveDragList gets its empty list.
        this.fxModifyViewWidth = 1080.0f;
        this.fxModifyViewHeight = 1080.0f;
        this.moveDragList = new ArrayList<>();
    }
}
