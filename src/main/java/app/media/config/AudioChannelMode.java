/*
 * Audio channel options, each carrying an integer code from 0 to 3 in declaration order.
 */
package app.media.config;

public enum AudioChannelMode implements EnumCode {
    OFF(0),
    ON(1),
    MONO(2),
    STEREO(3);

    public int code;

    AudioChannelMode(int code) {
        this.code = code;
    }
}
