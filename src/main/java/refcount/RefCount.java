package refcount;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A reference count that starts at one, with the action to run once the last reference is
 * released. The owner increments and decrements count itself.
 */
public class RefCount {
    public final AtomicInteger count = new AtomicInteger(1);
    public final Runnable onRelease;

    public RefCount(Runnable onRelease) {
        this.onRelease = onRelease;
    }
}
