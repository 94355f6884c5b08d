/*
 * A single shared, stateless no-argument function whose invoke does nothing and returns null.
 */
package app.matisse;

import com.zhihu.matisse.ui.MatisseActivity;

import kotlin.jvm.functions.Function0;

public final class NullResultFunction implements Function0 {
    public static final NullResultFunction INSTANCE = new NullResultFunction();

    @Override
    public final Object invoke() {
        return null;
    }
}
