package fx;

/**
 * The editor view that drives an FxRenderer: the renderer reads its track pool, timeline and
 * encode state each frame.
 */
public interface RenderProcess {
}
