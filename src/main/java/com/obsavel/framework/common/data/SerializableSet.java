/*
 * Keeps a Set in a Serializable holder; get returns the same stored reference through an unchecked
 * cast to Set<E>.
 */
package com.obsavel.framework.common.data;

import java.io.Serializable;
import java.util.Set;

public final class SerializableSet<E> implements Serializable {
    private Set<? extends E> set;

    public SerializableSet(Set<? extends E> set) {
        this.set = set;
    }

    public final Set<E> get() {
        return (Set<E>) set;
    }

    public final void set(Set<? extends E> set) {
        this.set = set;
    }
}
