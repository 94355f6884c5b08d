package notch;

/**
 * Whether the display has a notch, probed once per process by BaseActivity and shared by every
 * screen.
 */
public final class NotchState {
    public static boolean isEverJudged = false;
    public static boolean hasNotch = false;

    private NotchState() {
    }
}
