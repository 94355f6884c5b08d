/*
 * Output image formats carrying integer codes 0 and 1 in declaration order.
 */
package app.media.config;

public enum ImageFormat implements EnumCode {
    JPEG(0),
    DNG(1);

    public int code;

    ImageFormat(int code) {
        this.code = code;
    }
}
