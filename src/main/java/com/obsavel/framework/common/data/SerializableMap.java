/*
 * Wraps a Map in a mutable Serializable holder; get and set read and replace the same reference.
 */
package com.obsavel.framework.common.data;

import java.io.Serializable;
import java.util.Map;

public final class SerializableMap<T extends Map<?, ?>> implements Serializable {
    private T set;

    public SerializableMap(T set) {
        this.set = set;
    }

    public final T get() {
        return set;
    }

    public final void set(T set) {
        this.set = set;
    }
}
