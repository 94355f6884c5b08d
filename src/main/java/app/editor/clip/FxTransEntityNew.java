/*
 * A value object of eight public fields with field-by-field equals, a matching hash and a one-line
 * toString. The no-argument constructor passes mask 255 to the masked constructor, so each field
 * takes its default.
 */
package app.editor.clip;

import java.io.Serializable;

public final class FxTransEntityNew implements Serializable {
    public int id;
    public boolean isTheme;
    public int transId;
    public int uuid;
    public float duration;
    public String effectPath;
    public int effectMode;
    public int index;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FxTransEntityNew)) {
            return false;
        }
        FxTransEntityNew it = (FxTransEntityNew) other;
        // Compares the same eight fields that hashCode uses; duration is boxed, so the comparison
        // follows Float.equals and matches floatToIntBits.
        if (this.uuid != it.uuid || this.id != it.id || this.index != it.index || this.transId != it.transId || !java.util.Objects.equals(this.effectPath, it.effectPath) || !java.util.Objects.equals(this.duration, it.duration) || this.isTheme != it.isTheme) {
            return false;
        }
        return this.effectMode == it.effectMode;
    }

    @Override
    public int hashCode() {
        // Split into three partial sums, but equal to one 31-multiplier chain over uuid, id,
        // index, transId, effectPath, duration, isTheme and effectMode, with isTheme adding 1 or
        // 0.
        int result = ((this.uuid * 31) + this.id) * 31;
        int result2 = ((((((result + this.index) * 31) + this.transId) * 31) + (this.effectPath != null ? this.effectPath.hashCode() : 0)) * 31) + Float.floatToIntBits(this.duration);
        int result3 = (((result2 * 31) + (this.isTheme ? 1 : 0)) * 31) + this.effectMode;
        return result3;
    }

    @Override
    public String toString() {
        return "FxTransEntityNew(uuid=" + this.uuid + ", id=" + this.id + ", index=" + this.index + ", transId=" + this.transId + ", effectPath=" + this.effectPath + ", duration=" + this.duration + ", isTheme=" + this.isTheme + ", effectMode=" + this.effectMode + ')';
    }

    public FxTransEntityNew() {
        // 255 sets the eight low bits, which gives uuid 1, id, index and transId -1, effectPath
        // null, duration 0, isTheme false and effectMode 0; every argument passed here is
        // overridden.
        this(0, 0, 0, 0, null, 0.0f, false, 0, 255);
    }

    // Each set bit of mask replaces the matching argument with its default value;
    // bit 0x10 sets effectPath to null.
    public FxTransEntityNew(int uuid, int id, int index, int transId, String effectPath, float duration, boolean isTheme, int effectMode, int mask) {
        // Bit 0x10 replaces effectPath with null; otherwise the given path is kept.
        this.uuid = (mask & 1) != 0 ? 1 : uuid;
        // id, index and transId default to -1, while uuid defaults to 1.
        this.id = (mask & 2) != 0 ? -1 : id;
        this.index = (mask & 4) != 0 ? -1 : index;
        this.transId = (mask & 8) != 0 ? -1 : transId;
        this.effectPath = (mask & 0x10) != 0 ? null : effectPath;
        this.duration = (mask & 0x20) != 0 ? 0.0f : duration;
        this.isTheme = (mask & 0x40) != 0 ? false : isTheme;
        this.effectMode = (mask & 0x80) != 0 ? 0 : effectMode;
    }
}
