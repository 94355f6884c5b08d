package callbacks;

/**
 * Hears about an SDK's start; AppOptions keeps one.
 */
public interface Listener {
}
