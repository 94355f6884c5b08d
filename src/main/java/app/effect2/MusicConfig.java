/*
 * Serializable music entry of an effect: a type code, a path and a play mode. Two entries are
 * equal only when all three match, and two null paths count as equal. FxConfig folds this entry's
 * hash and text into its own.
 */
package app.effect2;

import java.io.Serializable;


import app.util.StringHashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MusicConfig implements Serializable {
    public final int type;
    public final String path;
    public final int playMode;

    public MusicConfig(int i, String str, int i2) {
        this.type = i;
        this.path = str;
        this.playMode = i2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MusicConfig)) return false;
        MusicConfig o = (MusicConfig) other;
        if (type != o.type) return false;
        if (!Intrinsics.areEqual(path, o.path)) return false;
        return playMode == o.playMode;
    }

    @Override
    public int hashCode() {
        int h = type * 31;
        // playMode is added after the path step without another multiply by 31.
        return StringHashUtil.addStringHash(path, h, 31) + playMode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MusicConfig(type=");
        sb.append(type);
        sb.append(", path=");
        sb.append(path);
        sb.append(", playMode=");
        sb.append(playMode);
        sb.append(")");
        return sb.toString();
    }
}
