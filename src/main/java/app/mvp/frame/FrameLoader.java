package app.mvp.frame;

/**
 * Loads a web page into the player's frame; PlayerView.showPage takes its settings.
 */
public class FrameLoader {
    /** The settings of one page shown in the frame. */
    public static class FrameConfig {
    }
}
