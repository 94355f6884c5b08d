/*
 * A plain data holder for one placed effect: the 34-argument constructor copies each value into a
 * public field, the masked constructor swaps chosen arguments for defaults before delegating to
 * it, and the no-argument constructor sets every mask bit to get an all-default instance. equals
 * and hashCode cover the same fields declared here and treat floats the same way, so equal
 * instances always hash alike. Because every field is public and mutable, an instance used as a
 * hash key must not change while it is stored.
 */
package app.editor.clip;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Equality and hash use only the fields declared below, never anything held by BaseEntity.
 */
public final class FxStickerEntity extends BaseEntity {
    /**
     * Filled from the _fxId argument; toString prints it as resId.
     */
    public int backgroundId;
    /**
     * Takes the constructor's second argument, _index, and is 0 under the mask default.
     */
    public int id;
    /**
     * Takes the first argument, _ino; toString prints it as uuid, and the mask default makes it 1
     * rather than 0.
     */
    public int index;
    public int mirrorType;
    public String originalPath;
    public String path;
    /**
     * A fresh nine-float array of zeros under the mask default; hashed and compared by content, so
     * two distinct arrays holding the same values count as equal.
     */
    public float[] matrixValue;
    public float stickerPosX;
    public float stickerPosY;
    public float stickerWidth;
    public float stickerHeight;
    public float stickerInitWidth;
    public float stickerInitHeight;
    public float stickerRotation;
    public float stickerInitRotation;
    public float rotateInit;
    public float stickerModifyViewPosX;
    public float stickerModifyViewPosY;
    public float stickerModifyViewWidth;
    public float stickerModifyViewHeight;
    public float startTime;
    public float endTime;
    public String fxType;
    /**
     * The masked constructors always pass null here, so it is only non-null when given to the full
     * constructor or assigned afterwards.
     */
    public int[] border;
    /**
     * The mask default is 1.0f, not 0.
     */
    public float volume;
    /**
     * The mask default is 100.
     */
    public int markAlpha;
    public float trimStartTime;
    public float trimEndTime;
    /**
     * A long, unlike the float timing fields, so hashCode folds it into 32 bits.
     */
    public long duration;
    public float fxStartTime;
    public float fxEndTime;
    public int sort;
    public String fxName;
    /**
     * The mask default is a fresh empty list; hashCode dereferences it with no null check, so it
     * must be non-null before hashing.
     */
    public ArrayList<FxMoveDragEntity> moveDragList;

    /**
     * Stores each argument by plain assignment: the arrays and the list are shared with the
     * caller, so later changes made through the caller's references alter this entity and its
     * hash.
     */
    public FxStickerEntity(int _ino, int _index, int _sort, String _path, String _originalPath, int _fxId, String _fxName, float _startTime, float _endTime, String _fxType, float _stickerPosX, float _stickerPosY, float _stickerWidth, float _stickerHeight, float _stickerInitWidth, float _stickerInitHeight, float _stickerRotate, float _stickerInitRotate, float _init_rotate, float _stickerModifyViewPosX, float _stickerModifyViewPosY, float _stickerModifyViewWidth, float _stickerModifyViewHeight, float[] _matrix_value, int[] _border, ArrayList<FxMoveDragEntity> _moveDragList, int _mirrorType, float _volume, int _markAlpha, float _trimStartTime, float _trimEndTime, long _duration, float _fxStartTime, float _fxEndTime) {
        this.originalPath = _originalPath;
        // Parameter names cross over here: _ino fills index and _index fills id.
        this.index = _ino;
        this.id = _index;
        this.path = _path;
        this.backgroundId = _fxId;
        this.sort = _sort;
        this.fxName = _fxName;
        this.startTime = _startTime;
        this.endTime = _endTime;
        this.fxType = _fxType;
        this.stickerPosX = _stickerPosX;
        this.stickerPosY = _stickerPosY;
        this.stickerWidth = _stickerWidth;
        this.stickerHeight = _stickerHeight;
        this.stickerInitWidth = _stickerInitWidth;
        this.stickerInitHeight = _stickerInitHeight;
        this.stickerRotation = _stickerRotate;
        this.stickerInitRotation = _stickerInitRotate;
        this.rotateInit = _init_rotate;
        this.stickerModifyViewPosX = _stickerModifyViewPosX;
        this.stickerModifyViewPosY = _stickerModifyViewPosY;
        this.stickerModifyViewWidth = _stickerModifyViewWidth;
        this.stickerModifyViewHeight = _stickerModifyViewHeight;
        this.matrixValue = _matrix_value;
        this.border = _border;
        this.moveDragList = _moveDragList;
        this.mirrorType = _mirrorType;
        this.volume = _volume;
        this.markAlpha = _markAlpha;
        this.trimStartTime = _trimStartTime;
        this.trimEndTime = _trimEndTime;
        this.duration = _duration;
        this.fxStartTime = _fxStartTime;
        this.fxEndTime = _fxEndTime;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain seeded from index and id; int overflow just wraps. Every field
        // folded in here must also be compared in equals, or equal objects could hash differently.
        int result = (this.index * 31) + this.id;
        result = (result * 31) + this.sort;
        // Null strings contribute 0 instead of throwing.
        result = (result * 31) + (this.path != null ? this.path.hashCode() : 0);
        result = (result * 31) + (this.originalPath != null ? this.originalPath.hashCode() : 0);
        result = (result * 31) + this.backgroundId;
        result = (result * 31) + (this.fxName != null ? this.fxName.hashCode() : 0);
        // floatToIntBits agrees with the Float.equals that equals reaches through Objects.equals:
        // 0.0f and -0.0f give different bits and are unequal in both methods, while every NaN maps
        // to one bit pattern and equals itself.
        result = (result * 31) + Float.floatToIntBits(this.startTime);
        result = (result * 31) + Float.floatToIntBits(this.endTime);
        result = (result * 31) + (this.fxType != null ? this.fxType.hashCode() : 0);
        result = (result * 31) + Float.floatToIntBits(this.stickerPosX);
        result = (result * 31) + Float.floatToIntBits(this.stickerPosY);
        result = (result * 31) + Float.floatToIntBits(this.stickerWidth);
        result = (result * 31) + Float.floatToIntBits(this.stickerHeight);
        result = (result * 31) + Float.floatToIntBits(this.stickerInitWidth);
        result = (result * 31) + Float.floatToIntBits(this.stickerInitHeight);
        result = (result * 31) + Float.floatToIntBits(this.stickerRotation);
        result = (result * 31) + Float.floatToIntBits(this.stickerInitRotation);
        result = (result * 31) + Float.floatToIntBits(this.rotateInit);
        result = (result * 31) + Float.floatToIntBits(this.stickerModifyViewPosX);
        result = (result * 31) + Float.floatToIntBits(this.stickerModifyViewPosY);
        result = (result * 31) + Float.floatToIntBits(this.stickerModifyViewWidth);
        result = (result * 31) + Float.floatToIntBits(this.stickerModifyViewHeight);
        // Arrays.hashCode gives 0 for a null array, so matrixValue needs no guard, although border
        // has one.
        result = (result * 31) + Arrays.hashCode(this.matrixValue);
        result = (result * 31) + (this.border != null ? Arrays.hashCode(this.border) : 0);
        // List.hashCode combines the elements in sequence, so the same drag entries in another
        // order usually hash differently.
        result = (result * 31) + this.moveDragList.hashCode();
        result = (result * 31) + this.mirrorType;
        result = (result * 31) + Float.floatToIntBits(this.volume);
        result = (result * 31) + this.markAlpha;
        result = (result * 31) + Float.floatToIntBits(this.trimStartTime);
        result = (result * 31) + Float.floatToIntBits(this.trimEndTime);
        // Folds the long the way Long.hashCode does. For duration 0x1_00000002, the high word 1 is
        // XORed into the low word 2, which gives 3.
        result = (result * 31) + ((int) (this.duration ^ (this.duration >>> 32)));
        result = (result * 31) + Float.floatToIntBits(this.fxStartTime);
        result = (result * 31) + Float.floatToIntBits(this.fxEndTime);
        return result;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: index prints as uuid, backgroundId as resId,
        // fxName as resName, fxType as stickerType and rotateInit as rotate_init.
        return "FxStickerEntity(uuid=" + this.index + ", id=" + this.id + ", sort=" + this.sort + ", path=" + this.path + ", originalPath=" + this.originalPath + ", resId=" + this.backgroundId + ", resName=" + this.fxName + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", stickerType=" + this.fxType + ", stickerPosX=" + this.stickerPosX + ", stickerPosY=" + this.stickerPosY + ", stickerWidth=" + this.stickerWidth + ", stickerHeight=" + this.stickerHeight + ", stickerInitWidth=" + this.stickerInitWidth + ", stickerInitHeight=" + this.stickerInitHeight + ", stickerRotation=" + this.stickerRotation + ", stickerInitRotation=" + this.stickerInitRotation + ", rotate_init=" + this.rotateInit + ", stickerModifyViewPosX=" + this.stickerModifyViewPosX + ", stickerModifyViewPosY=" + this.stickerModifyViewPosY + ", stickerModifyViewWidth=" + this.stickerModifyViewWidth + ", stickerModifyViewHeight=" + this.stickerModifyViewHeight + ", matrix_value=" + Arrays.toString(this.matrixValue) + ", border=" + Arrays.toString(this.border) + ", moveDragList=" + this.moveDragList + ", mirrorType=" + this.mirrorType + ", volume=" + this.volume + ", markAlpha=" + this.markAlpha + ", trimStartTime=" + this.trimStartTime + ", trimEndTime=" + this.trimEndTime + ", duration=" + this.duration + ", fxStartTime=" + this.fxStartTime + ", fxEndTime=" + this.fxEndTime + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so this accepts only an exact FxStickerEntity and rejects null,
        // which keeps the comparison symmetric.
        if (!(other instanceof FxStickerEntity)) {
            return false;
        }
        FxStickerEntity it = (FxStickerEntity) other;
        // Boxing the floats through Objects.equals gives Float.equals semantics, which match
        // floatToIntBits in hashCode. Arrays.equals treats two null arrays as equal and never
        // matches a null array with a non-null one.
        if (this.index != it.index || this.id != it.id || this.backgroundId != it.backgroundId || !Arrays.equals(this.matrixValue, it.matrixValue) || !java.util.Objects.equals(this.stickerPosX, it.stickerPosX) || !java.util.Objects.equals(this.stickerPosY, it.stickerPosY) || !java.util.Objects.equals(this.stickerWidth, it.stickerWidth) || !java.util.Objects.equals(this.stickerHeight, it.stickerHeight) || !java.util.Objects.equals(this.stickerInitWidth, it.stickerInitWidth) || !java.util.Objects.equals(this.stickerInitHeight, it.stickerInitHeight) || !java.util.Objects.equals(this.stickerRotation, it.stickerRotation) || !java.util.Objects.equals(this.stickerInitRotation, it.stickerInitRotation) || !java.util.Objects.equals(this.rotateInit, it.rotateInit) || !java.util.Objects.equals(this.stickerModifyViewPosX, it.stickerModifyViewPosX) || !java.util.Objects.equals(this.stickerModifyViewPosY, it.stickerModifyViewPosY) || !java.util.Objects.equals(this.stickerModifyViewWidth, it.stickerModifyViewWidth) || !java.util.Objects.equals(this.stickerModifyViewHeight, it.stickerModifyViewHeight) || !java.util.Objects.equals(this.path, it.path) || !java.util.Objects.equals(this.originalPath, it.originalPath) || !java.util.Objects.equals(this.startTime, it.startTime) || !java.util.Objects.equals(this.endTime, it.endTime) || !java.util.Objects.equals(this.fxType, it.fxType) || !Arrays.equals(this.border, it.border) || !java.util.Objects.equals(this.moveDragList, it.moveDragList) || this.mirrorType != it.mirrorType || !java.util.Objects.equals(this.volume, it.volume) || this.markAlpha != it.markAlpha || !java.util.Objects.equals(this.trimStartTime, it.trimStartTime) || !java.util.Objects.equals(this.trimEndTime, it.trimEndTime) || this.duration != it.duration || !java.util.Objects.equals(this.fxStartTime, it.fxStartTime) || !java.util.Objects.equals(this.fxEndTime, it.fxEndTime) || this.sort != it.sort || !java.util.Objects.equals(this.fxName, it.fxName)) {
            return false;
        }
        return true;
    }

    public FxStickerEntity() {
        // Mask -1 sets every bit of the first mask and 3 sets both bits of the second, so every
        // placeholder here is replaced: index 1, volume 1.0f, markAlpha 100, a zeroed nine-float
        // matrix, a new empty drag list, and zero or null everywhere else.
        this(0, 0, 0, null, null, 0, null, 0.0f, 0.0f, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, null, null, 0, 0.0f, 0, 0.0f, 0.0f, 0L, 0.0f, 0.0f, -1, 3);
    }

    // Each set bit of _mask and _mask2 replaces the matching argument with its default value;
    // the text fields and the border always start out null.
    public FxStickerEntity(int _ino, int _index, int _sort, String _path, String _originalPath, int _fxId, String _fxName, float _startTime, float _endTime, String _fxType, float _stickerPosX, float _stickerPosY, float _stickerWidth, float _stickerHeight, float _stickerInitWidth, float _stickerInitHeight, float _stickerRotate, float _stickerInitRotate, float _init_rotate, float _stickerModifyViewPosX, float _stickerModifyViewPosY, float _stickerModifyViewWidth, float _stickerModifyViewHeight, float[] _matrix_value, int[] _border, ArrayList<FxMoveDragEntity> _moveDragList, int _mirrorType, float _volume, int _markAlpha, float _trimStartTime, float _trimEndTime, long _duration, float _fxStartTime, float _fxEndTime, int _mask, int _mask2) {
        // Bit 0x80000000 is the int sign bit, so any negative first mask defaults duration to 0.
        // For example, mask 0x800400 with mask2 0 replaces only stickerPosX, which becomes 0, and
        // matrixValue, which becomes a new float[9]; every other numeric argument is kept.
        this((_mask & 1) != 0 ? 1 : _ino, (_mask & 2) != 0 ? 0 : _index, (_mask & 4) != 0 ? 0 : _sort, null, null,
                (_mask & 0x20) != 0 ? 0 : _fxId, null, (_mask & 0x80) != 0 ? 0.0f : _startTime, (_mask & 0x100) != 0 ? 0.0f : _endTime, null,
                (_mask & 0x400) != 0 ? 0.0f : _stickerPosX, (_mask & 0x800) != 0 ? 0.0f : _stickerPosY, (_mask & 0x1000) != 0 ? 0.0f : _stickerWidth,
                (_mask & 0x2000) != 0 ? 0.0f : _stickerHeight, (_mask & 0x4000) != 0 ? 0.0f : _stickerInitWidth, (_mask & 0x8000) != 0 ? 0.0f : _stickerInitHeight,
                (_mask & 0x10000) != 0 ? 0.0f : _stickerRotate, (_mask & 0x20000) != 0 ? 0.0f : _stickerInitRotate, (_mask & 0x40000) != 0 ? 0.0f : _init_rotate,
                (_mask & 0x80000) != 0 ? 0.0f : _stickerModifyViewPosX, (_mask & 0x100000) != 0 ? 0.0f : _stickerModifyViewPosY, (_mask & 0x200000) != 0 ? 0.0f : _stickerModifyViewWidth,
                (_mask & 0x400000) != 0 ? 0.0f : _stickerModifyViewHeight, (_mask & 0x800000) != 0 ? new float[9] : _matrix_value, null,
                (_mask & 0x2000000) != 0 ? new ArrayList<FxMoveDragEntity>() : _moveDragList, (_mask & 0x4000000) != 0 ? 0 : _mirrorType,
                (_mask & 0x8000000) != 0 ? 1.0f : _volume, (_mask & 0x10000000) != 0 ? 100 : _markAlpha,
                (_mask & 0x20000000) != 0 ? 0.0f : _trimStartTime, (_mask & 0x40000000) != 0 ? 0.0f : _trimEndTime,
                (_mask & 0x80000000) != 0 ? 0L : _duration, (_mask2 & 1) != 0 ? 0.0f : _fxStartTime, (_mask2 & 2) != 0 ? 0.0f : _fxEndTime);
    }
}
