/*
 * Serializable time slot of an effect: start and end in milliseconds, a slot number, a ratio and a
 * media source that can be reassigned. The helpers turn milliseconds into seconds by dividing by
 * 1000; for example, an end of 2500 gives 2.5.
 */
package app.effect2;

import java.io.Serializable;

import app.ui.HashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class SlotConfig implements Serializable {
    public final int startTime;
    public final int endTime;
    public final int slotNum;
    public final float ratio;
    public String mediaSource;

    public SlotConfig(int i, int i2, int i3, float f, String str, int i4) {
        this.startTime = i;
        this.endTime = i2;
        this.slotNum = i3;
        this.ratio = f;
        this.mediaSource = str;
    }

    public final float getDuration() { return (endTime - startTime) / 1000.0f; }
    public final float getEndSeconds() { return (float) endTime / 1000; }
    public final float getStartSeconds() { return (float) startTime / 1000; }

    /**
     * Both ends count. For a slot from 0 to 2000, 2.0 s matches, and so does a next slot starting
     * at 2000; at that point FxConfig.slotNumAt takes the earlier one.
     */
    public final boolean containsTime(float seconds) {
        float f = seconds * 1000;
        return startTime <= f && f <= endTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SlotConfig)) return false;
        SlotConfig o = (SlotConfig) other;
        if (startTime != o.startTime) return false;
        if (endTime != o.endTime) return false;
        if (slotNum != o.slotNum) return false;
        // Objects.equals compares boxed floats, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==.
        if (!java.util.Objects.equals(ratio, o.ratio)) return false;
        return Intrinsics.areEqual(mediaSource, o.mediaSource);
    }

    @Override
    public int hashCode() {
        int h = startTime * 31;
        h = h + endTime;
        h = h * 31 + slotNum;
        int i = HashUtil.addFloatHash(ratio, h * 31, 31);
        return i + (mediaSource == null ? 0 : mediaSource.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EESlotConfig(startTime=");
        sb.append(startTime);
        sb.append(", endTime=");
        sb.append(endTime);
        sb.append(", slotNum=");
        sb.append(slotNum);
        sb.append(", ratio=");
        sb.append(ratio);
        sb.append(", mediaSource=");
        sb.append((Object) mediaSource);
        sb.append(')');
        return sb.toString();
    }
}
