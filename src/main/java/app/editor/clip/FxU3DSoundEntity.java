/*
 * Holds one sound entry's path, timing, loop flag and volume as public fields with a labelled
 * toString; it declares no equals or hashCode, so those are inherited.
 */
package app.editor.clip;

public final class FxU3DSoundEntity extends BaseEntity {
    public long duration;
    public int fx_start_time;
    public boolean isLoop = false;
    public String path = null;
    public int fx_duration = 0;
    public int id = 0;
    public int index = -1;
    public int sort = 1;
    /**
     * volume and volume_tmp both start at 100.
     */
    public int volume = 100;
    public int volume_tmp = 100;
    public boolean volume_fixed = false;

    @Override
    public String toString() {
        // Prints id as soundId and the underscore fields in camelCase, then appends the superclass
        // toString after the closing parenthesis.
        return "FxU3DSoundEntity(index=" + this.index + ", soundId=" + this.id + ", path=" + this.path + ", fxDuration=" + this.fx_duration + ", duration=" + this.duration + ", isLoop=" + this.isLoop + ", volume=" + this.volume + ", volume_tmp=" + this.volume_tmp + ", fxStartTime=" + this.fx_start_time + ", volume_fixed=" + this.volume_fixed + ") " + super.toString();
    }
}
