/*
 * Preview surface kinds carrying integer codes 0 to 2 in declaration order.
 */
package app.media.config;

public enum PreviewType implements EnumCode {
    SURFACE(0),
    TEXTURE(1),
    GL_SURFACE(2);

    public int code;

    PreviewType(int code) {
        this.code = code;
    }
}
