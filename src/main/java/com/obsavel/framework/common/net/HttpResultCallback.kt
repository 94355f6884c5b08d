package com.obsavel.framework.common.net

/**
 * Receives the states of a remote call on the main thread: loading first, then success or failure.
 */
interface HttpResultCallback<T> {
    fun loading()

    fun success(data: T)

    fun failure(throwable: Throwable)
}

/**
 * A callback that ignores every state; override only the ones you need.
 */
open class SimpleHttpResultCallback<T> : HttpResultCallback<T> {
    override fun loading() {
    }

    override fun success(data: T) {
    }

    override fun failure(throwable: Throwable) {
    }
}
