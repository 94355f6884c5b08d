package video;

import app.editor.clip.MediaSourceDetail;

import entity.VideoInfo;

/**
 * Opens local media files through the engine's media probe, for their size, rotation and
 * duration. Callers release what they open.
 */
public final class VideoInfoFactory {
    /** Read by the Application at start so this class is loaded before the editor needs it. */
    public static int value;

    private VideoInfoFactory() {
    }

    /** Probe of a video file: width, height and rotation. */
    public static MediaSourceDetail create(String path) {
        return new MediaSourceDetail(path, true);
    }

    /** Probe of a video file that also gives its duration. */
    public static VideoInfo open(String path) {
        return new VideoInfo(path);
    }
}
