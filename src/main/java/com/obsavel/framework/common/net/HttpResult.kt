/*
 * Represents a request as loading, a success carrying its value, or a failure carrying its
 * throwable.
 */
package com.obsavel.framework.common.net

sealed class HttpResult<out T> {
    data class Success<T>(val value: T) : HttpResult<T>()
    data class Failure(val throwable: Throwable) : HttpResult<Nothing>()
    object Loading: HttpResult<Nothing>()
}
