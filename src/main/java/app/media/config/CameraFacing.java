/*
 * Camera facing choices carrying integer codes 0 and 1 in declaration order.
 */
package app.media.config;

public enum CameraFacing implements EnumCode {
    BACK(0),
    FRONT(1);

    public int code;

    CameraFacing(int code) {
        this.code = code;
    }
}
