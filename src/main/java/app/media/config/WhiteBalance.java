/*
 * White balance presets carrying integer codes 0 to 4; AUTO has code 0.
 */
package app.media.config;

public enum WhiteBalance implements EnumCode {
    AUTO(0),
    INCANDESCENT(1),
    FLUORESCENT(2),
    DAYLIGHT(3),
    CLOUDY(4);

    public int code;

    WhiteBalance(int code) {
        this.code = code;
    }
}
