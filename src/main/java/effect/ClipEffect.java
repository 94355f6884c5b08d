package effect;

import java.io.Serializable;

/**
 * An effect laid on one clip; offset is where it starts, in seconds from the clip's start.
 */
public class ClipEffect implements Serializable {
    public float offset;
}
