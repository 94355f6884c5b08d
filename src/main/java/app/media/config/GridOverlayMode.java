/*
 * Grid overlay choices carrying integer codes 0 to 3; code 0 turns the grid off.
 */
package app.media.config;

public enum GridOverlayMode implements EnumCode {
    OFF(0),
    DRAW_3X3(1),
    DRAW_4X4(2),
    DRAW_PHI(3);

    public int code;

    GridOverlayMode(int code) {
        this.code = code;
    }
}
