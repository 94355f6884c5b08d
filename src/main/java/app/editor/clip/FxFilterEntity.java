/*
 * Value object for one filter placed on the timeline: ids, file path, float start and end times,
 * strength, type, group, node and source-video times. The main constructor takes every field plus
 * a bit mask, and the no-argument constructor builds on it to give an all-defaults instance.
 * equals and hashCode both cover all fourteen fields with the same float semantics, so equal
 * entities always hash alike and the class works as a key in hash-based collections. The fields
 * are public and mutable, so changing one after the entity is stored in a set or map changes its
 * hash.
 */
package app.editor.clip;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FxFilterEntity implements Serializable {
    public int uuid;
    public int id;
    public int index;
    public int filterId;
    public String filterPath;
    public float startTime;
    public float endTime;
    public boolean isTheme;
    public float filterPower;
    public int type;
    public int filterGroupId;
    public int nodeId;// 滤镜节点号
    public long gVideoStartTime;
    public long gVideoEndTime;

    // each bit set in mask selects the default value of the matching parameter
    public FxFilterEntity(int uuid, int id, int index, int filterId, String filterPath, float startTime, float endTime, boolean isTheme, float filterPower, int type, int filterGroupId, int nodeId, long gVideoStartTime, long gVideoEndTime, int mask) {
        // Bit 16 swaps in an empty path. Otherwise the given path is kept, and a null path then
        // makes the next check throw. For example, mask 272 (16 + 256) gives filterPath "" and
        // filterPower 2, and every other field comes from the arguments.
        String path = (mask & 16) != 0 ? "" : filterPath;
        Intrinsics.checkNotNullParameter(path, "filterPath");
        // The defaults are not all zero: uuid defaults to 1, while id, index and filterId default
        // to -1.
        this.uuid = (mask & 1) != 0 ? 1 : uuid;
        this.id = (mask & 2) != 0 ? -1 : id;
        this.index = (mask & 4) != 0 ? -1 : index;
        this.filterId = (mask & 8) != 0 ? -1 : filterId;
        this.filterPath = path;
        this.startTime = (mask & 32) != 0 ? 0 : startTime;
        this.endTime = (mask & 64) != 0 ? 0 : endTime;
        this.isTheme = (mask & 128) != 0 ? false : isTheme;
        // Bit 256 defaults the strength to 2, not 0.
        this.filterPower = (mask & 256) != 0 ? 2 : filterPower;
        this.type = (mask & 512) != 0 ? 0 : type;
        this.filterGroupId = (mask & 1024) != 0 ? 0 : filterGroupId;
        this.nodeId = (mask & 2048) != 0 ? 0 : nodeId;
        this.gVideoStartTime = (mask & 4096) != 0 ? 0 : gVideoStartTime;
        this.gVideoEndTime = (mask & 8192) != 0 ? 0 : gVideoEndTime;
    }

    public FxFilterEntity() {
        // 16383 is all fourteen bits (1 through 8192) set, so every field takes its default and
        // the null path argument is never used.
        this(0,0,0,0,(String)null,0,0,false,0,0,0,0,0,0,16383);
    }
    @Override
    public int hashCode() {

        // Folds each field in turn as result * 31 + fieldHash, in the same order as equals. It
        // calls filterPath.hashCode(), so it depends on filterPath staying non-null after
        // construction.
        int result = this.uuid;
        result = result * 31 + this.id;
        result = result * 31 + this.index;
        result = result * 31 + this.filterId;
        result = result * 31 + this.filterPath.hashCode();
        // Float.hashCode matches the Float.equals comparison used in equals: NaN hashes alike, and
        // 0.0f and -0.0f hash differently.
        result = result * 31 + Float.hashCode(this.startTime);
        result = result * 31 + Float.hashCode(this.endTime);
        result = result * 31 + (this.isTheme ? 1 : 0);
        result = result * 31 + Float.hashCode(this.filterPower);
        result = result * 31 + this.type;
        result = result * 31 + this.filterGroupId;
        result = result * 31 + this.nodeId;
        long time = this.gVideoStartTime;
        // XORing the high 32 bits into the low ones, then casting, gives the same value as
        // Long.hashCode. For example, 1L << 32 becomes 1.
        result = result * 31 + (int)(time ^ time>>>32);
        time = this.gVideoEndTime;
        result = result * 31 + (int)(time ^ time>>>32);
        return result;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FxFilterEntity(uuid=");
        sb.append(this.uuid);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", index=");
        sb.append(this.index);
        sb.append(", filterId=");
        sb.append(this.filterId);
        sb.append(", filterPath=");
        sb.append(this.filterPath);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", isTheme=");
        sb.append(this.isTheme);
        sb.append(", filterPower=");
        sb.append(this.filterPower);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", filterGroupId=");
        sb.append(this.filterGroupId);
        sb.append(", nodeId=");
        sb.append(this.nodeId);
        sb.append(", gVideoStartTime=");
        sb.append(this.gVideoStartTime);
        sb.append(", gVideoEndTime=");
        sb.append(this.gVideoEndTime);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FxFilterEntity)) {
            return false;
        }
        FxFilterEntity entity = (FxFilterEntity)other;
        if (this.uuid != entity.uuid) {
            return false;
        }
        if (this.id != entity.id) {
            return false;
        }
        if (this.index != entity.index) {
            return false;
        }
        if (this.filterId != entity.filterId) {
            return false;
        }
        // Intrinsics.areEqual compares with equals and accepts nulls on either side.
        if (!Intrinsics.areEqual(this.filterPath, entity.filterPath)) {
            return false;
        }
        // The floats are boxed, so Float.equals applies: NaN equals NaN, but 0.0f does not equal
        // -0.0f. This keeps equals consistent with hashCode.
        if (!Intrinsics.areEqual((Object) this.startTime, (Object) entity.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.endTime, (Object) entity.endTime)) {
            return false;
        }
        if (this.isTheme != entity.isTheme) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.filterPower, (Object) entity.filterPower)) {
            return false;
        }
        if (this.type != entity.type) {
            return false;
        }
        if (this.filterGroupId != entity.filterGroupId) {
            return false;
        }
        if (this.nodeId != entity.nodeId) {
            return false;
        }
        if (this.gVideoStartTime != entity.gVideoStartTime) {
            return false;
        }
        return this.gVideoEndTime == entity.gVideoEndTime;
    }

}
