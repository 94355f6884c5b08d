package app.media;

import function.NoArgFunction;

/**
 * A no-argument function that always returns null, shared through INSTANCE.
 */
public final class NullSupplier implements NoArgFunction {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
