package entity;

import java.io.Serializable;

/**
 * A music or voice-over clip of a project. Times are in milliseconds: where it plays on the video
 * (gVideoStartTime..gVideoEndTime) and the trimmed part of the file. uuid 1 means not yet assigned.
 */
public class MusicEntity implements Serializable {
    public String path;
    public String name;
    public int uuid = 1;
    public long gVideoStartTime;
    public long gVideoEndTime;
    public long trimStartTime;
    public long trimEndTime;
    public int volume = 100;
}
