package math;

public final class RotationUtil {
    private RotationUtil() {
    }

    /** Normalises any angle in degrees to 0, 90, 180 or 270, rounding to the nearest quarter turn. */
    public static int fromDegrees(int degrees) {
        int d = ((degrees % 360) + 360) % 360;
        return ((d + 45) / 90 % 4) * 90;
    }
}
