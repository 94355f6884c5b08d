package app.editor.clip;

import java.io.Serializable;

/**
 * Instances cannot serve as keys in hash-based maps or sets.
 */
public final class FxHashStub implements Serializable {
    // Hashing is not supported and always throws.
    @Override
    public int hashCode() {
        throw new NullPointerException();
    }
}
