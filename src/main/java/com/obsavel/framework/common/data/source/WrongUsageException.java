/*
 * An unchecked exception with a fixed message, Chinese for "wrong call!", and no other data.
 */
package com.obsavel.framework.common.data.source;

public final class WrongUsageException extends RuntimeException {
    public WrongUsageException() {
        super("错误调用!");
    }
}
