/*
 * BaseSource subclass whose constructor accepts a Source but keeps no reference to it.
 */
package app.wrapper;

import app.rx.BaseSource;
import app.rx.Source;

public final class SourceWrapper<T> extends BaseSource {
    public SourceWrapper(Source<T> source) {
    }
}
