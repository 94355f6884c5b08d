package notch;

/**
 * Log tag of the notch probing.
 */
public final class NotchDetector {
    public static final String TAG = "NotchDetector";

    private NotchDetector() {
    }
}
