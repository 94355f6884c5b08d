/*
 * Serializable pair of a flag and a long timestamp, both public, with no behaviour.
 */
package app.editor.clip;

import java.io.Serializable;

public final class FlagEntity implements Serializable {
    public boolean enabled;
    public long timestamp;
}
