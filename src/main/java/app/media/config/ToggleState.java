/*
 * Two-state switch whose OFF maps to code 0 and ON to code 1.
 */
package app.media.config;

public enum ToggleState implements EnumCode {
    OFF(0),
    ON(1);

    public int code;

    ToggleState(int code) {
        this.code = code;
    }
}
