package app.editor.clip;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value object for a dragged position over a time span: uuid (default 1), float start and end
 * times, and an x/y position. equals and hashCode cover the same five fields, and toString prints
 * them in data-class style.
 */
public final class FxMoveDragEntity implements Serializable {
    public int uuid = 1;
    public float startTime = 0.0f;
    public float endTime = 0.0f;
    public float posX = 0.0f;
    public float posY = 0.0f;

    @Override
    public int hashCode() {
        // Combines the fields in equals order as result * 31 + hash, using Float.hashCode for each
        // float.
        int result = this.uuid;
        result = result * 31 + Float.hashCode(this.startTime);
        result = result * 31 + Float.hashCode(this.endTime);
        result = result * 31 + Float.hashCode(this.posX);
        return result * 31 + Float.hashCode(this.posY);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FxMoveDragEntity(uuid=");
        sb.append(this.uuid);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", posX=");
        sb.append(this.posX);
        sb.append(", posY=");
        sb.append(this.posY);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        // Same reference gives true. Otherwise the other object must be an FxMoveDragEntity with
        // the same uuid, and each float is compared boxed under Float.equals, so NaN matches NaN
        // and 0.0f differs from -0.0f.
        return this != other ? other instanceof FxMoveDragEntity && this.uuid == ((FxMoveDragEntity)other).uuid && Intrinsics.areEqual((Object)this.startTime, (Object)((FxMoveDragEntity)other).startTime) && Intrinsics.areEqual((Object)this.endTime, (Object)((FxMoveDragEntity)other).endTime) && Intrinsics.areEqual((Object)this.posX, (Object)((FxMoveDragEntity)other).posX) && Intrinsics.areEqual((Object)this.posY, (Object)((FxMoveDragEntity)other).posY) : true;
    }

}
