/*
 * AbstractTypedBase subclass whose constructor accepts a Source but keeps no reference to it.
 */
package app.wrapper;

import app.rx.AbstractTypedBase;
import app.rx.Source;

public final class ConsumerWrapper<T> extends AbstractTypedBase<T> {
    public ConsumerWrapper(Source<T> consumer) {
    }
}
