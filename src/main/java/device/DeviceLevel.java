package device;

/**
 * Maps the engine's level numbers to the branch numbers their callers switch on: the effect engine
 * type (1 old, 2 new, 3 new with appended clips), the GPU level and a theme material's draw order
 * each start one above the first branch, so 1 maps to 0 (the default branch), 2 to 1 and so on.
 */
public final class DeviceLevel {
    private DeviceLevel() {
    }

    public static int getLevel(int level) {
        return level - 1;
    }

    public static int materialType(int type) {
        return type - 1;
    }
}
