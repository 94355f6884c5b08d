/*
 * Video encoder choices with integer codes 0 to 2; code 0 is the device default.
 */
package app.media.config;

public enum VideoEncoder implements EnumCode {
    DEVICE_DEFAULT(0),
    H_263(1),
    H_264(2);

    public int code;

    VideoEncoder(int code) {
        this.code = code;
    }
}
