/*
 * Holds one collage cell's image index, rotation, scale, position and render size as mutable
 * public fields. Its equals, hashCode and toString walk the same eight fields in the same order.
 */
package app.editor.clip;

import java.io.Serializable;
import java.util.Arrays;
import app.ui.HashUtil;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCollageProperty implements Serializable {
    public int uuid = 1;
    public int imageIndex = 0;
    public float rotation = 0F;
    public float scale = 0F;
    public float[] position = null;
    public int[] lastIndex = null;
    public int renderWidth = 0;
    public int renderHeight = 0;

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof VideoCollageProperty))
            return false;

        VideoCollageProperty o = (VideoCollageProperty) other;
        if (!(uuid == o.uuid))
            return false;
        if (!(imageIndex == o.imageIndex))
            return false;
        // Floats are compared through boxed Float.equals, so NaN matches NaN but 0.0 and -0.0 do
        // not. The arrays below are compared by contents, and null matches only null.
        if (!java.util.Objects.equals(rotation, o.rotation))
            return false;
        if (!java.util.Objects.equals(scale, o.scale))
            return false;
        if (!Arrays.equals(position, o.position))
            return false;
        if (!Arrays.equals(lastIndex, o.lastIndex))
            return false;
        if (!(renderWidth == o.renderWidth))
            return false;
        if (!(renderHeight == o.renderHeight))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Worked start with uuid 1 and imageIndex 0: 31*1+0 = 31, then rotation is folded in by
        // HashUtil.hashFloat with 961 as the running value.
        int result = uuid;
        result = (31 * result) + imageIndex;
        result = HashUtil.hashFloat(rotation, 31 * result, 31);
        result = HashUtil.hashFloat(scale, result, 31);
        // A null array adds 0 but the total is still multiplied by 31, so null and an array whose
        // hash is 0 give the same result.
        if (position == null) {
            result = 31 * (result + 0);
        }
        else {
            result = 31 * (result + Arrays.hashCode(position));
        }
        if (lastIndex == null) {
            result = 31 * (result + 0);
        }
        else {
            result = 31 * (result + Arrays.hashCode(lastIndex));
        }
        // renderWidth is added with no multiply before it, since the step above already
        // multiplied. renderHeight then uses the usual 31*result + x.
        result = result + renderWidth;
        result = (31 * result) + renderHeight;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The labels read FxVideoCollageProperty and last_index rather than the class and field
        // names, so any text matching must use these strings.
        sb.append("FxVideoCollageProperty(uuid=");
        sb.append(uuid);
        sb.append(", imageIndex=");
        sb.append(imageIndex);
        sb.append(", rotation=");
        sb.append(rotation);
        sb.append(", scale=");
        sb.append(scale);
        sb.append(", position=");
        sb.append(Arrays.toString(position));
        sb.append(", last_index=");
        sb.append(Arrays.toString(lastIndex));
        sb.append(", renderWidth=");
        sb.append(renderWidth);
        sb.append(", renderHeight=");
        sb.append(renderHeight);
        sb.append(")");
        return sb.toString();
    }
}
