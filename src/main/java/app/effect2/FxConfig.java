/*
 * Serializable description of one effect: source path, size and type codes, duration, composite
 * size, optional music and an ordered list of timed slots. Both slot lookups walk slotList in
 * order. equals, hashCode and toString use every field except name, and userClipsNum and name are
 * the only fields that can be reassigned.
 */
package app.effect2;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.StringHashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class FxConfig implements Serializable {
    public final int fxId;
    public final String path;
    public final int supportedSize;
    public final int fxType;
    public final int duration;
    public final int compositeWidth;
    public final int compositeHeight;
    public final MusicConfig music;
    public int userClipsNum;
    public final ArrayList<SlotConfig> slotList;
    public String name;

    public FxConfig() {
        // Mask 1023 has all ten low bits set, so every argument is replaced by its default.
        this(0, null, 0, 0, 0, 0, 0, null, 0, null, 1023);
    }

    public FxConfig(int i, String str, int i2, int i3, int i4,
                    int i5, int i6, MusicConfig musicConfig,
                    int i7, ArrayList arrayList, int i8) {
        // Each set bit of i8 swaps the matching argument for a default, from bit 1 for the id
        // through bit 512 for the list. The defaults are 0, an empty path, 1, 1, 2000, 1920, 1080,
        // no music, 0 and a new list. For example, i8 = 6 keeps the given id but defaults path and
        // supportedSize.
        i = (i8 & 1) != 0 ? 0 : i;
        str = (i8 & 2) != 0 ? "" : str;
        i2 = (i8 & 4) != 0 ? 1 : i2;
        i3 = (i8 & 8) != 0 ? 1 : i3;
        i4 = (i8 & 16) != 0 ? 2000 : i4;
        i5 = (i8 & 32) != 0 ? 1920 : i5;
        i6 = (i8 & 64) != 0 ? 1080 : i6;
        musicConfig = (i8 & 128) != 0 ? null : musicConfig;
        i7 = (i8 & 256) != 0 ? 0 : i7;
        arrayList = (i8 & 512) != 0 ? new ArrayList<SlotConfig>() : arrayList;
        // The null checks run after defaulting, so only a null path or list passed with its bit
        // clear fails.
        Intrinsics.checkNotNullParameter(str, "path");
        Intrinsics.checkNotNullParameter(arrayList, "slotList");
        this.fxId = i;
        this.path = str;
        this.supportedSize = i2;
        this.fxType = i3;
        this.duration = i4;
        this.compositeWidth = i5;
        this.compositeHeight = i6;
        this.music = musicConfig;
        this.userClipsNum = i7;
        this.slotList = arrayList;
    }

    /**
     * Returns the slotNum of the first slot in list order whose closed time range holds the time,
     * so overlaps go to the earlier slot. A gap or an empty list gives 0.
     */
    public final int slotNumAt(float seconds) {
        for (SlotConfig slotConfig : slotList) {
            if (slotConfig.containsTime(seconds)) return slotConfig.slotNum;
        }
        return 0;
    }

    /**
     * Only slots with a null or empty mediaSource match, so a filled slot with that number yields
     * null. The first match in list order wins.
     */
    public final SlotConfig findSlotBySlotNum(int slotNum) {
        for (SlotConfig slotConfig : slotList) {
            if (TextUtils.isEmpty(slotConfig.mediaSource) && slotNum == slotConfig.slotNum) {
                return slotConfig;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FxConfig)) return false;
        FxConfig o = (FxConfig) other;
        if (fxId != o.fxId) return false;
        if (!Intrinsics.areEqual(path, o.path)) return false;
        if (supportedSize != o.supportedSize) return false;
        if (fxType != o.fxType) return false;
        if (duration != o.duration) return false;
        if (compositeWidth != o.compositeWidth) return false;
        if (compositeHeight != o.compositeHeight) return false;
        if (!Intrinsics.areEqual(music, o.music)) return false;
        if (userClipsNum != o.userClipsNum) return false;
        return Intrinsics.areEqual(slotList, o.slotList);
    }

    @Override
    public int hashCode() {
        // Fields are folded in equals order. supportedSize is added straight after the path step,
        // each later field is added after multiplying by 31, and null music adds 0.
        int h = fxId * 31;
        h = StringHashUtil.addStringHash(path, h, 31);
        h = h + supportedSize;
        h = h * 31 + fxType;
        h = h * 31 + duration;
        h = h * 31 + compositeWidth;
        h = h * 31 + compositeHeight;
        h = h * 31 + (music == null ? 0 : music.hashCode());
        h = h * 31 + userClipsNum;
        h = h * 31 + slotList.hashCode();
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EEFxConfig(fxId=");
        sb.append(fxId);
        sb.append(", path=");
        sb.append(path);
        sb.append(", supportedSize=");
        sb.append(supportedSize);
        sb.append(", fxType=");
        sb.append(fxType);
        sb.append(", duration=");
        sb.append(duration);
        sb.append(", compositeWidth=");
        sb.append(compositeWidth);
        sb.append(", compositeHeight=");
        sb.append(compositeHeight);
        sb.append(", music=");
        sb.append(music);
        sb.append(", userClipsNum=");
        sb.append(userClipsNum);
        sb.append(", slotList=");
        sb.append(slotList);
        sb.append(')');
        return sb.toString();
    }
}
