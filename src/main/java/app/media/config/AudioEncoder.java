/*
 * Audio encoder choices with integer codes 0 to 3; code 0 is the device default.
 */
package app.media.config;

public enum AudioEncoder implements EnumCode {
    DEVICE_DEFAULT(0),
    AAC(1),
    HE_AAC(2), // High Efficiency AAC
    AAC_ELD(3);

    public int code;

    AudioEncoder(int code) {
        this.code = code;
    }
}
