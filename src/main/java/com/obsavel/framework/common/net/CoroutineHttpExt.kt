/*
 * Wraps a suspending Retrofit call in LiveData that emits Loading first, then one Success or
 * Failure, and provides two ways to consume those states. callRemoteLiveDataAsync runs the call
 * inside withIoContext and hands the Response to subscribeRemoteCall. That function turns the
 * Response into a state; any Throwable thrown along the way is emitted as Failure instead. The
 * subscribe overloads read the LiveData as a Flow and pass each state to callbacks inside
 * withMainContext.
 */
package com.obsavel.framework.common.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import com.obsavel.framework.core.ext.withIoContext
import com.obsavel.framework.core.ext.withMainContext
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import retrofit2.Response
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 执行remoteCall请求，并返回LiveData<HttpResult<T>>包着的结果。
 * @param remoteCall 挂着函数
 */
fun <T> callRemoteLiveDataAsync(
    remoteCall: suspend () -> Response<T>?
): LiveData<HttpResult<T>> = liveData(EmptyCoroutineContext, 5000L) {
    // step 1 正在请求，抛出loading状态
    emit(HttpResult.Loading)
    // step 1.2 在子作用域中执行请求，异常以Failure状态抛出
    coroutineScope {
        // Failures thrown by remoteCall or by parsing become a Failure emission, so observers see
        // an error state instead of a crash.
        try {
            withIoContext {
                // step 2 执行正式请求
                val remoteCallAwait = async { remoteCall() }
                val response = remoteCallAwait.await()
                // step 3 解析结果
                subscribeRemoteCall(response)
            }
        } catch (e: Throwable) {
            emit(HttpResult.Failure(e))
        }
    }
}


/**
 * 订阅远程调用的结果
 * @param response 远程调用的响应
 */
suspend fun <T> LiveDataScope<HttpResult<T>>.subscribeRemoteCall(
    response: Response<T>?
) {

    // A null Response from remoteCall is reported as HttpUnknownException.
    if (response == null) {
        emit(HttpResult.Failure(HttpUnknownException()))
        return
    }

    if (response.isSuccessful) {
        val body = response.body()
        // A 2xx status with no body, such as 204, becomes a failure with code 0 rather than the
        // real status.
        if (body == null) {
            emit(HttpResult.Failure(HttpEmptyException(0)))
            return
        }
        emit(HttpResult.Success(body))
    } else {
        // Non-2xx responses keep their status and error body, e.g. 404 becomes
        // HttpEmptyException(404, errorBody).
        emit(HttpResult.Failure(HttpEmptyException(response.code(), response.errorBody())))
    }
}


/**
 * 在主线程把结果交给callback
 */
suspend fun <T> LiveData<HttpResult<T>>.subscribe(
    callback: HttpResultCallback<T>
) {
    // collect suspends until the calling coroutine is cancelled, and every state, Loading
    // included, reaches the callback.
    asFlow().collect {
        withMainContext {
            when (it) {
                is HttpResult.Loading -> {
                    callback.loading()
                }
                is HttpResult.Success -> {
                    callback.success(it.value)
                }
                is HttpResult.Failure -> {
                    callback.failure(it.throwable)
                }
            }
        }
    }
}


/**
 * 在主线程把结果交给对应的回调
 */
suspend fun <T> LiveData<HttpResult<T>>.subscribe(
    loading: () -> Unit = {},
    success: (T) -> Unit = {},
    failure: (Throwable) -> Unit = {}
) {
    // Each handler defaults to a no-op, so callers pass only the states they care about.
    asFlow().collect {
        withMainContext {
            when (it) {
                is HttpResult.Loading -> {
                    loading()
                }
                is HttpResult.Success -> {
                    success(it.value)
                }
                is HttpResult.Failure -> {
                    failure(it.throwable)
                }
            }
        }
    }
}
