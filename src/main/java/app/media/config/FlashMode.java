/*
 * Flash modes carrying integer codes 0 to 3 in declaration order.
 */
package app.media.config;

public enum FlashMode implements EnumCode {
    OFF(0),
    ON(1),
    AUTO(2),
    TORCH(3);

    public int code;

    FlashMode(int code) {
        this.code = code;
    }
}
