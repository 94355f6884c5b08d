/*
 * Camera API choices carrying integer codes 0 and 1 in declaration order.
 */
package app.media.config;

public enum CameraApi implements EnumCode {
    CAMERA1(0),
    CAMERA2(1);

    public int code;


    CameraApi(int code) {
        this.code = code;
    }
}
