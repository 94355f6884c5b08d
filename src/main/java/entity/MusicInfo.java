package entity;

/**
 * The music of the timeline as the player takes it, in seconds: where it plays on the video, the
 * start of the trimmed part and its end (0 for the whole file).
 */
public class MusicInfo {
    public String path;
    public String srcPath;
    public String name;
    public float musicStart;
    public float musicEnd;
    public float gVideoStartTime;
    public float gVideoEndTime;
    public float trimStart;
    public int volume = 100;
}
