/*
 * BUFFER_SIZE comes from the rx2.buffer-size system property, defaulting to 128, and is never
 * below 16.
 */
package app.rx;

import app.streams.Publisher;

public abstract class AbstractBufferedSource<T> implements Publisher<T> {
    public static final int BUFFER_SIZE = Math.max(16, Integer.getInteger("rx2.buffer-size", 128).intValue());
}
