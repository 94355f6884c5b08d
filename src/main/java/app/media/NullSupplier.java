/*
 * A shared no-argument Kotlin function whose invoke does nothing and returns null.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0<Unit> {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Unit invoke() {
        return null;
    }
}
