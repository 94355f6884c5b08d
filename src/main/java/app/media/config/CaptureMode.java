/*
 * Capture modes, picture or video, carrying integer codes 0 and 1.
 */
package app.media.config;

public enum CaptureMode implements EnumCode {
    PICTURE(0),
    VIDEO(1);

    public int code;

    CaptureMode(int code) {
        this.code = code;
    }
}
