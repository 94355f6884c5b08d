package entity;

/** A sound effect of the timeline as the player takes it, in seconds. */
public class SoundInfo {
    public String path;
    public float gVideoStartTime;
    public float gVideoEndTime;
    public float duration;
    public boolean isLoop;
}
